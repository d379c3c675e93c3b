/*
 * Holds the typed view references of a list header layout: genre bar, collection and coordinate
 * buttons, coordinate filter, privacy and empty-list messages, two item switches, a load-more
 * button and a group of header info views. The generated subclass maps the views and passes them
 * to the constructor, which stores each one once in a final public field for callers to use
 * directly. The included feed type tab arrives as a nested binding and is attached to this one, so
 * its change reports and rebinds run through this binding.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderMyRoomListBinding extends ViewDataBinding {

  /**
   * Filled from the view with id btn_cancel_coordinate_filter in slot 12, so the name does not
   * match the id of the view it holds.
   */
  public final ImageView filterIcon;
  /**
   * Holds the view with id btn_coordinate_filter as a TextView, while btn_new_collection and
   * btn_new_coordinate arrive as the LinearLayouts in the next two fields.
   */
  public final TextView coordinateFilterButton;
  public final LinearLayout newCollectionButton;
  public final LinearLayout newCoordinateButton;
  public final LinearLayout coordinateHeaderContainer;
  public final FrameLayout dividerCoordinateFilter;
  public final LinearLayout coordinateFilterContainer;
  public final LinearLayout genreContainer;
  public final LinearLayout headerContainer;
  /**
   * A binding rather than a view: the subclass receives it for the include inside headerContainer,
   * and it keeps its own dirty state that this binding checks and drives.
   */
  public final ViewFeedTypeTabBinding feedTypeTab;
  public final RecyclerView genreBar;
  public final TextView newCollectionText;
  public final TextView noItemsText;
  /**
   * Bookmarks come from slot 14 and purchase history from slot 13, the reverse of their order
   * here, so take care when matching fields to slots.
   */
  public final TextView privacyMessageBookmarks;
  public final TextView privacyMessagePurchaseHistory;
  public final LinearLayout clCollectTopContainer;
  public final Switch switchShowOriginalPhotoItems;
  public final Switch switchShowUnavailableItems;
  public final Button btnCollectLoadMore;
  /**
   * From here on the types are written fully qualified, but they are the same classes as the
   * imported ones used above.
   */
  public final android.widget.LinearLayout layoutItemsHeader;
  public final android.widget.Button btnRetry;
  public final android.widget.LinearLayout groupPrimary;
  public final android.widget.LinearLayout groupSecondary;
  public final android.widget.LinearLayout headerActions;
  public final android.widget.LinearLayout headerStats;
  public final android.widget.LinearLayout headerInfo;
  public final android.widget.TextView headerDescription;
  public final android.widget.TextView headerLink;
  public final android.widget.TextView headerLinkCount;

  protected HeaderMyRoomListBinding(Object bindingComponent, View root,
      ImageView filterIcon, TextView coordinateFilterButton, LinearLayout newCollectionButton,
      LinearLayout newCoordinateButton, LinearLayout coordinateHeaderContainer,
      FrameLayout dividerCoordinateFilter, LinearLayout coordinateFilterContainer,
      LinearLayout genreContainer, LinearLayout headerContainer, ViewFeedTypeTabBinding feedTypeTab,
      RecyclerView genreBar, TextView newCollectionText, TextView noItemsText,
      TextView privacyMessageBookmarks, TextView privacyMessagePurchaseHistory,
      LinearLayout clCollectTopContainer, Switch switchShowOriginalPhotoItems,
      Switch switchShowUnavailableItems, Button btnCollectLoadMore,
      android.widget.LinearLayout layoutItemsHeader,
      android.widget.Button btnRetry,
      android.widget.LinearLayout groupPrimary,
      android.widget.LinearLayout groupSecondary,
      android.widget.LinearLayout headerActions,
      android.widget.LinearLayout headerStats,
      android.widget.LinearLayout headerInfo,
      android.widget.TextView headerDescription,
      android.widget.TextView headerLink,
      android.widget.TextView headerLinkCount) {
    // Reserves one local field slot, which the subclass uses as local field 0 to hear change
    // reports from feedTypeTab.
    super(bindingComponent, root, 1);
    this.filterIcon = filterIcon;
    this.coordinateFilterButton = coordinateFilterButton;
    this.newCollectionButton = newCollectionButton;
    this.newCoordinateButton = newCoordinateButton;
    this.coordinateHeaderContainer = coordinateHeaderContainer;
    this.dividerCoordinateFilter = dividerCoordinateFilter;
    this.coordinateFilterContainer = coordinateFilterContainer;
    this.genreContainer = genreContainer;
    this.headerContainer = headerContainer;
    this.feedTypeTab = feedTypeTab;
    // Makes feedTypeTab report to this binding as its container; it has to follow the assignment
    // above, or it would be passed the field before it holds the tab.
    setContainedBinding(this.feedTypeTab);
    this.genreBar = genreBar;
    this.newCollectionText = newCollectionText;
    this.noItemsText = noItemsText;
    this.privacyMessageBookmarks = privacyMessageBookmarks;
    this.privacyMessagePurchaseHistory = privacyMessagePurchaseHistory;
    this.clCollectTopContainer = clCollectTopContainer;
    this.switchShowOriginalPhotoItems = switchShowOriginalPhotoItems;
    this.switchShowUnavailableItems = switchShowUnavailableItems;
    this.btnCollectLoadMore = btnCollectLoadMore;
    this.layoutItemsHeader = layoutItemsHeader;
    this.btnRetry = btnRetry;
    this.groupPrimary = groupPrimary;
    this.groupSecondary = groupSecondary;
    this.headerActions = headerActions;
    this.headerStats = headerStats;
    this.headerInfo = headerInfo;
    this.headerDescription = headerDescription;
    this.headerLink = headerLink;
    this.headerLinkCount = headerLinkCount;
  }
}
