package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valvilio.gap.ads.mission_ui.R;
import java.lang.Deprecated;
import java.lang.Object;
import java.lang.String;

public abstract class RakutenrewardUiMessageBinding extends ViewDataBinding {
  @Bindable
  protected String mMessage;

  protected RakutenrewardUiMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static RakutenrewardUiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_message, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiMessageBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_message, root, attachToRoot, component);
  }

  @NonNull
  public static RakutenrewardUiMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_message, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiMessageBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_message, null, false, component);
  }

  public static RakutenrewardUiMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RakutenrewardUiMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RakutenrewardUiMessageBinding)bind(component, view, R.layout.rakutenreward_ui_message);
  }
}
