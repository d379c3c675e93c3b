/*
 * Lists field kinds; each constant's default goes to the constructor but is not stored.
 */
package unnamed;

public enum ProtoFieldType {
    INT(0),
    LONG(0L),
    FLOAT(0f),
    DOUBLE(0d),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ImmutableBytes.EMPTY),
    ENUM(null),
    MESSAGE(null);

    ProtoFieldType(Object defaultDefault) {
    }
}
