/*
 * Holds one TextView of an item-select pager layout as a final field set by the generated
 * subclass, with zero observed fields.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutItemSelectPagerBinding extends ViewDataBinding {

  public final TextView textView;

  protected LayoutItemSelectPagerBinding(Object bindingComponent, View root,
      TextView textView) {
    super(bindingComponent, root, 0);
    this.textView = textView;
  }
}
