package unnamed;

import com.valvilio.room.search.history.SearchHistoryViewModel;

/**
 * One page of the keyword search screen: its title, its keyword history and the hot keywords, each
 * drawn from the page's view model.
 */
public interface SearchHistoryViewContract extends CoreView2 {

    SearchHistoryViewModel getViewModel();

    void showSearchTitle();

    void showKeywordHistory();

    void showHotKeywords();
}
