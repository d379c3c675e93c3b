/*
 * Keeps the lite extension schema and makes one attempt, by reflection, to create the full schema
 * when the class loads. getFullSchema throws IllegalStateException if that attempt failed;
 * getLiteSchema always returns the lite instance.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ExtensionSchema;
import com.google.crypto.tink.shaded.protobuf.ExtensionSchemaLite;

public final class ProtobufRuntimeLoader {
    public static final ExtensionSchema<?> lite = new ExtensionSchemaLite();
    /**
     * Runs once during class initialisation; a null result stays for the life of the class.
     */
    public static final ExtensionSchema<?> full = loadFullSchema();

    public static ExtensionSchema<?> getFullSchema() {
        ExtensionSchema<?> schema = full;
        if (schema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        return schema;
    }

    public static ExtensionSchema<?> getLiteSchema() {
        return lite;
    }

    public static ExtensionSchema<?> loadFullSchema() {
        try {
            Class<?> clazz = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionSchemaFull");
            return (ExtensionSchema) clazz.getDeclaredConstructor(null).newInstance(null);
        } catch (Exception e) {
            return null;
        }
    }
}
