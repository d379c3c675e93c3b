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

public abstract class RakutenrewardUiUnclaimInfoBinding extends ViewDataBinding {
  @NonNull
  public final RakutenrewardUiMessageBinding rakutenrewardErrorMessage;

  @NonNull
  public final RakutenrewardUiMessageBinding rakutenrewardInfoMessage;

  @Bindable
  protected String mInfoText;

  @Bindable
  protected String mErrorText;

  protected RakutenrewardUiUnclaimInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RakutenrewardUiMessageBinding rakutenrewardErrorMessage,
      RakutenrewardUiMessageBinding rakutenrewardInfoMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardErrorMessage = rakutenrewardErrorMessage;
    this.rakutenrewardInfoMessage = rakutenrewardInfoMessage;
  }

  public abstract void setInfoText(@Nullable String infoText);

  @Nullable
  public String getInfoText() {
    return mInfoText;
  }

  public abstract void setErrorText(@Nullable String errorText);

  @Nullable
  public String getErrorText() {
    return mErrorText;
  }

  @NonNull
  public static RakutenrewardUiUnclaimInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_unclaim_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiUnclaimInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiUnclaimInfoBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_unclaim_info, root, attachToRoot, component);
  }

  @NonNull
  public static RakutenrewardUiUnclaimInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_unclaim_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiUnclaimInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiUnclaimInfoBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_unclaim_info, null, false, component);
  }

  public static RakutenrewardUiUnclaimInfoBinding bind(@NonNull View view) {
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
  public static RakutenrewardUiUnclaimInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RakutenrewardUiUnclaimInfoBinding)bind(component, view, R.layout.rakutenreward_ui_unclaim_info);
  }
}
