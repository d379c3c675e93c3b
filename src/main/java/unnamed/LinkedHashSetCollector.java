/*
 * Creates a new LinkedHashSet, which keeps insertion order and holds no duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class LinkedHashSetCollector<T>  extends CollectionCollector<T,LinkedHashSet<T>> {

    @Override
    public LinkedHashSet<T> createCollection() {
        return new LinkedHashSet<>();
    }
}
