package jp.co.valvilio.sdtd.user.fingerprint;

/**
 * Verifies the logged-in user by fingerprint, in place of the password.
 */
public interface FingerprintService {

    /** The device has a fingerprint sensor and at least one enrolled fingerprint. */
    boolean isAvailable();

    /** Fingerprint verification may be offered: available, and someone is logged in. */
    boolean isEnabled();

    /** Starts listening for a finger; the result goes to the listener on the main thread. */
    void startVerification(String accountKey, FingerprintListener listener);

    void stopVerification();

    interface FingerprintListener {
        void onFingerprintRecognized();

        void onFingerprintError(Exception exception);

        void onFingerprintHelp(String helpString);

        void onFingerprintFailed();
    }
}
