/*
 * Immutable attribute map keyed by Key2 and ordered by each key's getKey() through KEY_COMPARATOR.
 * of() takes alternating key and value arguments and nulls out keys whose getKey() is empty before
 * passing the array on.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

public final class ImmutableKeyMap extends ImmutableMapBase<Key2<?>, Object> implements Attributes {
    public static final Comparator<Key2<?>> KEY_COMPARATOR = Comparator.comparing(Key2::getKey);
    public static final Attributes EMPTY = Attributes.builder().build();

    public ImmutableKeyMap(Object[] data, Comparator<Key2<?>> comparator) {
        super(data, comparator);
    }

    @SuppressWarnings("unchecked")
    public ImmutableKeyMap(Object[] output) {
        super(output);
    }

    public static Attributes of(Object... keys) {
        for(int i = 0; i < keys.length; i += 2) {
            Key2<Object> key = (Key2<Object>) keys[i];
            // Only even slots hold keys, and the caller's array is changed in place: of(k, 1)
            // where k's key is empty passes {null, 1}.
            if (key != null && key.getKey().isEmpty()) {
                keys[i] = null;
            }
        }
        return new ImmutableKeyMap(keys, KEY_COMPARATOR);
    }

    @Override
    public <T> T get(Key2<T> key) {
        return (T) super.getValue(key);
    }

    @Override
    public MapBuilder toBuilder() {
        // Builds on a new ArrayList copy of data(), so edits through the builder do not change
        // this map.
        return new ArrayMapBuilder(new ArrayList<>(data()));
    }
}
