/*
 * Shows help topics as an expandable list in which each group holds a list of child entries. On
 * start it reads the entries from a cache under one key, or fetches them from the help service and
 * stores them in the cache for a week. Both paths append into the adapter's group list and refresh
 * it. Tapping a child opens its page in a web view, while group taps keep the list's default
 * expand and collapse. Pending network calls are cancelled when the activity is destroyed.
 */
package com.valvilio.room.misc;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.UpButtonActivity;
import com.valvilio.room.common.web.WebViewLauncher;
import com.valvilio.room.model.HelpModel;
import com.valvilio.room.services.api.EmptyCallback;
import com.valvilio.room.services.api.HelpApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

import com.valvilio.room.services.data.cache.AsyncCache;
import unnamed.HelpChildItemBinding;
import unnamed.HelpGroupItemBinding;
import unnamed.QueryActivityBinding;

/**
 * Displays the content of the Q&A help page.
 *
 */
public class QueryActivity extends UpButtonActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    /**
     * Holds each enqueued call so onDestroy can cancel any that are still running.
     */
    public Set<Call<?>> pendingCalls = new HashSet<>();
    public QueryActivityBinding binding;
    public HelpAdapter adapter;
    public ExpandableListView listView;

    public HelpApi helpService;
    public AsyncCache<Object> cache;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = QueryActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        listView = binding.listView;
        adapter = new HelpAdapter(this);

        RoomApp.netComponent.inject(this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);

        // A cache hit is delivered through the onHelpDataLoaded callback; a miss goes straight to
        // the network.
        if (cache.contains("help-data")) {
            cache.get("help-data", this::onHelpDataLoaded);
        } else {
            fetchHelpData();
        }
    }

    public final void onHelpDataLoaded(final List<HelpModel> data) {
        // Ignores results delivered while the activity is closing.
        if (isFinishing()) {
            return;
        }

        Timber.i("Reading %s help data entries from cache", data != null ? data.size() : 0);

        // A null cached list falls back to a network fetch instead of leaving the list empty.
        if (adapter == null || data == null) {
            fetchHelpData();
        } else {
            adapter.groups.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    public final void fetchHelpData() {
        final Call<List<HelpModel>> call = helpService.getHelp();
        // A failed fetch leaves the list as it is.
        call.enqueue(new EmptyCallback<List<HelpModel>>() {
            @Override
            public void onResponse(final Call<List<HelpModel>> call, final Response<List<HelpModel>> response) {
                if (!isFinishing() && response.isSuccessful()) {
                    // The response body is a list whose first element wraps the real entries in
                    // its value, and only that element is used. For example, a body with one
                    // wrapper holding three topics yields three groups.
                    final List<HelpModel> entries = response.body().get(0).getValue();

                    Timber.i("Storing %s help data entries in cache for 1 week", entries.size());
                    // Stored under the same key that onCreate checks, with one week in
                    // milliseconds as the third argument, matching the log message.
                    cache.put("help-data", entries, DateUtils.WEEK_IN_MILLIS);

                    // adapter could be null
                    if (adapter != null) {
                        adapter.groups.addAll(entries);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Tracked after enqueueing so onDestroy can cancel it if the response has not yet arrived.
        pendingCalls.add(call);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each call ever enqueued by this activity is cancelled here, whether or not it has
        // finished.
        for (Call<?> call : pendingCalls) {
            if (call != null) {
                call.cancel();
            }
        }
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
        // Returning false lets the list perform its default expand or collapse for the tapped
        // group.
        return false;
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
        // Returns true to consume the tap only when a child exists. The page address is built by
        // appending the child's url to a fixed help base address.
        final HelpModel child = adapter.getChild(groupPosition, childPosition);
        if (child != null) {
            final String url = "https://help.example/info/help/" + child.getUrl();
            final String title = child.getTitle();

            new WebViewLauncher(QueryActivity.this, url, title).launch();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Backs the list with the loaded topics. Each group is a HelpModel whose value list supplies
     * its children, so group 0 with three values reports three children and getChild(0, 2) returns
     * the third.
     */
    public class HelpAdapter extends BaseExpandableListAdapter {
        public final Context context;
        public List<HelpModel> groups;
        public final LayoutInflater inflater;

        public HelpAdapter(Context context) {
            this.context = context;
            groups = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public HelpModel getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getValue().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HelpModel child = groups.get(groupPosition).getValue().get(childPosition);
            final HelpChildItemBinding binding = HelpChildItemBinding.inflate(inflater, parent, false);

            // the freshly inflated view is the one that gets updated below
            View view = binding.getRoot();

            // update the view to display the child
            final TextView txtTitle = binding.title;

            if (child != null && child.getTitle() != null) {
                txtTitle.setText(child.getTitle());
            }

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getValue().size();
        }

        @Override
        public HelpModel getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // A null group list counts as zero groups.
            return groups != null ? groups.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final HelpModel group = groups.get(groupPosition);
            final HelpGroupItemBinding binding = HelpGroupItemBinding.inflate(inflater, parent, false);

            // the freshly inflated view is the one that gets updated below
            View view = binding.getRoot();

            // update the view to display the group
            final TextView txtTitle = binding.title;
            final ImageView imgIcon = binding.icon;

            txtTitle.setText(group.getTitle());

            // The icon follows the expanded state: the collapse icon while open, the expand icon
            // while closed.
            imgIcon.setImageResource(
                    isExpanded ? R.drawable.ic_action_collapse : R.drawable.ic_action_expand
            );

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
