package unnamed;

/**
 * A simple queue abstraction.
 *
 * @param <T> the contained element types
 */
public interface SimpleQueue<T> {

    /**
     * Inserts the element into the queue.
     *
     * @param e the element to offer
     * @return true if the element has been offered to the queue
     */
    boolean offer(T e);

    /**
     * Polls an item from the queue.
     *
     * @return the item
     * @throws Exception if polling fails
     */
    T poll() throws Exception;

    /**
     * Returns true if the queue is empty.
     *
     * @return true if the queue is empty
     */
    boolean isEmpty();

    /**
     * Clears the queue.
     */
    void clear();
}
