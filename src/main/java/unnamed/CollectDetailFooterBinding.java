package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.room.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * View binding for R.layout.collect_detail_footer, the detail screen's footer: like and collect for visitors, edit,
 * delete and pin for the owner, and the go-to-Ichiba button.
 */
public final class CollectDetailFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout llFooterButtons;
  @NonNull
  public final LinearLayout llCollectActions;
  @NonNull
  public final CheckBox btnLike;
  @NonNull
  public final Button btnCollect;
  @NonNull
  public final LinearLayout llOwnerActions;
  @NonNull
  public final Button btnEditCollect;
  @NonNull
  public final Button btnDeleteCollect;
  @NonNull
  public final Button btnPinCollect;
  @NonNull
  public final Button btnGoToIchiba;

  private CollectDetailFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFooterButtons,
      @NonNull LinearLayout llCollectActions,
      @NonNull CheckBox btnLike,
      @NonNull Button btnCollect,
      @NonNull LinearLayout llOwnerActions,
      @NonNull Button btnEditCollect,
      @NonNull Button btnDeleteCollect,
      @NonNull Button btnPinCollect,
      @NonNull Button btnGoToIchiba) {
    this.rootView = rootView;
    this.llFooterButtons = llFooterButtons;
    this.llCollectActions = llCollectActions;
    this.btnLike = btnLike;
    this.btnCollect = btnCollect;
    this.llOwnerActions = llOwnerActions;
    this.btnEditCollect = btnEditCollect;
    this.btnDeleteCollect = btnDeleteCollect;
    this.btnPinCollect = btnPinCollect;
    this.btnGoToIchiba = btnGoToIchiba;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_detail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDetailFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_footer_buttons;
      LinearLayout llFooterButtons = ViewBindings.findChildViewById(rootView, id);
      if (llFooterButtons == null) {
        break missingId;
      }

      id = R.id.ll_collect_actions;
      LinearLayout llCollectActions = ViewBindings.findChildViewById(rootView, id);
      if (llCollectActions == null) {
        break missingId;
      }

      id = R.id.btn_like;
      CheckBox btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      Button btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.ll_owner_actions;
      LinearLayout llOwnerActions = ViewBindings.findChildViewById(rootView, id);
      if (llOwnerActions == null) {
        break missingId;
      }

      id = R.id.btn_edit_collect;
      Button btnEditCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCollect == null) {
        break missingId;
      }

      id = R.id.btn_delete_collect;
      Button btnDeleteCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCollect == null) {
        break missingId;
      }

      id = R.id.btn_pin_collect;
      Button btnPinCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnPinCollect == null) {
        break missingId;
      }

      id = R.id.btn_go_to_ichiba;
      Button btnGoToIchiba = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToIchiba == null) {
        break missingId;
      }

      return new CollectDetailFooterBinding((LinearLayout) rootView, llFooterButtons, llCollectActions, btnLike, btnCollect, llOwnerActions, btnEditCollect, btnDeleteCollect, btnPinCollect, btnGoToIchiba);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
