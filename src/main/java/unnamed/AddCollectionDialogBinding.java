/*
 * Builds the add-collection dialog's view binding by inflating its layout and looking up seven
 * child views by ID. The two inflate overloads funnel into bind, which fails fast if any required
 * child is absent. The resulting object hands the root FrameLayout and the typed children to
 * callers, so they need no lookups of their own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;
import com.valvilio.room.common.collection.ui.CollectionGridView;

public final class AddCollectionDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final CollectionGridView collectionGridView;

  @NonNull
  public final ImageView collectionImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  public AddCollectionDialogBinding(@NonNull FrameLayout rootView, @NonNull Button cancelButton,
      @NonNull Button okButton, @NonNull CollectionGridView collectionGridView,
      @NonNull ImageView collectionImage, @NonNull LinearLayout container,
      @NonNull ProgressBar progressBar, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.collectionGridView = collectionGridView;
    this.collectionImage = collectionImage;
    this.container = container;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCollectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCollectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When asked, attachment happens in the next step, so bind
    // always receives the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_add_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCollectionDialogBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break the error path can name exactly the
    // view that was missing.
    int id;
    // Each lookup that returns null breaks out of this labeled block, skipping the constructor and
    // falling through to the exception below. Later IDs are then never checked.
    missingId: {
      id = R.id.btn_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cgv_collection_image;
      CollectionGridView collectionGridView = ViewBindings.findChildViewById(rootView, id);
      if (collectionGridView == null) {
        break missingId;
      }

      id = R.id.iv_collection_image;
      ImageView collectionImage = ViewBindings.findChildViewById(rootView, id);
      if (collectionImage == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the layout's root to be a
      // FrameLayout.
      return new AddCollectionDialogBinding((FrameLayout) rootView, cancelButton, okButton,
          collectionGridView, collectionImage, container, progressBar, messageText);
    }
    // Turns the numeric ID into its resource name, so the exception message identifies the view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
