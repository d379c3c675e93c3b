package r10.one.auth.fetchers

import r10.one.auth.Token

/** What a token is used for. */
enum class TokenPurpose {
    /** Exchanged from the session for a token of another audience. */
    EXCHANGE,
    /** An access token for an API. */
    ACCESS,
}

interface TokenDescriptor : ArtifactDescriptor {
    val audiences: Set<String>
    val purpose: TokenPurpose
}

private data class TokenDescriptorImpl(
    override val uniqueName: String,
    override val humanizedName: String,
    override val audiences: Set<String>,
    override val purpose: TokenPurpose,
) : TokenDescriptor

/**
 * Describe a new [TokenDescriptor] for use within a [TokenFetcher].
 */
fun describeToken(
    uniqueName: String,
    humanizedName: String,
    audiences: Set<String>,
    purpose: TokenPurpose,
): TokenDescriptor = TokenDescriptorImpl(uniqueName, humanizedName, audiences, purpose)

interface TokenFetcher : ArtifactFetcher<Token> {
    override val descriptor: TokenDescriptor
}
