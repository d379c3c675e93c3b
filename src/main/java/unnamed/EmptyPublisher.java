/*
 * A single shared stream with no items: subscribe hands each observer to NoOpDisposable.complete,
 * and call returns null.
 */
package unnamed;

public final class EmptyPublisher extends EventStream<Object> implements ConstantCallable<Object> {
  public static final EventStream<Object> INSTANCE = new EmptyPublisher();

  @Override
  public Object call() {
    return null;
  }

  @Override
  public void subscribe(Observer4<? super Object> observer) {
    NoOpDisposable.complete(observer);
  }
}
