package unnamed;

import androidx.annotation.NonNull;

import com.valvilio.room.model.CollectionModel;

import java.util.List;

/**
 * What CollectionListActivity asks of its list: set-up, the loaded collections, single updates and
 * the paging state after each reload.
 */
public interface CollectionListMvpPresenter {
    void init();

    void showCollections(@NonNull List<CollectionModel> collections);

    void showCollection(@NonNull CollectionModel collection);

    void showFollowState(boolean hasMore, boolean isRefreshing, long page);

    void hideLoading();

    void showEmptyView();

    void destroy();
}
