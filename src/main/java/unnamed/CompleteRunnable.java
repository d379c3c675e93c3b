/*
 * Runnable that passes a fixed CompleteListener value to whatever listener the owning
 * CompleteListenerWrapper holds at the moment it runs.
 */
package unnamed;

import java.util.Objects;

public final class CompleteRunnable implements Runnable {

  public final CompleteListener result;
  public final CompleteListenerWrapper owner;

  public CompleteRunnable(
      CompleteListenerWrapper completeListenerWrapper, CompleteListener result) {
    this.result = result;
    // The owner must not be null, but result may be.
    this.owner = Objects.requireNonNull(completeListenerWrapper);
  }

  @Override
  public final void run() {
    // The null check and the call both run under the owner's lock, so they agree with any code
    // that swaps the listener under that lock; with no listener the result is dropped.
    synchronized (owner.getLock()) {
      if (owner.getListener() != null) {
        owner.getListener().onComplete(result);
      }
    }
  }
}
