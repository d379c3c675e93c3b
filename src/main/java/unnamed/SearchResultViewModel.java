package unnamed;

import com.valvilio.room.common.mvp.base.BaseViewModel;
import com.valvilio.room.model.BaseModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CouponModel;
import com.valvilio.room.model.ShopModel;
import com.valvilio.room.search.SearchType;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the search results screen: what is searched (keyword, type, room or shop, filters),
 * the pages loaded so far and what they brought (collects, coupons, users' and items' counts).
 * The setters of what the screen shows notify the bound observers with the property's id.
 */
public class SearchResultViewModel extends BaseViewModel {

    private String keyword = "";
    private SearchType searchType = SearchType.itemSearchInRoom;
    private String channel;
    private String inputType;
    private Long userId = 0L;
    private String userName;
    private Long shopId = 0L;
    private String shopName;
    private ShopModel shop;

    private Long collectFilter = 0L;
    private Long commentFilter = 0L;
    private Long likeFilter = 0L;
    private Long followerFilter = 0L;
    private Long itemCountFilter = 0L;
    private List<String> rankFilter = new ArrayList<>();
    private List<String> categoryIds = new ArrayList<>();
    private FilterViewModel filterViewModel;
    private boolean originalPhoto;
    private boolean photoSettingLocked;

    private long page = 1L;
    private int loadedPageCount;
    private boolean loading;
    // No page has come back yet for this screen.
    private boolean initialLoadNeeded = true;
    private boolean canLoadMoreItems = true;
    private boolean canLoadMoreUsers = true;

    // The keyword each tab last loaded, and the count it showed.
    private String itemKeyword;
    private String userKeyword;
    private String itemSearchCount;
    private String userSearchCount;
    private int totalResults;

    private String couponKeyword;
    private List<CollectModel> collects = new ArrayList<>();
    private List<CouponModel> coupons = new ArrayList<>();
    private List<BaseModel> displayItems = new ArrayList<>();

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public boolean isMyRoomSearch() {
        return searchType == SearchType.itemSearchInUser;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(46);
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
        notifyPropertyChanged(49);
    }

    public ShopModel getShop() {
        return shop;
    }

    public void setShop(ShopModel shop) {
        this.shop = shop;
    }

    public Long getCollectFilter() {
        return collectFilter;
    }

    public void setCollectFilter(Long collectFilter) {
        this.collectFilter = collectFilter;
    }

    public Long getCommentFilter() {
        return commentFilter;
    }

    public void setCommentFilter(Long commentFilter) {
        this.commentFilter = commentFilter;
    }

    public Long getLikeFilter() {
        return likeFilter;
    }

    public void setLikeFilter(Long likeFilter) {
        this.likeFilter = likeFilter;
    }

    public Long getFollowerFilter() {
        return followerFilter;
    }

    public void setFollowerFilter(Long followerFilter) {
        this.followerFilter = followerFilter;
    }

    public Long getItemCountFilter() {
        return itemCountFilter;
    }

    public void setItemCountFilter(Long itemCountFilter) {
        this.itemCountFilter = itemCountFilter;
    }

    public List<String> getRankFilter() {
        return rankFilter;
    }

    public void setRankFilter(List<String> rankFilter) {
        this.rankFilter = rankFilter;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public FilterViewModel getFilterViewModel() {
        return filterViewModel;
    }

    public void setFilterViewModel(FilterViewModel filterViewModel) {
        this.filterViewModel = filterViewModel;
    }

    public boolean isOriginalPhoto() {
        return originalPhoto;
    }

    public void setOriginalPhoto(boolean originalPhoto) {
        this.originalPhoto = originalPhoto;
        notifyPropertyChanged(29);
    }

    /** A link that named the photo setting keeps it against the experiment's default. */
    public boolean isPhotoSettingLocked() {
        return photoSettingLocked;
    }

    public void setPhotoSettingLocked(boolean photoSettingLocked) {
        this.photoSettingLocked = photoSettingLocked;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public int getLoadedPageCount() {
        return loadedPageCount;
    }

    public void setLoadedPageCount(int loadedPageCount) {
        this.loadedPageCount = loadedPageCount;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            initialLoadNeeded = false;
        }
    }

    public boolean isInitialLoadNeeded() {
        return initialLoadNeeded;
    }

    public boolean hasMoreItems() {
        return canLoadMoreItems;
    }

    public void setCanLoadMoreItems(boolean canLoadMoreItems) {
        this.canLoadMoreItems = canLoadMoreItems;
    }

    public boolean hasMoreUsers() {
        return canLoadMoreUsers;
    }

    public void setCanLoadMoreUsers(boolean canLoadMoreUsers) {
        this.canLoadMoreUsers = canLoadMoreUsers;
    }

    public String getItemKeyword() {
        return itemKeyword;
    }

    public void setItemKeyword(String itemKeyword) {
        this.itemKeyword = itemKeyword;
    }

    public String getUserKeyword() {
        return userKeyword;
    }

    public void setUserKeyword(String userKeyword) {
        this.userKeyword = userKeyword;
    }

    public String getItemSearchCount() {
        return itemSearchCount;
    }

    public void setItemSearchCount(String itemSearchCount) {
        this.itemSearchCount = itemSearchCount;
    }

    public String getUserSearchCount() {
        return userSearchCount;
    }

    public void setUserSearchCount(String userSearchCount) {
        this.userSearchCount = userSearchCount;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setResultCount(int totalResults) {
        this.totalResults = totalResults;
    }

    public String getCouponKeyword() {
        return couponKeyword;
    }

    public void setCouponKeyword(String couponKeyword) {
        this.couponKeyword = couponKeyword;
    }

    public List<CollectModel> getCollects() {
        return collects;
    }

    public void setCollects(List<CollectModel> collects) {
        this.collects = collects;
    }

    public List<CouponModel> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponModel> coupons) {
        this.coupons = coupons;
    }

    public List<BaseModel> getDisplayItems() {
        return displayItems;
    }

    public void setDisplayItems(List<BaseModel> displayItems) {
        this.displayItems = displayItems;
        notifyPropertyChanged(36);
    }
}
