package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.room.R;

/**
 * View binding of the category selection (fragment_select_category): header, description, the grid and its loading placeholder.
 */
public final class FragmentSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView description;

  @NonNull
  public final CategoryLoadingBinding loadingLayout;

  @NonNull
  public final GridView gridView;

  private FragmentSelectCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText,
      @NonNull TextView description,
      @NonNull CategoryLoadingBinding loadingLayout,
      @NonNull GridView gridView) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.description = description;
    this.loadingLayout = loadingLayout;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_select_category_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.tv_select_category_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.category_loading_layout;
      View loadingLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout_ == null) {
        break missingId;
      }
      CategoryLoadingBinding loadingLayout = CategoryLoadingBinding.bind(loadingLayout_);

      id = R.id.gv_select_category;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      return new FragmentSelectCategoryBinding((LinearLayout) rootView, headerText, description, loadingLayout, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
