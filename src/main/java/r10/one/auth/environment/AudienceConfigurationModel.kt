/*
 * Holds an audience name and base URL as an AudienceConfiguration value.
 */
package r10.one.auth.environment

data class AudienceConfigurationModel(
    override val audienceName: String,
    override val baseUrl: String): AudienceConfiguration
