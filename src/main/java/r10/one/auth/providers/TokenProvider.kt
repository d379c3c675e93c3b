package r10.one.auth.providers

import r10.one.auth.Token
import r10.one.auth.fetchers.TokenDescriptor

interface TokenProvider : ArtifactProvider<Token> {
    override val descriptor: TokenDescriptor
}
