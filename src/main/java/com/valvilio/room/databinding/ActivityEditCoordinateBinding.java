/*
 * Binding for a layout that exposes no views; only the root is tracked, and no fields are
 * observed.
 */
package com.valvilio.room.databinding;

import android.view.View;

public abstract class ActivityEditCoordinateBinding extends androidx.databinding.ViewDataBinding {

  protected ActivityEditCoordinateBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
