/*
 * Holds the views of a search-result header (a divider, a clear-filter icon, an original-items
 * switch and the filter text), each as a final field set once by the generated subclass. It passes
 * zero local fields, so nothing is observed.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderSearchResultCountBinding extends ViewDataBinding {

  public final View divider;
  public final ImageView clearFilterIcon;
  public final SwitchCompat originalFilterSwitch;
  public final TextView filterText;

  protected HeaderSearchResultCountBinding(Object bindingComponent, View root,
      View divider, ImageView clearFilterIcon, SwitchCompat originalFilterSwitch,
      TextView filterText) {
    super(bindingComponent, root, 0);
    this.divider = divider;
    this.clearFilterIcon = clearFilterIcon;
    this.originalFilterSwitch = originalFilterSwitch;
    this.filterText = filterText;
  }
}
