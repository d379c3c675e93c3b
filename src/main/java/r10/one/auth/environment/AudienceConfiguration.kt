package r10.one.auth.environment

/**
 * A token audience and the base URL of the service that issues its tokens.
 */
interface AudienceConfiguration {
    val audienceName: String
    val baseUrl: String
}
