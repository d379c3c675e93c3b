package jp.co.valvilio.sdtd.user.fingerprint;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import jp.co.valvilio.sdtd.user.LoginService;

/**
 * Builds the fingerprint service over the platform's fingerprint manager.
 */
public final class FingerprintUtils {
    private FingerprintUtils() {
    }

    public static FingerprintService create(Context context, LoginService loginService) {
        return new FingerprintServiceImpl(FingerprintManagerCompat.from(context.getApplicationContext()), loginService);
    }

    static final class FingerprintServiceImpl implements FingerprintService {
        private final FingerprintManagerCompat manager;

        private final LoginService loginService;

        private CancellationSignal cancellationSignal;

        FingerprintServiceImpl(FingerprintManagerCompat manager, LoginService loginService) {
            this.manager = manager;
            this.loginService = loginService;
        }

        @Override
        public boolean isAvailable() {
            return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        }

        @Override
        public boolean isEnabled() {
            return isAvailable() && loginService.isLoggedIn();
        }

        @Override
        public synchronized void startVerification(String accountKey, final FingerprintListener listener) {
            stopVerification();
            // A finger only stands for the account that is logged in now.
            if (accountKey == null || !accountKey.equals(loginService.getUserId())) {
                listener.onFingerprintError(new FingerprintException("Account not logged in: " + accountKey));
                return;
            }
            cancellationSignal = new CancellationSignal();
            manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    listener.onFingerprintRecognized();
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    listener.onFingerprintError(new FingerprintException(String.valueOf(errString)));
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    listener.onFingerprintHelp(String.valueOf(helpString));
                }

                @Override
                public void onAuthenticationFailed() {
                    listener.onFingerprintFailed();
                }
            }, null);
        }

        @Override
        public synchronized void stopVerification() {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
                cancellationSignal = null;
            }
        }
    }
}
