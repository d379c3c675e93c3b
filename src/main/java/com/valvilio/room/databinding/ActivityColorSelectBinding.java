/*
 * Holds the color selection screen's single RecyclerView reference, and passing 0 to the parent
 * constructor declares that no local fields are observed.
 */
package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityColorSelectBinding extends ViewDataBinding {
  public final RecyclerView colorList;

  protected ActivityColorSelectBinding(Object _bindingComponent, View _root,
      RecyclerView colorList) {
    super(_bindingComponent, _root, 0);
    this.colorList = colorList;
  }
}
