/*
 * Stores a serialized key only after validateKey passes, so a failed check throws before any
 * object exists.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Holds a serialized key after checking that secret key material may be accessed.
 */
public final class KeyTypeValidator extends KeyMaterial {
    public final SerializedKey key;

    public KeyTypeValidator(SerializedKey keyData, SecretAccess inputStream)
            throws GeneralSecurityException {
        validateKey(keyData, inputStream);
        this.key = keyData;
    }

    public static void validateKey(SerializedKey keyData, SecretAccess inputStream)
            throws GeneralSecurityException {
        // Only ASYMMETRIC_PRIVATE and SYMMETRIC keys require access; every other material type
        // passes without a check.
        switch (keyData.getKeyMaterialType()) {
            case ASYMMETRIC_PRIVATE:
            case SYMMETRIC: {
                SecretAccess.requireAccess(inputStream);
            }
        }
    }
}
