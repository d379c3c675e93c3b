package jp.co.valvilio.sdtd.user.internal;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 (CBC, PKCS5 padding) over text. Keys are Base64 of 32 bytes; a cipher text is Base64 of
 * a fresh 16-byte IV followed by the encrypted UTF-8 bytes.
 */
public final class AES256Crypto {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AES256Crypto() {
    }

    public static String newKey() {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public static String encrypt(String plainText, String key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Throws GeneralSecurityException for a wrong key or a corrupt or cut text. */
    public static String decrypt(String cipherText, String key) throws GeneralSecurityException {
        byte[] in;
        try {
            in = Base64.decode(cipherText, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Not Base64", e);
        }
        if (in.length <= 16)
            throw new GeneralSecurityException("Cipher text too short");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        byte[] bytes;
        try {
            bytes = Base64.decode(key, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Key not Base64", e);
        }
        if (bytes.length != 32)
            throw new GeneralSecurityException("Key is not 256 bits");
        return new SecretKeySpec(bytes, "AES");
    }
}
