package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds layout shared_prefs_file_fragment, the shared preferences files of the app as a list.
 */
public abstract class SharedPrefsFileBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected SharedPrefsFileBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static SharedPrefsFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharedPrefsFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SharedPrefsFileBinding>inflateInternal(inflater, LayoutIds.shared_prefs_file_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SharedPrefsFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharedPrefsFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<SharedPrefsFileBinding>inflateInternal(inflater, LayoutIds.shared_prefs_file_fragment, null, false, component);
  }

  public static SharedPrefsFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SharedPrefsFileBinding bind(@NonNull View view, @Nullable Object component) {
    return (SharedPrefsFileBinding)bind(component, view, LayoutIds.shared_prefs_file_fragment);
  }
}
