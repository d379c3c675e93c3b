package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout shared_prefs_activity, the shared preferences inspector: the host of the file, entry and detail graph.
 */
public abstract class ActivitySharedPrefsBinding extends ViewDataBinding {
  protected ActivitySharedPrefsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySharedPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySharedPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySharedPrefsBinding>inflateInternal(inflater, LayoutIds.shared_prefs_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySharedPrefsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySharedPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<ActivitySharedPrefsBinding>inflateInternal(inflater, LayoutIds.shared_prefs_activity, null, false, component);
  }

  public static ActivitySharedPrefsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySharedPrefsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySharedPrefsBinding)bind(component, view, LayoutIds.shared_prefs_activity);
  }
}
