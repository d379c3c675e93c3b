/*
 * Shows users in a list with one row type and hands every bind to a UserPresenter. The constructor
 * injects its fields through the app's network component, then builds a UserInteractor from those
 * fields and a presenter over it, so injection has to come first. listType is fixed for each
 * adapter; it sets spanCount for new row views and is passed to both interactor and presenter.
 * destroy hands cleanup to the presenter.
 */
package com.valvilio.room.common.user;

import retrofit2.Call;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.model.UserModel;

import java.util.Set;

import javax.inject.Inject;

import unnamed.AppUser;
import unnamed.BlockApi;
import unnamed.FollowApi;
import unnamed.ImageLoader3;
import unnamed.ItemListAdapter;
import unnamed.ItemPresenter;
import io.reactivex.Observable;
import unnamed.RewardManager;
import unnamed.RoomRatTracker;
import unnamed.UserItemBinding;
import unnamed.UserItemView;

public class UserAdapter extends ItemListAdapter<UserModel, UserItemView> {

    @Inject public ImageLoader3 imageLoader;

    public String searchQuery;

    @Inject public FollowApi paginator;

    @Inject public BlockApi errorHandler;

    @Inject public Observable<AppUser> stateStream;

    @Inject public RoomRatTracker tracker;

    @Inject public RewardManager sessionProvider;

    @Inject public Resources resources;

    @Inject public Set<Call> selectedUsers;

    public int spanCount = 0;

    public Fragment fragment;

    public final Mvp$UserInteractor interactor;
    public final ItemPresenter presenter;

    public UserAdapter(@NonNull Fragment fragment, @NonNull UserListType listType,
                       @Nullable UserInteractor.UserFollowTrackListener userFollowTrackListener) {
        super(fragment.getContext());

        // Fills the @Inject fields. Before this call they are null, and the interactor built below
        // would receive nulls.
        RoomApp.netComponent.inject(this);

        this.fragment = fragment;
        this.listType = listType;

        // recommend_users and user_ranking give 5 and every other type gives 3; each UserItemView
        // built later receives this value.
        spanCount = (listType == UserListType.recommend_users || listType == UserListType.user_ranking) ? 5 : 3;

        interactor = new UserInteractor(fragment, paginator, errorHandler, tracker, stateStream, sessionProvider, listType, userFollowTrackListener);
        presenter = new UserPresenter(this, interactor, listType, stateStream);
    }

    /**
     * Declared after the constructor but assigned in it; the same value goes to the interactor and
     * the presenter.
     */
    public final UserListType listType;

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same constant, so any row view can be recycled for any user.
        return 95;
    }

    public void destroy() {
        presenter.destroy();
    }


    @Override
    public void onBindViewHolder(UserItemView holder, int position) {
        presenter.bind(holder, getItem(position), position);
    }

    @Override
    public UserItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        UserItemBinding binding = UserItemBinding.inflate(android.view.LayoutInflater.from(context), parent, false);
        // spanCount, the injected loader and the resources go to each new row; viewType is not
        // consulted.
        return new UserItemView(context, binding, imageLoader, spanCount, resources);
    }

    public void setSearchQuery(String query) {
        this.searchQuery = query;
    }

    /**
     * Each list type carries the string resource that getTitle returns.
     */
    public enum UserListType {
        followers(R.string.follower),
        following(R.string.title_following),
        people_who_like_it(R.string.title_people_who_like_it),
        people_who_collect_it(R.string.title_people_who_collect_it),
        block_users_list(R.string.block_user_list),
        recommend_users(R.string.discover_recommended_users),
        user_ranking(R.string.discover_user),
        facebook_friend_list(R.string.sns_list_facebook),
        twitter_friend_list(R.string.sns_list_twitter_x),
        user_search(R.string.search_result);

        int title;

        UserListType(int title) {
            this.title = title;
        }

        public int getTitle() {
            return title;
        }
    }
}
