/*
 * Holds two protobuf extension schemas: a fallback created directly, and a full one loaded by
 * reflection when that class is present, or null otherwise.
 */
package unnamed;

public final class ProtobufSchemaLoader {
  public static final com.google.protobuf.l<?> fallbackSchema = new com.google.protobuf.m();
  public static final com.google.protobuf.l<?> schema = loadFullSchema();

  public static com.google.protobuf.l<?> requireSchema() {
    // A null full schema means the reflective load failed, so callers get an exception instead of
    // null.
    if (schema == null) {
      throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }
    return schema;
  }

  public static com.google.protobuf.l<?> getFallbackSchema() {
    return fallbackSchema;
  }

  public static com.google.protobuf.l<?> loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (com.google.protobuf.l<?>) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
