package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;

/**
 * View binding for the included R.layout.footer_coordinate_detail of the coordinate detail screen:
 * like, comment, follow, edit, delete and the preview's post button. Every field is required.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteCoordinate;

  @NonNull
  public final Button btnEditCoordinate;

  @NonNull
  public final Button btnFollow;

  @NonNull
  public final TextView btnGoToCoordinateItems;

  @NonNull
  public final Button btnPostCoordinate;

  @NonNull
  public final ImageView ivLikeFooter;

  @NonNull
  public final LinearLayout llCommentsButton;

  @NonNull
  public final LinearLayout llLikeButtons;

  @NonNull
  public final LinearLayout llPreviewButtons;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLikeLabel;

  private FooterBinding(@NonNull LinearLayout rootView, @NonNull Button btnDeleteCoordinate,
      @NonNull Button btnEditCoordinate, @NonNull Button btnFollow,
      @NonNull TextView btnGoToCoordinateItems, @NonNull Button btnPostCoordinate,
      @NonNull ImageView ivLikeFooter, @NonNull LinearLayout llCommentsButton,
      @NonNull LinearLayout llLikeButtons, @NonNull LinearLayout llPreviewButtons,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvLikeLabel) {
    this.rootView = rootView;
    this.btnDeleteCoordinate = btnDeleteCoordinate;
    this.btnEditCoordinate = btnEditCoordinate;
    this.btnFollow = btnFollow;
    this.btnGoToCoordinateItems = btnGoToCoordinateItems;
    this.btnPostCoordinate = btnPostCoordinate;
    this.ivLikeFooter = ivLikeFooter;
    this.llCommentsButton = llCommentsButton;
    this.llLikeButtons = llLikeButtons;
    this.llPreviewButtons = llPreviewButtons;
    this.pbLoading = pbLoading;
    this.tvLikeLabel = tvLikeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required id below the footer root; the first one missing is reported.
   */
  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete_coordinate;
      Button btnDeleteCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCoordinate == null) {
        break missingId;
      }

      id = R.id.btn_edit_coordinate;
      Button btnEditCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCoordinate == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      Button btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_go_to_coordinate_items;
      TextView btnGoToCoordinateItems = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToCoordinateItems == null) {
        break missingId;
      }

      id = R.id.btn_post_coordinate;
      Button btnPostCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (btnPostCoordinate == null) {
        break missingId;
      }

      id = R.id.iv_like_footer;
      ImageView ivLikeFooter = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeFooter == null) {
        break missingId;
      }

      id = R.id.ll_comments_button;
      LinearLayout llCommentsButton = ViewBindings.findChildViewById(rootView, id);
      if (llCommentsButton == null) {
        break missingId;
      }

      id = R.id.ll_like_buttons;
      LinearLayout llLikeButtons = ViewBindings.findChildViewById(rootView, id);
      if (llLikeButtons == null) {
        break missingId;
      }

      id = R.id.ll_preview_buttons;
      LinearLayout llPreviewButtons = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewButtons == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_like_label;
      TextView tvLikeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeLabel == null) {
        break missingId;
      }

      return new FooterBinding((LinearLayout) rootView, btnDeleteCoordinate, btnEditCoordinate,
          btnFollow, btnGoToCoordinateItems, btnPostCoordinate, ivLikeFooter, llCommentsButton,
          llLikeButtons, llPreviewButtons, pbLoading, tvLikeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
