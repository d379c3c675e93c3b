/*
 * Obtains a CAT exchange token for one audience by requesting artifacts from the session and
 * picking that audience's token out of the response. Both public constructors reduce to one
 * ExchangeTokenConfiguration. The descriptor, the artifact request and the error message are
 * derived from it once, at construction, and fetch reuses the same request on every call.
 */
package r10.one.auth.fetchers

import r10.one.auth.ErrorCode
import r10.one.auth.ExchangeTokenConfiguration
import r10.one.auth.ExchangeTokenConfigurationBuilder
import r10.one.auth.InvalidServerResponseError
import r10.one.auth.Session
import r10.one.auth.Token
import r10.one.auth.artifacts
import r10.one.auth.exchangeToken

/**
 * Fetches an exchange token for the configured audience.
 */
public class ExchangeTokenFetcher private constructor(
  private val configuration : ExchangeTokenConfiguration,
) : TokenFetcher {

  public constructor(
    audience: String,
    scope: Set<String>? = null,
  ) : this(
    configuration = ExchangeTokenConfiguration(
      audience = audience,
      scope = scope,
    ),
  )

  public constructor(
    configuration: ExchangeTokenConfigurationBuilder.() -> Unit,
  ) : this(
    configuration = ExchangeTokenConfigurationBuilder().apply(configuration).build(),
  )

  private val audienceName = configuration.audience

  public companion object {
    /**
     * Builds the key from the audience and the comma-joined scope. For example, audience api with
     * scope {read, write} gives cat.ET[aud=api,scope=read,write]. A null scope and an empty scope
     * both leave scope= blank, so they map to the same name.
     */
    private fun generateUniqueName(configuration: ExchangeTokenConfiguration): String {
      val scopePart = configuration.scope?.joinToString(",").orEmpty()
      return "cat.ET[aud=${configuration.audience},scope=$scopePart]"
    }
  }

  override val descriptor: TokenDescriptor = describeToken(
    uniqueName = generateUniqueName(configuration),
    humanizedName = "CAT Exchange Token for $audienceName",
    audiences = setOf(audienceName),
    purpose = TokenPurpose.EXCHANGE,
  )

  private val artifactRequest = artifacts {
    val exchangeTokenRequest = exchangeToken(configuration)

    this.add(
      serializer = exchangeTokenRequest.serializer ?: ExchangeTokenConfiguration.serializer(),
      artifactConfiguration = exchangeTokenRequest,
    )
  }

  private val missingAudienceErrorMessage =
    "Expected an exchange token for $audienceName but it was not returned"

  override suspend fun fetch(session: Session): Token {
    // Throws IDSR0013 when the response holds no token for this audience.
    return session.artifacts(artifactRequest)
      .exchangeToken(audienceName)
      ?: throw InvalidServerResponseError(ErrorCode.IDSR0013, missingAudienceErrorMessage)
  }

}
