/*
 * Joins a ListView and a UserListAdapter to show users, with a header that serves as the
 * empty-list message and a loading footer. setup creates both views and attaches the adapter, so
 * it must run before updateList and removeFooter. updateList either fills the adapter and drops
 * the header and footer, or reveals the header when a load brings no data. removeUser and
 * replaceUser edit the list that the adapter returns and then refresh it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.R;
import com.valvilio.room.common.list.UserListActivity;
import com.valvilio.room.common.user.UserListAdapter;
import com.valvilio.room.model.UserModel;

import java.util.List;

public class UserListView implements UserListViewApi {

    public final UserListAdapter adapter;
    public ListView listView;
    /**
     * Null until setup or addHeader runs. updateList dereferences it on the empty path, so one of
     * them must come first.
     */
    public View headerView;
    public View footerView;

    public final LayoutInflater inflater;
    public final UserListAdapter.ListType listType;
    public final UserListActivity activity;
    public final Long userId;
    public final UserModel.UserType userType;

    public UserListView(@NonNull ListViewHolder holder, @NonNull UserListActivity context, @NonNull UserListAdapter.ListType listType, boolean isLoginUser, long userId, @Nullable UserModel.UserType userType) {
        this.listView = holder.listView;
        this.inflater = LayoutInflater.from(context);
        this.listType = listType;
        this.userId = userId;
        this.userType = userType;
        this.activity = context;
        adapter = new UserListAdapter(context, listType, userId, userType, isLoginUser);
    }

    @Override
    public void updateList(@NonNull List<UserModel> users, boolean isAddMore, boolean isFullLoaded) {
        // Data is shown when either flag is set. Only when both are false is the load treated as
        // empty.
        if (isAddMore || isFullLoaded) {
            // The footer is dropped whenever the load is not full. On a full load it is dropped
            // only for the Facebook and Twitter friend lists, and other lists keep it.
            if (!isFullLoaded || listType == UserListAdapter.ListType.facebook_friend_list || listType == UserListAdapter.ListType.twitter_friend_list) {
                if (listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footerView);
            }
            // Once rows are shown, the header holding the empty-state text is taken off.
            if (listView.getHeaderViewsCount() > 0)
                listView.removeHeaderView(headerView);
            // isAddMore appends a page. Otherwise, which here means a full load, the adapter's
            // list is replaced.
            if (isAddMore)
                adapter.addUsers(users);
            else
                adapter.setUsers(users);
            adapter.notifyDataSetChanged();
            return;
        }
        //Show the empty-list header
        headerView.setVisibility(View.VISIBLE);
        // The footer is dropped so that only the empty message remains below the header.
        if (listView.getFooterViewsCount() > 0)
            listView.removeFooterView(footerView);
    }

    @Override
    public void removeFooter() {
        listView.removeFooterView(footerView);
    }

    @Override
    public List<UserModel> getUsers() {
        return adapter.getUsers();
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasAdapterData() {
        // True once the adapter holds a user list, even an empty one.
        return adapter != null && adapter.getUsers() != null;
    }

    @Override
    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    @Override
    public void addHeader(@NonNull AppUser user) {
        // Does nothing without a ListView. This header is visible at once, unlike the hidden one
        // that setup adds.
        if (listView != null) {
            headerView = createHeaderView(user);
            headerView.setVisibility(View.VISIBLE);
            listView.addHeaderView(headerView);
        }
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void removeUser(Long userId) {
        // Removes only the first user whose id equals userId from the list getUsers returns, then
        // refreshes the adapter.
        List<UserModel> users = adapter.getUsers();
        if (users != null && !users.isEmpty()) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getId().equals(userId)) {
                    users.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Also fires when the list was already null or empty before the call, so onEmpty can run
        // on repeated calls.
        if ((users == null || users.isEmpty()) && activity != null) {
            activity.onEmpty();
        }
    }

    @Override
    public void setup(@NonNull AbsListView.OnScrollListener onScrollListener, @NonNull AppUser userId) {
        // The header starts hidden and is shown only by updateList's empty path. The header and
        // footer are added before setAdapter because older ListView versions only allow adding
        // them before an adapter is set.
        this.headerView = createHeaderView(userId);
        listView.addHeaderView(headerView);

        View footerView = inflater.inflate(R.layout.footer_loading, listView, false);
        // As with the header, setting a click listener makes the footer clickable, so its taps are
        // consumed and do not act as list item clicks.
        footerView.setOnClickListener(null);
        this.footerView = footerView;
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(onScrollListener);
    }

    @Override
    public void loadMore() {
        adapter.resetBellTracking();
    }

    @Override
    public void clearAdapter() {
        adapter.dispose();
    }

    @Override
    public void replaceUser(UserModel followModel) {
        // Swaps in followModel at the first position with a matching id. With no match the list is
        // left unchanged, and unlike removeUser this method never calls onEmpty.
        List<UserModel> userModels = adapter.getUsers();
        if (userModels != null && !userModels.isEmpty()) {
            for (int i = 0; i < userModels.size(); i++) {
                if (userModels.get(i).getId().equals(followModel.getId())) {
                    userModels.set(i, followModel);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public final View createHeaderView(@NonNull AppUser user) {
        TextView headerView = (TextView) inflater.inflate(R.layout.header_follow_user, listView, false);
        // Following and followers lists choose between a self message and an other-user message by
        // comparing this view's userId with user.id. For example, userId 5 and user.id 5 on
        // followers give follow_user_no_followers_for_me. Other list types keep the layout's own
        // text.
        if (listType == UserListAdapter.ListType.following || listType == UserListAdapter.ListType.followers) {
            int resId;
            if (listType == UserListAdapter.ListType.followers) {
                resId = userId.equals(Long.valueOf(user.id)) ? R.string.follow_user_no_followers_for_me : R.string.follow_user_no_followers;
            } else {
                resId = userId.equals(Long.valueOf(user.id)) ? R.string.follow_user_no_following_me : R.string.follow_user_no_following;
            }
            headerView.setText(activity.getString(resId));
        } else if (listType == UserListAdapter.ListType.people_who_like_it) {
            headerView.setText(R.string.collection_empty_user_likes);
        } else if (listType == UserListAdapter.ListType.block_users_list) {
            headerView.setText(R.string.no_block_user);
        } else if (listType == UserListAdapter.ListType.facebook_friend_list
                || listType == UserListAdapter.ListType.twitter_friend_list) {
            headerView.setText(R.string.sns_list_no_result);
        }
        //Prevent tap header happening on list
        headerView.setOnClickListener(null);
        // Hidden by default. updateList shows it only when a load delivers no data.
        headerView.setVisibility(View.GONE);
        return headerView;
    }
}
