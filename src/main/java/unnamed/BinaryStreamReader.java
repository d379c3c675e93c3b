/*
 * Reads one serialized message from a wrapped InputStream and parses it as either rj0 or NK0 using
 * the Tink shaded protobuf library, then closes the stream; fromBytes wraps a byte array for the
 * same use.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BinaryStreamReader implements RK0 {
    public final InputStream stream;

    public BinaryStreamReader( InputStream inputStream) {
        this.stream = inputStream;
    }

    public static RK0 fromBytes(byte[] bytes){
        return new BinaryStreamReader(new ByteArrayInputStream(bytes));
    }

    @Override public rj0 a() throws IOException {
        try{
            return rj0.S(stream, com.google.crypto.tink.shaded.protobuf.l.b());
        } finally{
            // The stream is closed in finally, so it is closed even when parsing throws and each
            // reader serves one read.
            this.stream.close();
        }
    }

    @Override public NK0 read() throws IOException {
        try{
            return NK0.X(stream, com.google.crypto.tink.shaded.protobuf.l.b());
        } finally{
            this.stream.close();
        }
    }
}
