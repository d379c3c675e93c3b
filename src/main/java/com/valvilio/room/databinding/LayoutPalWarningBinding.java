package com.valvilio.room.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutPalWarningBinding extends ViewDataBinding {

  public final LinearLayout palWarningContainer;
  public final TextView tvPalWarning;

  protected LayoutPalWarningBinding(Object bindingComponent, View root,
      LinearLayout palWarningContainer, TextView tvPalWarning) {
    // Zero local fields. palWarningContainer is the root view itself, passed in from slot 0.
    super(bindingComponent, root, 0);
    this.palWarningContainer = palWarningContainer;
    this.tvPalWarning = tvPalWarning;
  }
}
