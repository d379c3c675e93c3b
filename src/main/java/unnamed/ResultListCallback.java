package unnamed;

import androidx.annotation.BinderThread;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultListCallback extends BinderListCallback {
  public final AtomicReference result;

  /**
   * Stores the list holder reference.
   *
   * @param listener a non-null listener.
   * @param r a result reference to populate.
   */
  public ResultListCallback(final ResultListener listener,
                            final AtomicReference r) {
    super();
    result = r;
    // listener is only null-checked and is never stored.
    Objects.requireNonNull(listener);
  }

  @Override
  @BinderThread
  public final void onListResult(final List dataList) {
    synchronized (result) {
      result.set(dataList);
      // notifyAll wakes every thread waiting on result. Waiters must synchronize on this same
      // object.
      result.notifyAll();
    }
  }
}
