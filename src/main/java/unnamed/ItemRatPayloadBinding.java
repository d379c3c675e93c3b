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

import com.valvilio.ecma.gumshoe.rat.RatPayload;

/**
 * Binds layout rat_payload_adapter, one RAT payload row: its etype, pgn and ref.
 */
public abstract class ItemRatPayloadBinding extends ViewDataBinding {
  @NonNull
  public final TextView ratPayloadEtype;

  @NonNull
  public final TextView ratPayloadPgn;

  @NonNull
  public final TextView ratPayloadRef;

  @Bindable
  protected RatPayload mRatPayload;

  protected ItemRatPayloadBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ratPayloadEtype, TextView ratPayloadPgn, TextView ratPayloadRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratPayloadEtype = ratPayloadEtype;
    this.ratPayloadPgn = ratPayloadPgn;
    this.ratPayloadRef = ratPayloadRef;
  }

  public abstract void setRatPayload(@Nullable RatPayload ratPayload);

  @Nullable
  public RatPayload getRatPayload() {
    return mRatPayload;
  }

  @NonNull
  public static ItemRatPayloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRatPayloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRatPayloadBinding>inflateInternal(inflater, LayoutIds.rat_payload_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRatPayloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRatPayloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<ItemRatPayloadBinding>inflateInternal(inflater, LayoutIds.rat_payload_adapter, null, false, component);
  }

  public static ItemRatPayloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRatPayloadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRatPayloadBinding)bind(component, view, LayoutIds.rat_payload_adapter);
  }
}
