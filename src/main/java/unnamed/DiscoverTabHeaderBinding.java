package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvilio.room.R;

/**
 * View binding for R.layout.discover_tab_header: the header over a discover page's list, with the
 * original photo switch, the genre bar with its button to the full genre list, the coordinate category bar and the empty message (each
 * page shows the parts it uses).
 */
public final class DiscoverTabHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout categoryLayout;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView genreBar;

  @NonNull
  public final FrameLayout genreBarLayout;

  @NonNull
  public final TextView genreButton;

  @NonNull
  public final LinearLayout headerOptions;

  @NonNull
  public final SwitchCompat originalPhotoSwitch;

  private DiscoverTabHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout categoryLayout, @NonNull RecyclerView categoryRecyclerView,
      @NonNull TextView emptyView, @NonNull RecyclerView genreBar,
      @NonNull FrameLayout genreBarLayout, @NonNull TextView genreButton, @NonNull LinearLayout headerOptions,
      @NonNull SwitchCompat originalPhotoSwitch) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.categoryRecyclerView = categoryRecyclerView;
    this.emptyView = emptyView;
    this.genreBar = genreBar;
    this.genreBarLayout = genreBarLayout;
    this.genreButton = genreButton;
    this.headerOptions = headerOptions;
    this.originalPhotoSwitch = originalPhotoSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTabHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTabHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_tab_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverTabHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_layout;
      FrameLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.category_recycler_view;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.genre_bar;
      RecyclerView genreBar = ViewBindings.findChildViewById(rootView, id);
      if (genreBar == null) {
        break missingId;
      }

      id = R.id.genre_bar_layout;
      FrameLayout genreBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (genreBarLayout == null) {
        break missingId;
      }

      id = R.id.genre_button;
      TextView genreButton = ViewBindings.findChildViewById(rootView, id);
      if (genreButton == null) {
        break missingId;
      }

      id = R.id.header_options;
      LinearLayout headerOptions = ViewBindings.findChildViewById(rootView, id);
      if (headerOptions == null) {
        break missingId;
      }

      id = R.id.original_photo_switch;
      SwitchCompat originalPhotoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (originalPhotoSwitch == null) {
        break missingId;
      }

      return new DiscoverTabHeaderBinding((LinearLayout) rootView, categoryLayout,
          categoryRecyclerView, emptyView, genreBar, genreBarLayout, genreButton, headerOptions,
          originalPhotoSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
