package unnamed;

import java.util.Iterator;

/**
 * Base class for iterators whose subclasses supply hasNext and next; remove is final, so no
 * subclass can enable it.
 */
public abstract class ReadOnlyIterator implements Iterator {
    /**
     * Always throws.
     *
     * @throws UnsupportedOperationException always
     */
    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
