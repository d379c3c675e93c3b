package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Thread-safe long counter that starts at 0.
 */
public final class LongCounter implements Counter {

  public final AtomicLong value;

  // Public construction.

  /**
   * Constructs a {@link LongCounter} that starts with a value of 0.
   */
  public LongCounter() {
    this.value = new AtomicLong();
  }

  // Public methods.

  @Override
  public void add(final long delta) {
    long prev;
    // Retries until no other thread changed the value between the read and the swap. Sums past
    // Long.MAX_VALUE wrap around.
    do {
      prev = value.get();
    } while (!value.compareAndSet(prev, prev + delta));
  }

  @Override
  public long sum() {
    return value.get();
  }

  @Override
  public String toString() {
    return Long.toString(sum());
  }
}
