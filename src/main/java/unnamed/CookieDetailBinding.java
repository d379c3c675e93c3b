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

import com.valvilio.ecma.gumshoe.cookie.Cookie;

/**
 * Binds layout cookie_detail_fragment, the detail of one cookie: its name and whole value.
 */
public abstract class CookieDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView cookieName;

  @NonNull
  public final TextView cookieValue;

  @Bindable
  protected Cookie mCookie;

  protected CookieDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cookieName, TextView cookieValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cookieName = cookieName;
    this.cookieValue = cookieValue;
  }

  public abstract void setCookie(@Nullable Cookie cookie);

  @Nullable
  public Cookie getCookie() {
    return mCookie;
  }

  @NonNull
  public static CookieDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CookieDetailBinding>inflateInternal(inflater, LayoutIds.cookie_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CookieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CookieDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<CookieDetailBinding>inflateInternal(inflater, LayoutIds.cookie_detail_fragment, null, false, component);
  }

  public static CookieDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CookieDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (CookieDetailBinding)bind(component, view, LayoutIds.cookie_detail_fragment);
  }
}
