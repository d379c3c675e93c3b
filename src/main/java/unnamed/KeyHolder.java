package unnamed;

/**
 * Base for holders of a key together with the key data it was built from.
 */
public abstract class KeyHolder extends KeyMaterial {

    /**
     * Returns the key.
     */
    public abstract KeyValue getKey();

    /**
     * Returns the key data that was used to build this holder.
     */
    public abstract KeyData getKeyData();
}
