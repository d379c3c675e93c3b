/*
 * Base for the affiliate date header binding, exposing its single date TextView; the super call
 * reserves no observable field slots.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderAffiliateDateBinding extends ViewDataBinding {
  public final TextView dateText;

  protected HeaderAffiliateDateBinding(Object _bindingComponent, View _root,
      TextView dateText) {
    super(_bindingComponent, _root, 0);
    this.dateText = dateText;
  }
}
