/*
 * Callback interface for a subscription handle, each item, completion and errors.
 */
package unnamed;

public interface Observer3<T> {
    void onSubscribe(SubscriptionHandle d);

    void onNext(T t);

    void onComplete();

    void onError(Throwable e);
}
