/*
 * Adapts a text-changed callback to a shared listener, tagging each call with the id given at
 * construction so one listener can serve several views and tell them apart.
 */
package com.valvilio.room.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
  public final Listener listener0;

  public final int callbackId;

  public AfterTextChanged(Listener listener, int callbackId) {
    this.listener0 = listener;
    this.callbackId = callbackId;
  }
  @Override
  public void afterTextChanged(Editable editable) {
    listener0._internalCallbackAfterTextChanged(callbackId, editable);
  }
  public interface Listener {
    public void _internalCallbackAfterTextChanged(int callbackId, android.text.Editable editable);
  }
}
