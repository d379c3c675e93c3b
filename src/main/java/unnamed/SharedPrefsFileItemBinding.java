package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout shared_prefs_file_adapter, one shared preferences file row: its file name.
 */
public abstract class SharedPrefsFileItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView sharedPrefs;

  @Bindable
  protected File mFile;

  protected SharedPrefsFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView sharedPrefs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sharedPrefs = sharedPrefs;
  }

  public abstract void setFile(@Nullable File file);

  @Nullable
  public File getFile() {
    return mFile;
  }

  @NonNull
  public static SharedPrefsFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharedPrefsFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SharedPrefsFileItemBinding>inflateInternal(inflater, LayoutIds.shared_prefs_file_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static SharedPrefsFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharedPrefsFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<SharedPrefsFileItemBinding>inflateInternal(inflater, LayoutIds.shared_prefs_file_adapter, null, false, component);
  }

  public static SharedPrefsFileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SharedPrefsFileItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SharedPrefsFileItemBinding)bind(component, view, LayoutIds.shared_prefs_file_adapter);
  }
}
