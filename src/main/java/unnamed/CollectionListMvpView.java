package unnamed;

import androidx.annotation.NonNull;

import com.valvilio.room.model.CollectionModel;

import java.util.List;

/**
 * The collection list's recycler with its loading footer, as the presenter drives it.
 */
public interface CollectionListMvpView {
    void setupRecyclerView();

    void showCollections(@NonNull List<CollectionModel> collections);

    void updateItem(@NonNull CollectionModel item);

    void updateState(boolean hasMore, boolean isRefreshing, long page);

    void showFooter();

    void hideFooter();
}
