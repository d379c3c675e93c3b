package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implementation of HKDF Key Derivation Function.
 */
public final class Hkdf {

    /**
     * @param hmacAlgo the MAC algorithm name.
     * @param ikm the input keying material.
     * @param salt optional salt; if blank, a string of zeros is used.
     * @param info context and application specific information.
     * @param size the size of the output keying material.
     * @return the output keying material.
     * @throws GeneralSecurityException if size exceeds 255 times the MAC length
     */
    public static byte[] deriveKey(String hmacAlgo, byte[] ikm, byte[] salt, byte[] info, int size)
            throws GeneralSecurityException {
        Mac mac = MacFactoryRegistry.MAC.getInstance(hmacAlgo);
        if (size > 255 * mac.getMacLength()) {
            throw new GeneralSecurityException("size too large");
        }
        if (salt == null || salt.length == 0) {
            // without a salt, a zero key of the MAC length is used
            mac.init(new SecretKeySpec(new byte[mac.getMacLength()], hmacAlgo));
        } else {
            mac.init(new SecretKeySpec(salt, hmacAlgo));
        }
        byte[] prk = mac.doFinal(ikm);
        byte[] result = new byte[size];
        int ctr = 1;
        int pos = 0;
        mac.init(new SecretKeySpec(prk, hmacAlgo));
        byte[] digest = new byte[0];
        while (true) {
            mac.update(digest);
            mac.update(info);
            mac.update((byte) ctr);
            digest = mac.doFinal();
            if (pos + digest.length >= size) {
                System.arraycopy(digest, 0, result, pos, size - pos);
                return result;
            }
            System.arraycopy(digest, 0, result, pos, digest.length);
            pos += digest.length;
            ctr++;
        }
    }
}
