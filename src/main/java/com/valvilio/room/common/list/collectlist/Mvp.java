package com.valvilio.room.common.list.collectlist;

import android.widget.AbsListView;

import com.valvilio.room.model.CollectModel;

import java.util.HashSet;
import java.util.List;

/**
 * The contract of the collect picker: the view holds the list and the selection, the presenter
 * forwards the activity's calls to it, the interactor hands the selection back as the result.
 */
public interface Mvp {

    interface CollectListView {
        long getItemId(int position);

        void addFooter();

        void initList(AbsListView.OnScrollListener onScrollListener, String userName);

        void setItems(List<CollectModel> items);

        void updateFooter(boolean infinite);

        int getCount();

        int getLastVisiblePosition();

        List<CollectModel> getItems();

        void notifyChanged();

        int getFooterCount();

        boolean hasSelection();

        HashSet<String> getAddedCollects();

        HashSet<String> getOmittedCollects();

        int getSelectedCount();
    }

    interface CollectListPresenter {
        long getItemId(int position);

        void addFooter();

        void initList(AbsListView.OnScrollListener onScrollListener, String userName);

        void setItems(List<CollectModel> items);

        void updateFooter(boolean infinite);

        int getCount();

        int getLastVisiblePosition();

        List<CollectModel> getItems();

        void notifyChanged();

        int getFooterCount();

        boolean hasSelection();

        void submit();
    }

    interface CollectListInteractor {
        void submit();
    }
}
