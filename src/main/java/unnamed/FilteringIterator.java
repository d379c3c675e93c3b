package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A data prefetching {@code Iterator} that filters elements according to the
 * result of the provided predicate.
 *
 * @param <T> Type of element.
 */
public class FilteringIterator<T> implements Iterator<T> {

    public final Iterator<? extends T> source;
    public final ItemPredicate<? super T> predicate;
    public boolean hasMatch;
    public boolean peeked;
    public T current;

    public FilteringIterator(final Iterator<? extends T> source,
                             final ItemPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    // Ensure the `current` node is the next predicate-qualifying node.
    public final void advance() {
        // Consumes source elements until one passes the predicate. Rejected elements are dropped
        // for good.
        while (source.hasNext()) {
            current = source.next();
            if (predicate.test(current)) {
                hasMatch = true;
                return;
            }
        }
        // current may still hold the last rejected element here, but hasMatch being false keeps
        // next from returning it.
        hasMatch = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasNext() {
        // peeked makes repeated hasNext calls idempotent: only the first call after a next() pulls
        // from the source.
        if (!peeked) {
            advance();
            peeked = true;
        }
        return hasMatch;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T next() {
        if (!peeked) {
            hasMatch = hasNext();
        }
        if (!hasMatch) {
            throw new NoSuchElementException();
        }
        // Clearing peeked makes the next hasNext or next call fetch a fresh element. current
        // itself is not cleared.
        peeked = false;
        return current;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
