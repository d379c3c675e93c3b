package r10.one.auth.environment

/** An environment of the sign-in service, by the base URL of its authorization service. */
interface AuthorizationServiceEnvironment {
    val authorizationServiceBaseUrl: String
}

/**
 * The service's own environments: the sign-in service, and the API catalogue gateway whose
 * access tokens (API-C) are issued for exchange tokens of that gateway.
 */
enum class RakutenEnv(
    override val authorizationServiceBaseUrl: String,
    val apiCatalogueBaseUrl: String,
) : AuthorizationServiceEnvironment {
    PROD("https://login.account.example", "https://prod.api-catalogue.gateway-api.global.example"),
    STG("https://stg.login.account.example", "https://stg.api-catalogue.gateway-api.global.example"),
}
