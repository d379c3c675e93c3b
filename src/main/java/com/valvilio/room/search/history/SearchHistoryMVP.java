/*
 * Contracts for the search history screen: the presenter receives loaded history, loaded
 * suggestions and a chosen keyword, while the view exposes its model, shows either list and
 * navigates to search.
 */
package com.valvilio.room.search.history;

import com.valvilio.room.common.mvp.core.CoreMvp;

import java.util.List;

public interface SearchHistoryMVP {

    interface Presenter extends CoreMvp.Presenter {

        void onKeywordSelected(String keyword);

        void onHistoryLoaded(List<String> history);

        void onSuggestionsLoaded(List<String> suggestions);
    }

    interface View extends CoreMvp.View {

        SearchHistoryViewModel getViewModel();

        void showHistoryList();

        void navigateToSearch();

        void showSuggestionList();
    }

}
