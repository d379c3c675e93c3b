package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.valvilio.gap.ads.mission_ui.R;
import com.valvilio.gap.ads.mission_ui.viewmodel.RewardSDKPortalViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class RakutenrewardUiCurrentpointFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentMonthPointsLabel;

  @NonNull
  public final LinearLayout currentMonthPointsLabelSps;

  @NonNull
  public final TextView currentMonthPointsLabelSpsMission;

  @NonNull
  public final TextView currentMonthPointsLabelSpsPoint;

  @NonNull
  public final TextView rakutenrewardsdkTabRakutenPoint;

  @Bindable
  protected RewardSDKPortalViewModel mPortalViewModel;

  protected RakutenrewardUiCurrentpointFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentMonthPointsLabel,
      LinearLayout currentMonthPointsLabelSps,
      TextView currentMonthPointsLabelSpsMission,
      TextView currentMonthPointsLabelSpsPoint,
      TextView rakutenrewardsdkTabRakutenPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentMonthPointsLabel = currentMonthPointsLabel;
    this.currentMonthPointsLabelSps = currentMonthPointsLabelSps;
    this.currentMonthPointsLabelSpsMission = currentMonthPointsLabelSpsMission;
    this.currentMonthPointsLabelSpsPoint = currentMonthPointsLabelSpsPoint;
    this.rakutenrewardsdkTabRakutenPoint = rakutenrewardsdkTabRakutenPoint;
  }

  public abstract void setPortalViewModel(@Nullable RewardSDKPortalViewModel portalViewModel);

  @Nullable
  public RewardSDKPortalViewModel getPortalViewModel() {
    return mPortalViewModel;
  }

  @NonNull
  public static RakutenrewardUiCurrentpointFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_currentpoint_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiCurrentpointFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiCurrentpointFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_currentpoint_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RakutenrewardUiCurrentpointFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_currentpoint_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiCurrentpointFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiCurrentpointFragmentBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_currentpoint_fragment, null, false, component);
  }

  public static RakutenrewardUiCurrentpointFragmentBinding bind(@NonNull View view) {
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
  public static RakutenrewardUiCurrentpointFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RakutenrewardUiCurrentpointFragmentBinding)bind(component, view, R.layout.rakutenreward_ui_currentpoint_fragment);
  }
}
