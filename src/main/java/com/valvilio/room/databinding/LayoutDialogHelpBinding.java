/*
 * Holds the help dialog's okay button, message text and title text as final fields set by the
 * generated subclass. It also offers a static inflate that builds the binding with no parent view.
 */
package com.valvilio.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDialogHelpBinding extends ViewDataBinding {

  public final FrameLayout okayButton;
  public final TextView messageText;
  public final TextView titleText;

  protected LayoutDialogHelpBinding(Object bindingComponent, View root,
      FrameLayout okayButton, TextView messageText, TextView titleText) {
    super(bindingComponent, root, 0);
    this.okayButton = okayButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  public static LayoutDialogHelpBinding inflate(LayoutInflater inflater) {
    // Uses the constant as the layout argument, a null parent and attach set to false, so the
    // caller must add the returned root view to a dialog or container itself.
    return (LayoutDialogHelpBinding) ViewDataBinding.inflateInternal(inflater, 2131493092, null, false, DataBindingUtil.getDefaultComponent());
  }
}
