/*
 * Wraps a ListView and a CollectListAdapter for the collect-list screen. It sets up the list's
 * header, footer and adapter, reports counts and positions from them, and exposes the adapter's
 * selected and deselected id sets and its selection count for the interactor. initList must run
 * first, because it attaches the header, the footer and the adapter. After that, addFooter and
 * updateFooter add or remove the single footer view kept in footerView.
 */
package com.valvilio.room.common.list.collectlist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.R;
import com.valvilio.room.common.list.CollectListActivity;
import com.valvilio.room.common.list.CollectListAdapter;
import com.valvilio.room.model.CollectModel;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.List;

public class CollectListView implements Mvp.CollectListView {

    private final LayoutInflater inflater;

    private final CollectListAdapter adapter;

    /**
     * Package-private so the generated injector can assign it during ButterKnife.inject in the
     * constructor.
     */
    ListView collectList;

    /**
     * The one footer instance. It is reused so that addFooter re-attaches the same view after
     * updateFooter has removed it.
     */
    private View footerView;

    public CollectListView(View view, CollectListActivity activity, LayoutInflater inflater, Picasso imageLoader, int count, boolean hasAll,
                           List<String> addedCollects, List<String> omittedCollects) {
        ButterKnife.inject(this, view);
        this.inflater = inflater;
        adapter = new CollectListAdapter(activity, imageLoader, count, hasAll, addedCollects, omittedCollects);
    }

    @Override
    public final long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public final void addFooter() {
        // The zero-footer check stops a second footer from being added. The view is created here
        // if initList has not built one yet.
        if (collectList != null && collectList.getFooterViewsCount() == 0) {
            if (footerView == null) {
                footerView = createFooterView();
            }
            collectList.addFooterView(footerView);
        }
    }

    @Override
    public final void initList(AbsListView.OnScrollListener onScrollListener, String userName) {
        // Inflated with the list as parent but not attached, so its layout params come from the
        // list. The header shows the user name in its category text.
        View headerView = inflater.inflate(2131493076, collectList, false);
        TextView categoryTextView = ButterKnife.findById(headerView, R.id.tv_collect_list_category);
        categoryTextView.setText(userName);
        collectList.addHeaderView(headerView);
        // Header and footer are added before setAdapter, the order older ListView versions
        // require.
        footerView = createFooterView();
        collectList.setScrollBarStyle(AbsListView.SCROLLBARS_OUTSIDE_OVERLAY);
        collectList.addFooterView(footerView);
        collectList.setAdapter(adapter);
        collectList.setOnScrollListener(onScrollListener);
        // Multiple choice mode lets several rows be checked at the same time.
        collectList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public final void setItems(List<CollectModel> items) {
        // The adapter is not notified here. notifyChanged must be called before the list redraws.
        adapter.items = items;
    }

    @Override
    public final void updateFooter(boolean infinite) {
        // With infinite true, or with no footer attached, the list is left as it is.
        if (collectList != null && collectList.getFooterViewsCount() > 0 && !infinite) {
            collectList.removeFooterView(footerView);
        }
    }

    @Override
    public final int getCount() {
        return adapter.getCount();
    }

    @Override
    public final int getLastVisiblePosition() {
        return collectList.getLastVisiblePosition();
    }

    @Override
    public final List<CollectModel> getItems() {
        return adapter.items;
    }

    @Override
    public final void notifyChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final int getFooterCount() {
        return collectList.getFooterViewsCount();
    }

    @Override
    public final boolean hasSelection() {
        if (adapter != null) {
            boolean isChecked = false;
            // Scans the rows up to the adapter's count and stops at the first checked item.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.isChecked(adapter.items.get(i))) {
                    isChecked = true;
                    break;
                }
            }
            // A checked row or an id in either set counts, but the result is false unless changed
            // is set. For example, one checked row with changed false gives false.
            return (isChecked || adapter.selectedIds.size() > 0 || adapter.deselectedIds.size() > 0) && adapter.changed;
        }
        return false;
    }

    @Override
    public final HashSet<String> getAddedCollects() {
        return adapter.selectedIds;
    }

    @Override
    public final HashSet<String> getOmittedCollects() {
        return adapter.deselectedIds;
    }

    /**
     * The adapter's count field. The interactor compares it with 100.
     */
    @Override
    public final int getSelectedCount() {
        return adapter.count;
    }

    private View createFooterView() {
        final View footerView = inflater.inflate(2131493052, collectList, false);
        // A null listener still marks the view clickable, so taps on the footer are consumed by it
        // and do not reach the list.
        footerView.setOnClickListener(null);
        return footerView;
    }
}
