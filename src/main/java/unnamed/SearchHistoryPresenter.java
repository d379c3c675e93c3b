package unnamed;

import com.valvilio.room.search.history.SearchHistoryViewModel;

import java.util.List;

/**
 * Puts what the search screen hands over into the page's view model and has the page redraw it.
 */
public class SearchHistoryPresenter extends ApiPresenter<SearchHistoryViewContract> implements SearchHistoryPresenterContract {

    public SearchHistoryPresenter(SearchHistoryViewContract view) {
        super(view);
    }

    @Override
    public void setTitle(String title) {
        getView2().getViewModel().setSearchTitle(title);
        getView2().showSearchTitle();
    }

    @Override
    public void showHistory(List<String> history) {
        SearchHistoryViewModel viewModel = getView2().getViewModel();
        // Null empties the list in place.
        if (history == null) {
            viewModel.history.clear();
        } else {
            viewModel.history = history;
        }
        getView2().showKeywordHistory();
    }

    @Override
    public void showHotKeywords(List<String> hotKeywords) {
        SearchHistoryViewModel viewModel = getView2().getViewModel();
        if (hotKeywords == null) {
            viewModel.suggestions.clear();
        } else {
            viewModel.suggestions = hotKeywords;
        }
        getView2().showHotKeywords();
    }
}
