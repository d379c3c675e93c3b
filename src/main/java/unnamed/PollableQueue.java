/*
 * Redeclares SimpleQueue's poll so this subtype's implementations supply it.
 */
package unnamed;

public interface PollableQueue<T> extends SimpleQueue<T> {
    @Override
    T poll();
}
