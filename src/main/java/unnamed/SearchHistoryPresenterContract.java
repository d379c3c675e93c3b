package unnamed;

import java.util.List;

/**
 * What the keyword search screen hands to one of its pages: a title and the keyword lists; null
 * clears them.
 */
public interface SearchHistoryPresenterContract extends ActivityErrorHandler {

    void setTitle(String title);

    void showHistory(List<String> history);

    void showHotKeywords(List<String> hotKeywords);
}
