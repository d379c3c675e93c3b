/*
 * A request body that serializes one object with a Jackson ObjectWriter straight into the sink's
 * output stream, and reports the content type fixed at construction.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

public final class JsonValueBody extends RequestBody2 {
    public final ObjectWriter writer;
    public final Object value;
    public final ContentType3 contentType;

    public JsonValueBody(ObjectWriter writer, Object value, ContentType3 contentType) {
        this.writer = writer;
        this.value = value;
        this.contentType = contentType;
    }

    @Override
    public ContentType3 contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(DataSink dataSink) throws IOException {
        // Serialization runs on every call rather than once, so writing the body twice encodes the
        // value twice.
        writer.writeValue(dataSink.outputStream(), value);
    }
}
