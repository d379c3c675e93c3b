/*
 * Turns clicks on a View into an RxJava Single subscription. On the main thread, each subscriber
 * gets a ClickListener that is installed on the view and sends Signal.INSTANCE for each click
 * until it is disposed. Disposing clears the view's click listener.
 */
package unnamed;

import android.view.View;
import io.reactivex.Single;

public final class ViewClickObservable extends Single<Object> {
  public final View view;

  public ViewClickObservable(View view) {
    this.view = view;
  }

  @Override public void subscribeActual(Observer4<? super Object> observer) {
    // A false result ends the subscription here without touching the view.
    if (!MainThreadChecks.checkMainThread(observer)) {
      return;
    }
    ClickListener listener = new ClickListener(view, observer);
    // onSubscribe comes before the listener is installed, so the observer can dispose before any
    // click arrives.
    observer.onSubscribe(listener);
    // A View holds one click listener, so a later subscription replaces the listener of an earlier
    // one.
    view.setOnClickListener(listener);
  }

  public static final class ClickListener extends MainThreadDisposable
      implements View.OnClickListener {
    public final View view;
    public final Observer4<? super Object> observer;

    public ClickListener(View view, Observer4<? super Object> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override public void onDispose() {
      view.setOnClickListener(null);
    }

    @Override public void onClick(View v) {
      if (!isDisposed()) {
        observer.onNext(Signal.INSTANCE);
      }
    }
  }
}
