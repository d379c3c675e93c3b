/*
 * Forwards check-state changes to a shared listener along with a fixed callback id, so one
 * listener can route events from several buttons by that id.
 */
package com.valvilio.room.generated.callback;

import android.widget.CompoundButton;

public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final Listener listener0;

  public final int callbackId;

  public OnCheckedChangeListener(Listener listener, int callbackId) {
    this.listener0 = listener;
    this.callbackId = callbackId;
  }
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    listener0._internalCallbackOnCheckedChanged(callbackId, compoundButton, b);
  }
  public interface Listener {
    public void _internalCallbackOnCheckedChanged(int callbackId, android.widget.CompoundButton compoundButton, boolean b);
  }
}
