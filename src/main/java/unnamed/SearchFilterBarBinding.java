package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvilio.room.R;

/**
 * View binding for R.layout.search_filter_bar: the filter button with its badge, the reset
 * button and the original photo switch above the search results.
 */
public final class SearchFilterBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final View filterBadge;

  @NonNull
  public final TextView resetFilterButton;

  @NonNull
  public final Switch originalPhotoSwitch;

  private SearchFilterBarBinding(@NonNull LinearLayout rootView, @NonNull TextView filterButton, @NonNull View filterBadge, @NonNull TextView resetFilterButton, @NonNull Switch originalPhotoSwitch) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.filterBadge = filterBadge;
    this.resetFilterButton = resetFilterButton;
    this.originalPhotoSwitch = originalPhotoSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_button;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_badge;
      View filterBadge = ViewBindings.findChildViewById(rootView, id);
      if (filterBadge == null) {
        break missingId;
      }

      id = R.id.reset_filter_button;
      TextView resetFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (resetFilterButton == null) {
        break missingId;
      }

      id = R.id.original_photo_switch;
      Switch originalPhotoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (originalPhotoSwitch == null) {
        break missingId;
      }

      return new SearchFilterBarBinding((LinearLayout) rootView, filterButton, filterBadge, resetFilterButton, originalPhotoSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
