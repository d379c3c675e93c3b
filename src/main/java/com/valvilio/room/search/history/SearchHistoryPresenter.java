/*
 * Copies history and suggestion lists, or a chosen keyword, into the view's model and then asks
 * the view to redraw or navigate.
 */
package com.valvilio.room.search.history;

import com.valvilio.room.common.mvp.core.CorePresenter;

import java.util.List;

public class SearchHistoryPresenter
        extends CorePresenter<SearchHistoryMVP.View>
        implements SearchHistoryMVP.Presenter{

    public SearchHistoryPresenter(SearchHistoryMVP.View view) {
        super(view);
    }

    @Override
    public final void onKeywordSelected(String keyword) {

        // Written before navigateToSearch so the view model already holds the keyword when the
        // view acts on it.
        getView().getViewModel().keyword = keyword;
        getView().navigateToSearch();
    }

    @Override
    public final void onHistoryLoaded(List<String> history) {
        SearchHistoryViewModel viewModel = getView().getViewModel();

        // A null list empties the existing list in place, so the view shows nothing; a non-null
        // list replaces the model's reference outright.
        if (history == null) {
            viewModel.history.clear();
        } else {
            viewModel.history = history;
        }

        getView().showHistoryList();
    }

    @Override
    public final void onSuggestionsLoaded(List<String> suggestions) {
        SearchHistoryViewModel viewModel = getView().getViewModel();
        // Same rule as history: null clears the current suggestions, anything else becomes the
        // model's list.
        if (suggestions == null) {
            viewModel.suggestions.clear();
        } else {
            viewModel.suggestions = suggestions;
        }

        getView().showSuggestionList();
    }
}
