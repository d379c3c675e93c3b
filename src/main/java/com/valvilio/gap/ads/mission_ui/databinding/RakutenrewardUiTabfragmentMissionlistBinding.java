package com.valvilio.gap.ads.mission_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.valvilio.gap.ads.mission_ui.R;
import com.valvilio.gap.ads.mission_ui.viewmodel.MissionViewModel;
import java.lang.Deprecated;
import java.lang.Object;
import java.lang.String;

public abstract class RakutenrewardUiTabfragmentMissionlistBinding extends ViewDataBinding {
  @NonNull
  public final TextView rakutenrewardMissionDescription;

  @NonNull
  public final RecyclerView rakutenrewardMissionList;

  @Bindable
  protected MissionViewModel mViewModel;

  @Bindable
  protected String mInfoText;

  @Bindable
  protected String mErrorText;

  protected RakutenrewardUiTabfragmentMissionlistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rakutenrewardMissionDescription,
      RecyclerView rakutenrewardMissionList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rakutenrewardMissionDescription = rakutenrewardMissionDescription;
    this.rakutenrewardMissionList = rakutenrewardMissionList;
  }

  public abstract void setViewModel(@Nullable MissionViewModel viewModel);

  @Nullable
  public MissionViewModel getViewModel() {
    return mViewModel;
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
  public static RakutenrewardUiTabfragmentMissionlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_tabfragment_missionlist, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiTabfragmentMissionlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiTabfragmentMissionlistBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_tabfragment_missionlist, root, attachToRoot, component);
  }

  @NonNull
  public static RakutenrewardUiTabfragmentMissionlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rakutenreward_ui_tabfragment_missionlist, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RakutenrewardUiTabfragmentMissionlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RakutenrewardUiTabfragmentMissionlistBinding>inflateInternal(inflater, R.layout.rakutenreward_ui_tabfragment_missionlist, null, false, component);
  }

  public static RakutenrewardUiTabfragmentMissionlistBinding bind(@NonNull View view) {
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
  public static RakutenrewardUiTabfragmentMissionlistBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RakutenrewardUiTabfragmentMissionlistBinding)bind(component, view, R.layout.rakutenreward_ui_tabfragment_missionlist);
  }
}
