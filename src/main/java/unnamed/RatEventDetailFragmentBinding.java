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
 * Binds layout rat_event_detail_fragment, the whole value of one field of a RAT event.
 */
public abstract class RatEventDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView ratEventKey;

  @NonNull
  public final TextView ratEventValue;

  @Bindable
  protected RatEvent mRatEvent;

  protected RatEventDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ratEventKey, TextView ratEventValue) {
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
  public static RatEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RatEventDetailFragmentBinding>inflateInternal(inflater, LayoutIds.rat_event_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RatEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatEventDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<RatEventDetailFragmentBinding>inflateInternal(inflater, LayoutIds.rat_event_detail_fragment, null, false, component);
  }

  public static RatEventDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatEventDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RatEventDetailFragmentBinding)bind(component, view, LayoutIds.rat_event_detail_fragment);
  }
}
