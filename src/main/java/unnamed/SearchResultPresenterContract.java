package unnamed;

import com.valvilio.room.model.CollectModel;

/**
 * What the search results screen asks of its presenter: loading pages, the filters, the original
 * photo switch, likes, refreshing one collect and sharing the search.
 */
public interface SearchResultPresenterContract extends ActivityErrorHandler {

    void init();

    void loadSearchPage();

    void resetFilters();

    void restoreFilterState();

    boolean hasFilterChanges();

    boolean isItemOrShopSearch();

    boolean isNotShopSearch();

    void onOriginalPhotoToggled(boolean isOriginal);

    void onCollectSelected(CollectModel collectModel);

    void onLikeChanged(boolean liked, CollectModel collect);

    void collectItem(Long collectId);

    void shareSearch();
}
