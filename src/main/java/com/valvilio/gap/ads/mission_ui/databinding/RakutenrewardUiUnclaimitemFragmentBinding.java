package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valvilio.gap.ads.mission_ui.R;
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardSDKPortalViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class RakutenrewardUiUnclaimitemFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rakutenrewardUnclaimsheet;

  @Bindable
  protected RewardSDKPortalViewModel mPortalViewModel;

  protected RakutenrewardUiUnclaimitemFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rakutenrewardUnclaimsheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardUnclaimsheet = rakutenrewardUnclaimsheet;
  }

  public abstract void setPortalViewModel(@Nullable RewardSDKPortalViewModel portalViewModel);

  @Nullable
  public RewardSDKPortalViewModel getPortalViewModel() {
    return mPortalViewModel;
  }

  @NonNull
  public static RakutenrewardUiUnclaimitemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_unclaimitem_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiUnclaimitemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiUnclaimitemFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_unclaimitem_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RakutenrewardUiUnclaimitemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_unclaimitem_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiUnclaimitemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiUnclaimitemFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_unclaimitem_fragment, null, false, component);
  }

  public static RakutenrewardUiUnclaimitemFragmentBinding bind(@NonNull View view) {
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
  public static RakutenrewardUiUnclaimitemFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RakutenrewardUiUnclaimitemFragmentBinding)bind(component, view, R.layout.rakutenreward_ui_unclaimitem_fragment);
  }
}
