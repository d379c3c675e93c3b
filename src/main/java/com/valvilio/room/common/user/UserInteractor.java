/*
 * Carries out user actions for a fragment: it opens collect detail and room screens for a result,
 * starts a follow login flow, and sends follow, unfollow and unblock requests. Each request Call
 * is kept in pendingRequests, and RoomApiCallback routes its result to a success or error handler
 * that updates the UserModel and then calls the caller's listener. A follow or unfollow success
 * also posts a UserUpdatedEvent and records tracking. The signed-in user comes from an observable
 * subscribed in the constructor and is stored in currentUser, which openCollect reads to tell
 * whether a collect belongs to that user. destroy cancels the recorded calls and disposes that
 * subscription.
 */
package com.valvilio.room.common.user;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.valvilio.room.R;
import com.valvilio.room.collect.detail.CollectDetailActivity;
import com.valvilio.room.discover.DiscoverFragment;
import com.valvilio.room.discover.base.DiscoverItemsBaseFragment;
import com.valvilio.room.discover.base.DiscoverUsersBaseFragment;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.legacy.services.api.ApiResponse;
import com.valvilio.room.model.BaseModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.myroom.MyRoomActivity;

import java.util.HashSet;
import java.util.Set;

import unnamed.ActionBuilder;
import unnamed.ActionKeys;
import unnamed.AppUser;
import unnamed.BlockApi;
import unnamed.FollowApi;
import unnamed.LoginRequest;
import com.annimon.stream.Optional;
import io.reactivex.Observable;
import unnamed.RewardManager;
import unnamed.RoomApiCallback;
import unnamed.RoomRatTracker;
import unnamed.SharedElementTransition;
import io.reactivex.disposables.Disposable;
import unnamed.UserUpdatedEvent;

public class UserInteractor implements Mvp$UserInteractor {

    public final UserAdapter.UserListType navigationHelper;
    public final RewardManager trackingService;
    public final BlockApi blockService;
    public final Fragment fragment;
    public final FollowApi followService;
    public final RoomRatTracker userStateStore;
    /**
     * Holds AppUser.DEFAULT until the observable first emits, so openCollect called before then
     * compares the owner against the default user.
     */
    public AppUser currentUser = AppUser.DEFAULT;
    /**
     * Filled by follow, unfollow and unblock and emptied only in destroy, so finished calls stay
     * here until then.
     */
    public final Set<Call> pendingRequests = new HashSet<>();
    public final Context context;
    public final Disposable subscription;
    public final UserFollowTrackListener followTrackListener;

    public UserInteractor(@NonNull Fragment fragment,
                          @NonNull FollowApi followService,
                          @NonNull BlockApi blockService,
                          @NonNull RoomRatTracker userStateStore,
                          @NonNull Observable<AppUser> currentUser,
                          @NonNull RewardManager trackingService,
                          @NonNull UserAdapter.UserListType navigationHelper,
                          @Nullable UserFollowTrackListener followTrackListener) {
        this.followService = followService;
        this.blockService = blockService;
        this.userStateStore = userStateStore;
        this.fragment = fragment;
        // The context is read once here, and every later intent and string lookup uses this same
        // context.
        this.context = fragment.getContext();
        this.navigationHelper = navigationHelper;
        // Each emission replaces currentUser; the Disposable is kept so destroy can stop these
        // updates.
        this.subscription = currentUser.doOnNext(this::setCurrentUser).subscribe();
        this.trackingService = trackingService;
        this.followTrackListener = followTrackListener;
    }

