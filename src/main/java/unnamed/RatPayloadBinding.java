/*
 * Abstract data-binding class for the rat_payload_activity layout, with static inflate helpers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class RatPayloadBinding extends ViewDataBinding {
  public RatPayloadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RatPayloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the data-binding default component to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatPayloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the returned binding's root is not
    // attached to any view.
    return ViewDataBinding.<RatPayloadBinding>inflateInternal(inflater, LayoutIds.rat_payload_activity, null, false, component);
  }
}
