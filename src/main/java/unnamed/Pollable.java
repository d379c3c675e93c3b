/*
 * Declares a single-item poll and a drain that feeds a ValueCallback, bounded by a limit.
 */
package unnamed;

/**
 * Non-blocking buffer-like.
 */
public interface Pollable<T> {

    T poll();

    int drain(ValueCallback<T> callback, int limit);

    interface ValueCallback<T> {
        void accept(T value);
    }
}
