package unnamed;

/**
 * Entry for handling standard reads and writes
 */
public interface KeyValueStore {

    /**
     * readLong and writeLong take no key, so they address a single value chosen by the
     * implementation.
     */
    long readLong(long defaultValue);

    void writeLong(long value);

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    boolean contains(String key);

    /**
     * Static helpers that take the store as their first argument.
     */
    final class Defaults {
        // Reads the key with the given fallback as default; the remaining arguments are ignored.
        public static String getStringWithDefault(KeyValueStore store, String key, String fallback,
                                                  int numArgs, Object args) {
            return store.getString(key, fallback);
        }
    }
}
