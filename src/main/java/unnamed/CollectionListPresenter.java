package unnamed;

import androidx.annotation.NonNull;

import com.valvilio.room.common.list.collection.Mvp$CollectionListInteractor;
import com.valvilio.room.model.CollectionModel;

import java.util.List;

/**
 * Passes the activity's reloads to the list view; paging past the first page runs in the view
 * through the interactor, whose calls destroy cancels.
 */
public class CollectionListPresenter implements CollectionListMvpPresenter {
    private final CollectionListMvpView view;
    private final Mvp$CollectionListInteractor interactor;

    public CollectionListPresenter(@NonNull CollectionListMvpView view,
                                   @NonNull Mvp$CollectionListInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void init() {
        view.setupRecyclerView();
    }

    @Override
    public void showCollections(@NonNull List<CollectionModel> collections) {
        view.showCollections(collections);
    }

    @Override
    public void showCollection(@NonNull CollectionModel collection) {
        view.updateItem(collection);
    }

    @Override
    public void showFollowState(boolean hasMore, boolean isRefreshing, long page) {
        view.updateState(hasMore, isRefreshing, page);
    }

    /**
     * A full reload replaces the list, so the paging footer goes away while it runs.
     */
    @Override
    public void hideLoading() {
        view.hideFooter();
    }

    /**
     * The reload has ended (with or without items): no page is loading any more.
     */
    @Override
    public void showEmptyView() {
        view.hideFooter();
    }

    @Override
    public void destroy() {
        interactor.destroy();
    }
}
