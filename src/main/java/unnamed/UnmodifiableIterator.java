package unnamed;

import java.util.Iterator;

/** An iterator that does not support {@link #remove}. */
public abstract class UnmodifiableIterator<E> implements Iterator<E> {

  /**
   * Guaranteed to throw an exception and leave the underlying data unmodified.
   *
   * @throws UnsupportedOperationException always
   * @deprecated Unsupported operation.
   */
  @Deprecated
  @Override
  public final void remove() {
    // The method is final, so subclasses cannot turn removal back on.
    throw new UnsupportedOperationException();
  }
}
