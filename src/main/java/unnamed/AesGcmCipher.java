/*
 * Authenticated encryption with AES-GCM through NonceAesGcm, refused at construction when the
 * BoringCrypto compatibility check fails. encrypt draws a fresh 12-byte IV on each call, and
 * decrypt reads the IV back from the front of the ciphertext.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AesGcmCipher implements AuthenticatedCipher {

  public final NonceAesGcm cipher;
  public static final FipsUtil.Compatibility BORING_CRYPTO_ALGORITHM =
      FipsUtil.Compatibility.ALGORITHM_REQUIRES_BORINGCRYPTO;

  public AesGcmCipher(final byte[] key) throws GeneralSecurityException {
    if (!BORING_CRYPTO_ALGORITHM.isCompatible()) {
      throw new GeneralSecurityException(
          "Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
    }
    cipher = new NonceAesGcm(key,true);
  }

  @Override
  public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException {

    // A new random IV on every call keeps an IV from being reused under the same key, which GCM
    // requires.
    byte[] iv = SecureRandomBytes.generate(12);

    return cipher.encrypt(
        iv,
        plaintext,
        associatedData
    );
  }

  @Override
  public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
      throws GeneralSecurityException {

    // The first 12 bytes of the ciphertext hold the IV.
    byte[] iv = Arrays.copyOf(ciphertext, 12);

    return cipher.decrypt(
        iv,
        ciphertext,
        associatedData
    );
  }

}
