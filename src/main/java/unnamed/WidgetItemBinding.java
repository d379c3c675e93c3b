package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;

/**
 * View binding for R.layout.widget_item: one cell of a user or shop widget in the following feed
 * (image and name), or its "see more" cell.
 */
public final class WidgetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cellContainer;

  @NonNull
  public final ImageView ivWidgetItemImage;

  @NonNull
  public final TextView tvWidgetItemName;

  @NonNull
  public final FrameLayout layoutSeeMore;

  private WidgetItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cellContainer,
      @NonNull ImageView ivWidgetItemImage, @NonNull TextView tvWidgetItemName,
      @NonNull FrameLayout layoutSeeMore) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.ivWidgetItemImage = ivWidgetItemImage;
    this.tvWidgetItemName = tvWidgetItemName;
    this.layoutSeeMore = layoutSeeMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the clickable cell.
      FrameLayout cellContainer = (FrameLayout) rootView;

      id = R.id.iv_widget_item_image;
      ImageView ivWidgetItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetItemImage == null) {
        break missingId;
      }

      id = R.id.tv_widget_item_name;
      TextView tvWidgetItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetItemName == null) {
        break missingId;
      }

      id = R.id.layout_see_more;
      FrameLayout layoutSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeeMore == null) {
        break missingId;
      }

      return new WidgetItemBinding((FrameLayout) rootView, cellContainer, ivWidgetItemImage,
          tvWidgetItemName, layoutSeeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
