package r10.one.auth.environment

/** An environment of the sign-in service, by the base URL of its authorization service. */
interface AuthorizationServiceEnvironment {
    val authorizationServiceBaseUrl: String
}

/** The service's own environments. */
enum class RakutenEnv(override val authorizationServiceBaseUrl: String) : AuthorizationServiceEnvironment {
    PROD("https://login.account.example"),
    STG("https://stg.login.account.example"),
}
