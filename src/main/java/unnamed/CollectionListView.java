/*
 * Contract a collection screen fulfils so that a presenter can push collections, empty and loading
 * states and follow changes into it, then tear it down.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.valvilio.room.model.CollectionModel;

import java.util.List;

public interface CollectionListView {
    void showCollection(@NonNull CollectionModel collection);

    void showCollections(@NonNull List<CollectionModel> collections);

    void showEmptyView();

    void showFollowState(boolean checked, boolean fromUser,long collectionId);

    void hideLoading();

    void showLoading();

    void destroy();
}
