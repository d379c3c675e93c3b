/*
 * Holds the single title TextView of a notifications header as a final field set once by the
 * generated subclass, with nothing observed.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderNotificationsBinding extends ViewDataBinding {

  public final TextView titleText;

  protected HeaderNotificationsBinding(Object bindingComponent, View root,
      TextView titleText) {
    super(bindingComponent, root, 0);
    this.titleText = titleText;
  }
}
