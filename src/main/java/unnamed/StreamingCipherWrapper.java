package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/**
 * An implementation of {@link StreamingCipher} that is backed
 * by a {@code KeyedPrimitives<StreamingCipher>} instance.
 */
public final class StreamingCipherWrapper implements StreamingCipher {
    public KeyedPrimitives<StreamingCipher> primitiveSet;

    /**
     * Creates a new StreamingCipherWrapper that is backed by the given {@code KeyedPrimitives<StreamingCipher>},
     * which must have a primary primitive.
     */
    public StreamingCipherWrapper(KeyedPrimitives<StreamingCipher> primitiveSet)
            throws GeneralSecurityException {
        // Checked once here, so wrapOutput can use the primary without a null test.
        if (primitiveSet.getPrimary() == null) {
            throw new GeneralSecurityException("Missing primary primitive.");
        }
        this.primitiveSet = primitiveSet;
    }

    @Override
    public OutputStream wrapOutput(OutputStream ciphertextDestination, byte[] associatedData)
            throws GeneralSecurityException, IOException {
        // Encryption always uses the primary key's primitive.
        return primitiveSet.getPrimary().getPrimitive().wrapOutput(ciphertextDestination, associatedData);
    }

    @Override
    public InputStream wrapInput(InputStream ciphertextSource, byte[] associatedData)
            throws GeneralSecurityException, IOException {
        // Decryption receives the whole primitive set, not only the primary.
        return new DecryptingStream(primitiveSet, ciphertextSource, associatedData);
    }
}
