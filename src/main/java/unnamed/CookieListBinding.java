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
 * Binds layout cookie_fragment, the cookies of one URL as a list.
 */
public abstract class CookieListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected CookieViewModel mViewModel;

  protected CookieListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable CookieViewModel viewModel);

  @Nullable
  public CookieViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CookieListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CookieListBinding>inflateInternal(inflater, LayoutIds.cookie_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CookieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<CookieListBinding>inflateInternal(inflater, LayoutIds.cookie_fragment, null, false, component);
  }

  public static CookieListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CookieListBinding bind(@NonNull View view, @Nullable Object component) {
    return (CookieListBinding)bind(component, view, LayoutIds.cookie_fragment);
  }
}
