package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout gumshoe_activity, the entrance: one button for each inspector, the URL whose cookies to list.
 */
public abstract class GumshoeActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText gumshoeCookieUrl;

  @NonNull
  public final Button gumshoeCookie;

  @NonNull
  public final Button gumshoeSharedPrefs;

  @NonNull
  public final Button gumshoeRatPayload;

  protected GumshoeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText gumshoeCookieUrl, Button gumshoeCookie, Button gumshoeSharedPrefs, Button gumshoeRatPayload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gumshoeCookieUrl = gumshoeCookieUrl;
    this.gumshoeCookie = gumshoeCookie;
    this.gumshoeSharedPrefs = gumshoeSharedPrefs;
    this.gumshoeRatPayload = gumshoeRatPayload;
  }

  @NonNull
  public static GumshoeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GumshoeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GumshoeActivityBinding>inflateInternal(inflater, LayoutIds.gumshoe_activity, root, attachToRoot, component);
  }

  @NonNull
  public static GumshoeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GumshoeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the caller attaches the root (setContentView or the fragment manager).
    return ViewDataBinding.<GumshoeActivityBinding>inflateInternal(inflater, LayoutIds.gumshoe_activity, null, false, component);
  }

  public static GumshoeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GumshoeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (GumshoeActivityBinding)bind(component, view, LayoutIds.gumshoe_activity);
  }
}
