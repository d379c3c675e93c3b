package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvilio.room.R;

/**
 * View binding of one row of the external link sheet (layout item_external_link): the row is the
 * URL text itself.
 */
public final class ExternalLinkItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView urlText;

  private ExternalLinkItemBinding(@NonNull TextView rootView, @NonNull TextView urlText) {
    this.rootView = rootView;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_external_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalLinkItemBinding bind(@NonNull View rootView) {
    // The root is the only view, so it is both the row and the URL text.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView urlText = (TextView) rootView;
    return new ExternalLinkItemBinding(urlText, urlText);
  }
}
