package jp.co.valvilio.sdtd.user.privacypolicy;

import jp.co.valvilio.sdtd.user.internal.PrivacyPolicyDownloader;

/**
 * Helper class for the Privacy Policy static service.
 */
public final class PrivacyPolicy {

    /**
     * Return the current version available.
     * @return the latest privacy policy version
     */
    public static String getPrivacyPolicyVersion() {
        // Base Version
        String currentVersion = "20170213";

        // use the downloaded version if there is one, otherwise use the base version
        final String gitPrivacyPolicyVersion = PrivacyPolicyDownloader.getVersion();

        // A non-null downloaded version always replaces the built-in base version; the two are
        // never compared.
        if (gitPrivacyPolicyVersion != null) {
            currentVersion = gitPrivacyPolicyVersion;
        }
        return currentVersion;
    }
}
