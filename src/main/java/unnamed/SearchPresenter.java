package unnamed;

/**
 * What the keyword search screen asks of its presenter.
 */
public interface SearchPresenter extends ActivityErrorHandler {

    void init();

    void onResumed();

    /** Page 0 lists items, page 1 users. */
    void onPageSelected(int position);

    void onMyRoomSearch();

    void clearHistory(boolean isItemSearch);

    void onQuerySubmitted(String query);
}
