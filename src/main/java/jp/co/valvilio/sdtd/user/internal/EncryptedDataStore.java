package jp.co.valvilio.sdtd.user.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;
import java.util.HashSet;
import java.util.Set;

/**
 * String values kept encrypted (AES-256) in private preferences named by the store. The key is
 * made on first use and kept in its own private preferences file.
 */
public final class EncryptedDataStore {
    private static final Logger log = new Logger("EncryptedDataStore");

    public final SharedPreferences prefs;

    private final SharedPreferences keyPrefs;

    public EncryptedDataStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        keyPrefs = context.getSharedPreferences(name + "_key", Context.MODE_PRIVATE);
    }

    private synchronized String key() {
        String key = keyPrefs.getString("key", null);
        if (key == null) {
            key = AES256Crypto.newKey();
            keyPrefs.edit().putString("key", key).commit();
        }
        return key;
    }

    public Set<String> getAll() {
        return new HashSet<>(prefs.getAll().keySet());
    }

    /** null when absent, or when the stored value no longer decrypts (it is dropped then). */
    public String get(String key) {
        String value = prefs.getString(key, null);
        if (value == null)
            return null;
        try {
            return AES256Crypto.decrypt(value, key());
        } catch (GeneralSecurityException e) {
            log.log(android.util.Log.WARN, "Dropping unreadable value", key, e);
            prefs.edit().remove(key).apply();
            return null;
        }
    }

    /** A null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            prefs.edit().putString(key, AES256Crypto.encrypt(value, key())).apply();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES-256 not available", e);
        }
    }
}
