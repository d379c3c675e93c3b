package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutPalWarningBinding extends ViewDataBinding {

  public final LinearLayout rootLayout;
  public final TextView warningText;

  protected LayoutPalWarningBinding(Object bindingComponent, View root,
      LinearLayout rootLayout, TextView warningText) {
    // Zero local fields. rootLayout is the root view itself, passed in from slot 0.
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
    this.warningText = warningText;
  }
}
