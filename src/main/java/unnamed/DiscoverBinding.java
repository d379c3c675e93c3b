package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valvilio.room.R;

/**
 * View binding for R.layout.discover: the discover tab: the search bar and the top / latest / ranking / official users tabs over their pager.
 */
public final class DiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPager2 discoverFragmentsContainer;

  @NonNull
  public final SearchToolbarBinding searchView;

  @NonNull
  public final TabLayout tabs;

  private DiscoverBinding(@NonNull LinearLayout rootView, @Nullable AppBarLayout appBar,
      @NonNull ViewPager2 discoverFragmentsContainer, @NonNull SearchToolbarBinding searchView,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.discoverFragmentsContainer = discoverFragmentsContainer;
    this.searchView = searchView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.discover_fragments_container;
      ViewPager2 discoverFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      SearchToolbarBinding binding_searchView = SearchToolbarBinding.bind(searchView);

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new DiscoverBinding((LinearLayout) rootView, appBar, discoverFragmentsContainer, binding_searchView, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
