package jp.co.valvilio.sdtd.user.fingerprint;

import jp.co.valvilio.sdtd.user.AuthException;

/**
 * Fingerprint verification ended with an error; the message is the one the system gave, shown as
 * it is.
 */
public class FingerprintException extends AuthException {

    public FingerprintException(String message) {
        super(message);
    }
}
