package com.valvilio.room.search.history;

import com.valvilio.room.common.mvp.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one search-history page: the keyword picked, the keyword history and the hot keywords
 * (the presenter calls the latter "suggestions") and the title above them.
 */
public class SearchHistoryViewModel extends BaseViewModel {

    public String keyword;
    public List<String> history = new ArrayList<>();
    public List<String> suggestions = new ArrayList<>();
    private String searchTitle;

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    // The view reads the same lists under the names it shows them by.
    public List<String> getKeywordHistories() {
        return history;
    }

    public List<String> getHotKeywords() {
        return suggestions;
    }
}
