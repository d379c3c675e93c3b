/*
 * Single shared StringMapper whose mapOrNull ignores both strings and returns null.
 */
package unnamed;

public final class NullStringMapper implements StringMapper {

    public static final NullStringMapper INSTANCE = new NullStringMapper();

    // Maps every input to null.
    @Override
    public final String mapOrNull(String first, String second) {
        return null;
    }
}
