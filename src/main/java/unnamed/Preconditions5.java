package unnamed;

/**
 * Methods for verifying assumptions in code, at runtime.
 */
public final class Preconditions5 {

    /**
     * Throws IllegalStateException naming the class, not NullPointerException; modelClass is read
     * only when value is null.
     */
    public static <T> void checkSet(T value, Class<T> modelClass){
        if (value == null) throw new IllegalStateException( modelClass.getCanonicalName()+" must be set");
    }

    public static <T> T checkNotNull(T value){
        // throws NullPointerException when value is null
        value.getClass();
        return value;
    }

    public static <T> T checkNonNullProvision(T provide)
    {
        if (provide == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provide;
    }
}
