package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;

/**
 * View binding for R.layout.notification_date_dialog: the points-added dialog of the notifications
 * screen, with a button to the points earned and one to close it.
 */
public final class NotificationDateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button affiliateButton;

  @NonNull
  public final Button closeButton;

  private NotificationDateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button affiliateButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.affiliateButton = affiliateButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDateDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.affiliate_button;
      Button affiliateButton = ViewBindings.findChildViewById(rootView, id);
      if (affiliateButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new NotificationDateDialogBinding((LinearLayout) rootView, affiliateButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
