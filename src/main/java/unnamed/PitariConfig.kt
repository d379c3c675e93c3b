/*
 * Resolves configuration values from a key-value store with fallbacks. A stored experiment status,
 * endpoint or org identifier is used when it is non-blank. Otherwise the endpoint and identifier
 * come from the constructor's manifest values, and the status becomes TESTING or RUNNING according
 * to isTesting. updateExperimentStatus stores the enum name, which the experimentStatus getter
 * reads back, and getExperimentMode returns that same value. Package info is passed through
 * unchanged.
 */
package unnamed

import android.content.pm.PackageInfo
import unnamed.AbTestingSdk.ExperimentStatus
import kotlin.text.isBlank

class PitariConfig(private val configPreferencesHelper: KeyValueStore,
                   private val pitariOrgIdentifierInAppManifest: String,
                   private val pitariEndpointInAppManifest: String,
                   private val isTesting: Boolean,
                   override val appPackageInfo: PackageInfo) : ConfigSettings, AppInfoProvider {
    // The local feature store reads the same status and package as the A/B test layer.
    override fun getExperimentMode(): String = experimentStatus

    override fun getPackageInfo(): PackageInfo = appPackageInfo

    override fun updateExperimentStatus(experimentStatus: ExperimentStatus) {
        // Stores the enum's name, so after storing TESTING the getter returns "TESTING" until
        // another value is written.
        configPreferencesHelper.putString("experiment_status", experimentStatus.name)
    }

    override val experimentStatus: String
        get() {
            val experimentStatus: String? = configPreferencesHelper.getString("experiment_status", null)
            // A missing or blank stored value counts as absent. With "  " stored and isTesting
            // true, the result is "TESTING".
            if (experimentStatus == null || experimentStatus.isBlank()) {
                return if (isTesting) ExperimentStatus.TESTING.name else ExperimentStatus.RUNNING.name
            }
            return experimentStatus
        }

    fun getPitariEndpoint(): String {
        val pitariEndpointInSharedPreference: String? = configPreferencesHelper.getString("pitari_endpoint", null)
        // The stored endpoint is not validated. Any non-blank value, however formed, overrides the
        // manifest endpoint.
        if (pitariEndpointInSharedPreference == null || pitariEndpointInSharedPreference.isBlank()) {
            return pitariEndpointInAppManifest
        }
        return pitariEndpointInSharedPreference
    }

    fun getPitariOrgIdentifier(): String {
        val pitariOrgIdentifierInSharedPreference: String? = configPreferencesHelper.getString("pitari_org_identifier", null)
        // Uses the same blank-means-absent rule as the endpoint.
        if (pitariOrgIdentifierInSharedPreference == null || pitariOrgIdentifierInSharedPreference.isBlank()) {
            return pitariOrgIdentifierInAppManifest
        }
        return pitariOrgIdentifierInSharedPreference
    }
}
