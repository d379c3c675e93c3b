/*
 * Passes each list call unchanged to the collect-list view, with no logic of its own, and sends
 * submit to the interactor. It holds only these two collaborators and keeps no state, so every
 * answer it returns is whatever the view or its adapter holds at that moment.
 */
package com.valvilio.room.common.list.collectlist;

import android.widget.AbsListView;

import com.valvilio.room.model.CollectModel;

import java.util.List;

public class CollectListPresenter implements Mvp.CollectListPresenter {

    private final Mvp.CollectListView view;

    private final Mvp.CollectListInteractor interactor;

    public CollectListPresenter(Mvp.CollectListView view,
                                Mvp.CollectListInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public final long getItemId(int position) {
        return view.getItemId(position);
    }

    /**
     * The view adds a footer only when the list has none, so repeated calls still leave at most
     * one footer.
     */
    @Override
    public final void addFooter() {
        view.addFooter();
    }

    @Override
    public final void initList(AbsListView.OnScrollListener onScrollListener, String userName) {
        view.initList(onScrollListener, userName);
    }

    @Override
    public final void setItems(List<CollectModel> items) {
        view.setItems(items);
    }

    /**
     * The view removes the footer only when infinite is false.
     */
    @Override
    public final void updateFooter(boolean infinite) {
        view.updateFooter(infinite);
    }

    @Override
    public final int getCount() {
        return view.getCount();
    }

    @Override
    public final int getLastVisiblePosition() {
        return view.getLastVisiblePosition();
    }

    @Override
    public final List<CollectModel> getItems() {
        return view.getItems();
    }

    @Override
    public final void notifyChanged() {
        view.notifyChanged();
    }

    @Override
    public final int getFooterCount() {
        return view.getFooterCount();
    }

    /**
     * The view returns true only if something is checked or either id set is non-empty, and the
     * adapter's changed flag is also set.
     */
    @Override
    public final boolean hasSelection() {
        return view.hasSelection();
    }

    /**
     * Unlike the other methods this goes to the interactor, which either shows the over-limit
     * dialog or finishes the activity with a result.
     */
    @Override
    public final void submit() {
        interactor.submit();
    }
}
