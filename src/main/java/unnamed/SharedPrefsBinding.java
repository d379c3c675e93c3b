package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds layout shared_prefs_fragment, the entries of one shared preferences file as a list.
 */
public abstract class SharedPrefsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected SharedPrefsViewModel mViewModel;

  protected SharedPrefsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable SharedPrefsViewModel viewModel);

  @Nullable
  public SharedPrefsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SharedPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharedPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SharedPrefsBinding>inflateInternal(inflater, LayoutIds.shared_prefs_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SharedPrefsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharedPrefsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<SharedPrefsBinding>inflateInternal(inflater, LayoutIds.shared_prefs_fragment, null, false, component);
  }

  public static SharedPrefsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SharedPrefsBinding bind(@NonNull View view, @Nullable Object component) {
    return (SharedPrefsBinding)bind(component, view, LayoutIds.shared_prefs_fragment);
  }
}
