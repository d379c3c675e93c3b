package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.ecma.gumshoe.rat.event.RatEvent;

/**
 * Binds layout rat_event_adapter, one field of a RAT event: its key and value.
 */
public abstract class RatEventBinding extends ViewDataBinding {
  @NonNull
  public final TextView ratEventKey;

  @NonNull
  public final TextView ratEventValue;

  @Bindable
  protected RatEvent mRatEvent;

  protected RatEventBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ratEventKey, TextView ratEventValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratEventKey = ratEventKey;
    this.ratEventValue = ratEventValue;
  }

  public abstract void setRatEvent(@Nullable RatEvent ratEvent);

  @Nullable
  public RatEvent getRatEvent() {
    return mRatEvent;
  }

  @NonNull
  public static RatEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RatEventBinding>inflateInternal(inflater, LayoutIds.rat_event_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static RatEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<RatEventBinding>inflateInternal(inflater, LayoutIds.rat_event_adapter, null, false, component);
  }

  public static RatEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (RatEventBinding)bind(component, view, LayoutIds.rat_event_adapter);
  }
}