    @Override
    public void openCollect(@NonNull final CollectModel collect) {
        // Each map step yields an empty Optional when the collect has no user or id, so isMine
        // falls back to false; otherwise the owner id is compared with currentUser.
        boolean isMine = Optional.of(collect)
                .map(CollectModel::getUser)
                .map(BaseModel::getId)
                .map(this::isCurrentUser).orElse(false);

        Intent intent = CollectDetailActivity.Companion.createIntent(context, collect.getId(), collect.getName(), isMine);

        Pair<View, String> imagePair;
        String name = context.getString(R.string.transition_image_1);

        // When SharedElementTransition gives back a view for this transition name, the detail
        // screen opens with a shared-element animation and receives the image URL tag as an extra.
        // Otherwise it opens without the animation, using the same request code.
        if ((imagePair = SharedElementTransition.getInstance().pop(name)) != null) {
            Pair[] views = new Pair[]{imagePair};

            intent.putExtra("CollectDetailActivitytransition-image-url",
                (String) imagePair.first.getTag(R.id.transition_image_url));
            ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                fragment.getActivity(), views);
            fragment.startActivityForResult(intent, 9125,
                activityOptions.toBundle());
        } else {
            fragment.startActivityForResult(intent, 9125);
        }
    }

    @Override
    public void openMyRoom(@NonNull UserModel user) {
        Intent intent = MyRoomActivity.newIntent(context, user, null, null);
        fragment.startActivityForResult(intent, 102);
    }

    @Override
    public void promptFollow(@NonNull UserModel user) {
        // Builds a follow-type login request for this user and starts it after marking its origin
        // as "other".
        LoginRequest loginRequest = ActionBuilder.create()
            .fragment(fragment)
            .loginType(LoginRequest.LoginType.follow)
                .user(user)
                .build();
        loginRequest.setOrigin("other");
        loginRequest.startLogin();
    }

    @Override
    public void unblock(@NonNull final UserModel user, @NonNull final UserInteractionListener listener) {
        final Call apiCall = blockService.unblockUserCall(user.getId());
        apiCall.enqueue(RoomApiCallback.<ApiResponse>create(__ -> onUnblockSuccess(user, listener, __), error -> onBlockError(user, listener, error)));
        // The call is recorded after it is enqueued, and destroy cancels it whether or not it has
        // finished.
        pendingRequests.add(apiCall);
    }

    @Override
    public void destroy() {
        for (Call apiCall : pendingRequests) {
            // Null entries are skipped, then the set is emptied and the current-user subscription
            // disposed.
            if (apiCall != null) apiCall.cancel();
        }
        pendingRequests.clear();
        subscription.dispose();
    }

    @Override
    public void follow(@NonNull final UserModel user, @NonNull final UserInteractionListener listener) {
        Call apiCall = followService.followCall(user.getId());
        // Recorded before enqueueing, so destroy can cancel it while it is in flight.
        pendingRequests.add(apiCall);
        // On failure the user is marked not following; the count is raised only on success, so it
        // stays as it was.
        apiCall.enqueue(RoomApiCallback.<ApiResponse>create(__ -> onFollowSuccess(user, listener, __), error -> {
            user.setFollowing(false);

            listener.onError(error);
        }));
    }

    @Override
    public void unfollow(@NonNull final UserModel user, @NonNull final UserInteractionListener listener) {
        Call apiCall = followService.unfollowCall(user.getId());
        pendingRequests.add(apiCall);
        // On failure the user is marked following; the count is lowered only on success, so it
        // stays as it was.
        apiCall.enqueue(RoomApiCallback.<ApiResponse>create(__ -> onUnfollowSuccess(user, listener, __), error -> {
            user.setFollowing(true);

            listener.onError(error);
        }));
    }

    /**
     * Decides where follow results are tracked: these fragment types use followTrackListener,
     * while any other fragment uses userStateStore.
     */
    public final boolean isDiscoverScreen() {
        return fragment instanceof DiscoverFragment
                || fragment instanceof DiscoverItemsBaseFragment
                || fragment instanceof DiscoverUsersBaseFragment;
    }

    public final void onFollowSuccess(UserModel user, UserInteractionListener listener, ApiResponse __) {
        user.setFollowing(true);
        // The follower count goes up by one, e.g. 41 becomes 42, and the listener sees the updated
        // model.
        user.setFollowers(user.getFollowers() + 1);

        listener.onSuccess(user);
        // Discover screens report through their own listener instead of the tracker
        if (isDiscoverScreen()) {
            // On a discover screen with no listener, nothing is tracked for this follow.
            if (followTrackListener != null) {
                followTrackListener.trackFollowAction(user, true);
            }
        } else {
            userStateStore.trackFollowSearch(true, user);
        }
        // Posted on the default EventBus after the listener runs, so other subscribers get the
        // already-updated model.
        EventBus.getDefault().post(new UserUpdatedEvent(user));
        // A reward action is sent for follows only; onUnfollowSuccess sends none.
        trackFollowEvent(user.getId());
    }

    public final void setCurrentUser(AppUser user) throws Exception {
        currentUser = user;
    }

    /**
     * Compares the given id with the id of the latest user from the observable.
     */
    public final Boolean isCurrentUser(Long aLong) {
        return currentUser.id == aLong;
    }

    public final void onUnfollowSuccess(UserModel user, UserInteractionListener listener, ApiResponse __) {
        user.setFollowing(false);
        // Math.max keeps the count from going below zero: 5 becomes 4, and 0 stays 0.
        user.setFollowers(Math.max(0, user.getFollowers() - 1));

        listener.onSuccess(user);
        if (isDiscoverScreen()) {
            if (followTrackListener != null) {
                followTrackListener.trackFollowAction(user, false);
            }
        } else {
            userStateStore.trackFollowSearch(false, user);
        }
        EventBus.getDefault().post(new UserUpdatedEvent(user));
    }

    public final void onUnblockSuccess(UserModel user, UserInteractionListener listener, ApiResponse __) {
        // If the activity is gone or finishing, the result is dropped, leaving the model and the
        // listener untouched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
        user.setBlocked(false);
        listener.onSuccess(user);
    }

    public final void onBlockError(UserModel user, UserInteractionListener listener, ApiError __) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
        // A failed unblock leaves the user marked as blocked before the error reaches the
        // listener.
        user.setBlocked(true);
        listener.onError(__);
    }

    public final void trackFollowEvent(long userId) {
        ActionKeys.ActionType action = ActionKeys.ActionType.FOLLOW;
        // joinNonNull turns the user id into the string identifier sent with the FOLLOW action.
        String id = ActionKeys.joinNonNull(userId);
        trackingService.sendAction(action, id);
    }

    /**
     * Lets discover screens record follow results themselves; isFollow is true after a follow and
     * false after an unfollow.
     */
    public interface UserFollowTrackListener {
        void trackFollowAction(@NonNull UserModel user, boolean isFollow);
    }
}
