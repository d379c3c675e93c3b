package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.room.R;

/**
 * View binding of the category grid cell (cell_select_interest): image, name and the three selection marks.
 */
public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView checkBackground;

  @NonNull
  public final ImageView checkBorder;

  private ItemCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout itemRoot,
      @NonNull ImageView image,
      @NonNull ImageView checkIcon,
      @NonNull TextView nameText,
      @NonNull ImageView checkBackground,
      @NonNull ImageView checkBorder) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.image = image;
    this.checkIcon = checkIcon;
    this.nameText = nameText;
    this.checkBackground = checkBackground;
    this.checkBorder = checkBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_select_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_cell_container;
      RelativeLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.iv_interest_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.tv_interest_label;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.iv_corner_triangle;
      ImageView checkBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkBackground == null) {
        break missingId;
      }

      id = R.id.iv_red_rectangle_frame;
      ImageView checkBorder = ViewBindings.findChildViewById(rootView, id);
      if (checkBorder == null) {
        break missingId;
      }

      return new ItemCategoryBinding((FrameLayout) rootView, itemRoot, image, checkIcon, nameText, checkBackground, checkBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
