package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvilio.room.R;
import com.valvilio.room.databinding.TablayoutSearchBinding;

/**
 * View binding for R.layout.search_result: the results screen with its search or shop toolbar,
 * the item/user tabs, the shop or user header, the filter bar, the result list with its loading
 * placeholder and the floating result count.
 */
public final class SearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final SearchResultToolbarBinding toolbarLayout;

  @NonNull
  public final Toolbar shopToolbar;

  @NonNull
  public final TablayoutSearchBinding tabBar;

  @NonNull
  public final LinearLayout shopHeader;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final SearchFilterBarBinding filterBar;

  @NonNull
  public final TextView itemResultMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout progressView;

  @NonNull
  public final TextView resultCountText;

  private SearchResultBinding(@NonNull FrameLayout rootView, @NonNull View statusBarView, @NonNull SearchResultToolbarBinding toolbarLayout, @NonNull Toolbar shopToolbar, @NonNull TablayoutSearchBinding tabBar, @NonNull LinearLayout shopHeader, @NonNull ImageView headerIcon, @NonNull TextView headerText, @NonNull View headerDivider, @NonNull SearchFilterBarBinding filterBar, @NonNull TextView itemResultMessage, @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout progressView, @NonNull TextView resultCountText) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.toolbarLayout = toolbarLayout;
    this.shopToolbar = shopToolbar;
    this.tabBar = tabBar;
    this.shopHeader = shopHeader;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
    this.headerDivider = headerDivider;
    this.filterBar = filterBar;
    this.itemResultMessage = itemResultMessage;
    this.recyclerView = recyclerView;
    this.progressView = progressView;
    this.resultCountText = resultCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayoutView == null) {
        break missingId;
      }
      SearchResultToolbarBinding toolbarLayout = SearchResultToolbarBinding.bind(toolbarLayoutView);

      id = R.id.shop_toolbar;
      Toolbar shopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shopToolbar == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      View tabBarView = ViewBindings.findChildViewById(rootView, id);
      if (tabBarView == null) {
        break missingId;
      }
      TablayoutSearchBinding tabBar = DataBindingUtil.bind(tabBarView);

      id = R.id.shop_header;
      LinearLayout shopHeader = ViewBindings.findChildViewById(rootView, id);
      if (shopHeader == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.filter_bar;
      View filterBarView = ViewBindings.findChildViewById(rootView, id);
      if (filterBarView == null) {
        break missingId;
      }
      SearchFilterBarBinding filterBar = SearchFilterBarBinding.bind(filterBarView);

      id = R.id.item_result_message;
      TextView itemResultMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemResultMessage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ShimmerFrameLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.result_count_text;
      TextView resultCountText = ViewBindings.findChildViewById(rootView, id);
      if (resultCountText == null) {
        break missingId;
      }

      return new SearchResultBinding((FrameLayout) rootView, statusBarView, toolbarLayout, shopToolbar, tabBar, shopHeader, headerIcon, headerText, headerDivider, filterBar, itemResultMessage, recyclerView, progressView, resultCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
