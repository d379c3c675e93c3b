/*
 * Holds loading flags; isLoaded is true only when loaded is set and neither loading nor pending
 * is.
 */
package com.valvilio.room.services.data;

public final class DataLoadingState {
  public boolean loading;
  public boolean loaded;
  public boolean failed;
  public boolean pending;

  private boolean isBusy() {
    return this.loading || this.pending;
  }

  public final boolean isLoaded() {
    return !isBusy() && loaded;
  }
}
