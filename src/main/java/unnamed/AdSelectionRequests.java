package unnamed;

import android.adservices.adselection.PersistAdSelectionResultRequest;

public final class AdSelectionRequests {

  /**
   * Creates a new instance for the {@link PersistAdSelectionResultRequest.Builder}.
   */
  public static PersistAdSelectionResultRequest.Builder newBuilder() {
    // Returns a new builder on every call. Nothing is shared between calls.
    return new PersistAdSelectionResultRequest.Builder();
  }
}
