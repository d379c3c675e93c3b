/*
 * Grid adapter for collections. The constructor injects the stream of current users, then builds
 * an interactor that subscribes to that stream and a presenter that wraps the interactor. Each
 * bind passes the model and its cell to the presenter, which sets up the cell so a tap calls the
 * interactor. The interactor field is public so the owner can dispose its subscription.
 */
package com.valvilio.room.discover.collect;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.BaseRecyclerAdapter;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.services.sso.AppUser;

import io.reactivex.Observable;

import javax.inject.Inject;

public class DiscoverCollectAdapter extends BaseRecyclerAdapter {

    @Inject protected Observable<AppUser> appUsers;

    public final Mvp.DiscoverCollectInteractor interactor;
    private final Mvp.DiscoverCollectPresenter presenter;
    private final int spanCount;

    public DiscoverCollectAdapter(Fragment discoverCollectFragment, int spanCount) {
        super(discoverCollectFragment.getContext());
        // Injection has to come first, because appUsers is handed to the interactor two lines
        // down.
        RoomApp.netComponent.inject(this);
        // Passed to each cell's constructor, which stores it as its columnWidth.
        this.spanCount = spanCount;

        interactor = new DiscoverCollectInteractor(discoverCollectFragment, appUsers);
        presenter = new DiscoverCollectPresenter(interactor);
    }

    @Override
    public final int getItemViewType(int position) {
        // Only one view type exists, so onCreateViewHolder ignores viewType.
        return 94;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cellView = inflater.inflate(R.layout.cell_collect_item_grid, parent, false);
        return new DiscoverCollectView(cellView, spanCount);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DiscoverCollectView view = (DiscoverCollectView) holder;
        final CollectModel model = (CollectModel) getItem(position);

        // A null item is skipped, and the cell is not rebound.
        if (view != null && model != null) {
            presenter.bindCollect(model, view);
        }
    }
}
