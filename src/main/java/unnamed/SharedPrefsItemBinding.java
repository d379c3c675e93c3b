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

import com.valvilio.ecma.gumshoe.sharedprefs.SharedPrefs;

/**
 * Binds layout shared_prefs_adapter, one shared preferences entry: its key and value.
 */
public abstract class SharedPrefsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView sharedPrefsKey;

  @NonNull
  public final TextView sharedPrefsValue;

  @Bindable
  protected SharedPrefs mSharedPrefs;

  protected SharedPrefsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView sharedPrefsKey, TextView sharedPrefsValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sharedPrefsKey = sharedPrefsKey;
    this.sharedPrefsValue = sharedPrefsValue;
  }

  public abstract void setSharedPrefs(@Nullable SharedPrefs sharedPrefs);

  @Nullable
  public SharedPrefs getSharedPrefs() {
    return mSharedPrefs;
  }

  @NonNull
  public static SharedPrefsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharedPrefsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SharedPrefsItemBinding>inflateInternal(inflater, LayoutIds.shared_prefs_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static SharedPrefsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharedPrefsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<SharedPrefsItemBinding>inflateInternal(inflater, LayoutIds.shared_prefs_adapter, null, false, component);
  }

  public static SharedPrefsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SharedPrefsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SharedPrefsItemBinding)bind(component, view, LayoutIds.shared_prefs_adapter);
  }
}
