/*
 * Drives a ListView of users through a UserListAdapter. It builds a header whose text depends on
 * the content type and on whether the listed user is the signed-in account, attaches a footer, and
 * keeps the adapter's users list in step with loads, appends and removals. initList must be called
 * first, because it creates headerView and footerView and sets the adapter. setUsers, removeFooter
 * and addHeader then detach those views or add new ones. When a removal leaves the list empty, the
 * activity is told, and cancelRequests stops the adapter's pending calls.
 */
package com.valvilio.room.common.list.userlist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.common.list.UserListActivity;
import com.valvilio.room.common.user.UserListAdapter;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.sso.AppUser;

import java.util.List;

import retrofit2.Call;

public class UserListView implements Mvp.UserListView {
    private final UserListAdapter adapter;

    /**
     * Package-private so the generated injector can assign it during ButterKnife.inject in the
     * constructor.
     */
    ListView userList;

    /**
     * Id of the user whose list is shown. It is compared with the signed-in account's id to choose
     * the header text.
     */
    private final Long userId;

    private final UserListActivity activity;

    /**
     * Reassigned by addHeader, so removeHeaderView in setUsers targets only the most recent
     * header.
     */
    private View headerView;

    private View footerView;

    private final LayoutInflater inflater;

    /**
     * Chooses the header text, and whether setUsers drops the footer even when showFooter is true.
     */
    private final UserListAdapter.ContentType contentType;

    public UserListView(View view, UserListActivity activity, UserListAdapter.ContentType contentType, boolean blockButtonVisible, long userId) {
        ButterKnife.inject(this, view);
        this.inflater = LayoutInflater.from(activity);
        this.contentType = contentType;
        this.userId = userId;
        this.activity = activity;
        this.adapter = new UserListAdapter(activity, contentType, blockButtonVisible);
    }

    private View createHeader(AppUser account) {
        // The cast requires the inflated layout's root to be a TextView.
        TextView headerView = (TextView) inflater.inflate(2131493079, userList, false);

        if (contentType == UserListAdapter.ContentType.following
                || contentType == UserListAdapter.ContentType.followers) {
            int messageId;

            // The text differs when the listed user is the signed-in user
            if (contentType == UserListAdapter.ContentType.followers) {
                if (this.userId.equals(account.id)) {
                    messageId = 2131820983;
                } else {
                    messageId = 2131820982;
                }
            } else {
                if (this.userId.equals(account.id)) {
                    messageId = 2131820985;
                } else {
                    messageId = 2131820984;
                }
            }
            headerView.setText(activity.getString(messageId));

        } else if (contentType == UserListAdapter.ContentType.people_who_like_it) {
            headerView.setText(2131820698);
        } else if (contentType == UserListAdapter.ContentType.block_users_list) {
            headerView.setText(2131821120);
        } else if (contentType == UserListAdapter.ContentType.facebook_friend_list || contentType == UserListAdapter.ContentType.twitter_friend_list) {
            headerView.setText(2131821306);
        }

        headerView.setOnClickListener(null);
        // Created hidden. It becomes visible only in the setUsers branch with both flags false, or
        // when addHeader builds it.
        headerView.setVisibility(View.GONE);
        return headerView;
    }

    @Override
    public final long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public final void removeFooter() {
        userList.removeFooterView(footerView);
    }

    @Override
    public final void initList(AbsListView.OnScrollListener onScrollListener, AppUser account) {
        headerView = createHeader(account);
        userList.addHeaderView(headerView);

        // The null listener leaves the footer clickable, so taps on it are consumed by the footer.
        final View footerView = inflater.inflate(2131493052, userList, false);
        footerView.setOnClickListener(null);
        this.footerView = footerView;
        userList.addFooterView(footerView);
        userList.setAdapter(adapter);
        userList.setOnScrollListener(onScrollListener);
    }

    @Override
    public final void addHeader(AppUser account) {
        if (userList != null) {
            // A new, visible header is built on each call, and headerView then points at that
            // newest one.
            headerView = createHeader(account);
            headerView.setVisibility(View.VISIBLE);
            userList.addHeaderView(headerView);
        }
    }

    @Override
    public final void removeUser(Long userId) {
        // This is the adapter's own list, so the removal below is seen by the adapter at once.
        List<UserModel> users = adapter.users;
        if (users != null && !users.isEmpty()) {
            for (int i = 0; i < users.size(); i++) {
                // Only the first match is removed. For example, ids [3, 7, 7] with userId 7 lose
                // index 1 only.
                if (users.get(i).getId().equals(userId)) {
                    users.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        // Also reached when nothing matched, so a list that was already null or empty triggers the
        // callback as well.
        if (users == null || users.size() == 0) {
            // onListEmpty runs only when the activity implements the adapter's empty-listener
            // interface.
            if (activity instanceof UserListAdapter.OnEmptyListener) {
                activity.onListEmpty();
            }
        }
    }

    @Override
    public final void setUsers(List<UserModel> userModels, boolean add, boolean showFooter) {
        if (add || showFooter) {
            // The footer is dropped when showFooter is false, or always for the two friend-list
            // types. For example, add true and showFooter true keep it on a following list but
            // remove it on a friend list.
            if ((!showFooter || contentType == UserListAdapter.ContentType.facebook_friend_list || contentType == UserListAdapter.ContentType.twitter_friend_list)
                    && userList.getFooterViewsCount() > 0) {
                userList.removeFooterView(footerView);
            }
            // Any header still attached is taken off whenever users arrive through this branch.
            if (userList.getHeaderViewsCount() > 0) {
                userList.removeHeaderView(headerView);
            }
            if (add) {
                // Appending mutates the current list in place. With no list yet, the passed list
                // is adopted as is.
                if (adapter.users != null) {
                    adapter.users.addAll(userModels);
                } else {
                    adapter.users = userModels;
                }
            } else {
                adapter.users = userModels;
            }
            adapter.notifyDataSetChanged();
        } else {
            // No data change happens here: the header is made visible and the footer is dropped.
            headerView.setVisibility(View.VISIBLE);
            if (userList.getFooterViewsCount() > 0) {
                userList.removeFooterView(footerView);
            }
        }
    }

    @Override
    public final int getCount() {
        return adapter.getCount();
    }

    @Override
    public final void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean isLoaded() {
        // A null users list means nothing has loaded. An empty list still counts as loaded.
        return adapter != null && adapter.users != null;
    }

    @Override
    public final List<UserModel> getUsers() {
        return adapter.users;
    }

    @Override
    public final int getLastVisiblePosition() {
        return userList.getLastVisiblePosition();
    }

    @Override
    public final void cancelRequests() {
        // Null entries are skipped. The calls collection itself is left as it is, and only
        // subscriptions are cleared.
        for (Call call : adapter.calls) {
            if (call != null) {
                call.cancel();
            }
        }
        adapter.subscriptions.clear();
    }
}
