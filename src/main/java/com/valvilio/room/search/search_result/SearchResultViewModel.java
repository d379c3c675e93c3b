/*
 * Holds search result screen state shared by presenter and view: query, filter and sort settings,
 * paging position, shop and user context, counts and loaded lists. Most fields are plain
 * package-visible values. The four setters also call notifyPropertyChanged so observers learn of
 * changes to keyword, items, hash tag search and user name.
 */
package com.valvilio.room.search.search_result;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.BaseModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CouponModel;
import com.valvilio.room.model.ShopModel;
import com.valvilio.room.search.FilterDataViewModel;
import com.valvilio.room.search.SearchType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchResultViewModel extends CoreViewModel {

    String keyword;
    String hashTag;
    String filterText = "";
    SearchType searchType = SearchType.itemSearchInRoom;
    String inputType;
    boolean showFilter = true;
    boolean showSort = true;
    String sortType;
    String searchText = "";
    FilterDataViewModel filterData;
    String searchSource;
    boolean hasMore = true;
    /**
     * Paging starts at cursor 1 and page 1, with hasMore true.
     */
    long cursor = 1L;
    int pageNumber = 1;
    String tabName = "discover";
    String channel;
    /**
     * Boxed ids and counts start at 0 rather than null, so unboxing them cannot throw unless null
     * is assigned later.
     */
    Long originalFilter = 0L;

    ShopModel shop;
    List<String> interestList = new LinkedList<>();
    List<String> rankList = new LinkedList<>();
    Long shopId = 0L;
    String shopName;

    Long collectCount = 0L;
    Long itemCount = 0L;

    boolean hashTagSearch = false;
    Long likeCount = 0L;
    Long commentCount = 0L;
    Long followerCount = 0L;
    String userName = "";

    List<CouponModel> coupons = new ArrayList<>();
    List<BaseModel> items = new ArrayList<>();
    List<CollectModel> collects = new ArrayList<>();

    final void setKeyword(String keyword) {
        this.keyword = keyword;

        // Each setter passes its own fixed id to notifyPropertyChanged; writing the field directly
        // skips this notification.
        notifyPropertyChanged(57);
    }

    final void setItems(List<BaseModel> items) {
        this.items = items;

        notifyPropertyChanged(45);
    }

    /**
     * Public, unlike the other three setters, so code outside this package can call it.
     */
    public final void setHashTagSearch(boolean hashTagSearch) {
        this.hashTagSearch = hashTagSearch;

        notifyPropertyChanged(35);
    }

    final void setUserName(String userName) {
        this.userName = userName;

        notifyPropertyChanged(61);
    }
}
