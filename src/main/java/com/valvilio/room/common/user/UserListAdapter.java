/*
 * Backs a list of user rows for a UserListActivity. Each row shows an avatar, a name, a follower
 * count, recent collects or interests, an optional ranking badge, and either a follow toggle, an
 * unblock button or a subscription bell. getView inflates or reuses a row, caches a ViewHolder
 * under a view tag, and runs the bind methods; these store a click target and the user in view
 * tags so one onClick can route every tap. Follow toggles feed debounced Rx streams held in a
 * shared CompositeDisposable, and follow, unfollow and unblock requests are Retrofit calls kept in
 * pendingCalls, so dispose can cancel both. seenIds records user ids so that later pages added by
 * addUsers skip users already shown.
 */
package com.valvilio.room.common.user;

import retrofit2.Call;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.collect.detail.CollectDetailActivity;
import com.valvilio.room.common.list.UserListActivity;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.legacy.services.api.ApiResponse;
import com.valvilio.room.model.BaseModel;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.myroom.MyRoomActivity;
import com.valvilio.room.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ActionKeys;
import unnamed.BlockApi;
import unnamed.FollowApi;
import unnamed.LoginRequest;
import unnamed.ActionBuilder;
import unnamed.GenreIcons;
import unnamed.GlideImageRequestBuilder;
import unnamed.ImageLoader3;
import unnamed.NumberFormatter;
import unnamed.RewardManager;
import unnamed.RoomApiCallback;
import unnamed.RoomRatTracker;
import unnamed.SessionManager;
import unnamed.SharedElementTransition;
import unnamed.UnblockDialogBuilder;
import com.valvilio.room.utils.eventbus.UserFollowEvent;
import unnamed.UserListItemBinding;
import unnamed.UserUpdatedEvent;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is also its own click listener: every clickable view it binds points back to
 * onClick, which reads the ClickTarget and UserModel tags set during binding.
 */
public class UserListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Kinds of tap that onClick handles. Bind methods store one under R.id.tag_type on each
     * clickable view, and taps on views without that tag are ignored.
     */
    public enum ClickTarget {
        user, collect, unblock, subscribe
    }

    /**
     * Which list is shown. It chooses bind branches (search shows interests, ranking shows the
     * rank badge, following shows the bell) and which analytics call a follow triggers. Each
     * constant carries a string resource id for a title.
     */
    public enum ListType {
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

        ListType(int title) {
            this.title = title;
        }

        public int getTitle() {
            return title;
        }
    }

    /**
     * The adapter itself calls onEmpty on the activity when an unblock removes the last entry of
     * the block list.
     */
    public interface OnEmptyListener {
        void onEmpty();
    }

    /**
     * Host activity: the context for image loading and dialogs, the source of the tracking values,
     * the target of onEmpty, and the starter of the profile and collect screens.
     */
    public UserListActivity activity;

    public final LayoutInflater inflater;

    /**
     * Created anew by each unblockUser and dismissed by onUnblockSuccess or onUnblockError. It
     * stays null until the first unblock.
     */
    public ProgressDialog progressDialog;
    public final ListType listType;
    /**
     * Backing list, null until setUsers or addUsers runs; getCount and getItem treat null as
     * empty. addUsers appends into this list in place, so the list passed in first must be
     * mutable.
     */
    public List<UserModel> users;
    /**
     * Ids of the users already in the list, used to drop duplicates from later pages.
     */
    public Set<Long> seenIds;
    /**
     * Selects which branch of trackFollowEvent runs.
     */
    public final boolean ownList;
    /**
     * Every Retrofit call this adapter starts is added here. Entries are not removed when a call
     * completes, so dispose walks every call made so far.
     */
    @Inject
    public Set<Call> pendingCalls;

    /**
     * Holds one checked-change subscription for each bound follow toggle; cleared by dispose.
     */
    public final CompositeDisposable disposables;

    @Inject
    public FollowApi followApi;

    @Inject
    public ImageLoader3 imageLoader;

    @Inject
    public BlockApi blockApi;

    @Inject
    public Resources resources;

    @Inject
    public SessionManager session;

    @Inject
    public RoomRatTracker analytics;

    /**
     * Receives a FOLLOW action after each successful follow.
     */
    @Inject
    public RewardManager followStore;

    /**
     * Makes the bell appearance event fire once until resetBellTracking clears it.
     */
    public boolean subscriptionLogged = false;
    /**
     * Owner of the profile this list belongs to; isBellEligible compares it with the session user.
     */
    public long profileUserId;
    public UserModel.UserType profileUserType;

    /**
     * Injection runs first so the injected fields are set before any binding. The user list starts
     * null; callers supply it with setUsers or addUsers.
     */
    public UserListAdapter(UserListActivity activity, ListType listType, long profileUserId,
            UserModel.UserType profileUserType, boolean ownList) {
        RoomApp.netComponent.inject(this);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.ownList = ownList;
        this.profileUserId = profileUserId;
        this.profileUserType = profileUserType;
        this.listType = listType;
        disposables = new CompositeDisposable();
        seenIds = new HashSet<>();
    }

    /**
     * SessionManager declares that the check may throw; a failed check counts as signed out.
     */
    public final boolean isSignedIn() {
        try {
            return session.isAuthenticated();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called only from onFollowSuccess, so the action is recorded after the server accepted the
     * follow.
     */
    public final void trackFollow(long userId) {
        followStore.sendAction(ActionKeys.ActionType.FOLLOW, ActionKeys.joinNonNull(userId));
    }

    /**
     * Reacts to a debounced toggle change. A signed-out user gets the toggle reset and a login
     * flow instead. Otherwise the UI is updated before the request (following flag, bell, label),
     * the toggle stays disabled until the callback re-enables it, and an error reverts the state.
     * If the model already matches the requested state, no request is sent.
     */
    public final void onFollowToggled(final ViewHolder holder, final CompoundButton followButton, boolean checked) {
        final UserModel user = (UserModel) followButton.getTag(R.id.tag_user);
        // The user tag is set in bindFollowButton; a toggle without it was never bound to a user.
        if (user == null) {
            return;
        }
        if (!isSignedIn()) {
            // Reverts the toggle, since nothing can be followed without a session.
            followButton.setChecked(false);
            LoginRequest loginRequest = ActionBuilder.create().activity(activity)
                    .loginType(LoginRequest.LoginType.follow).user(user).build();
            loginRequest.setOrigin("other");
            loginRequest.startLogin();
            return;
        }

        // Disabled so that no further toggles queue up while the request is in flight. Each early
        // return below and each callback re-enables it.
        followButton.setEnabled(false);

        if (checked) {

            // Already following: the model matches the toggle, so nothing is sent.
            if (user.isFollowing()) {
                followButton.setEnabled(true);
                return;
            }
            // Set before the request so bindBell sees the user as followed and can show the bell;
            // onFollowError sets it back to false.
            user.setFollowing(true);
            bindBell(holder, user);
            followButton.setText(R.string.following);
            Call followCall = followApi.followCall(user.getId());
            // Tracked so that dispose can cancel it if the list is torn down mid-request.
            pendingCalls.add(followCall);

            followCall.enqueue(RoomApiCallback.<ApiResponse>create(
                    response -> onFollowSuccess(user, followButton, response),
                    error -> onFollowError(user, holder, followButton, checked, error)));
        } else {
            // The bell only applies to followed users, so it is hidden at once on unfollow;
            // onUnfollowError shows it again through bindBell.
            holder.bellIcon.setVisibility(View.GONE);
            if (!user.isFollowing()) {
                followButton.setEnabled(true);
                return;
            }

            // The following flag is left set here; onUnfollowSuccess clears it once the server
            // confirms.
            followButton.setText(R.string.follow);
            Call unfollowCall = followApi.unfollowCall(user.getId());
            pendingCalls.add(unfollowCall);
            unfollowCall.enqueue(RoomApiCallback
                    .<ApiResponse>create(response -> onUnfollowSuccess(user, followButton, response),
                            error -> onUnfollowError(holder, user, followButton, checked, error)));
        }

        // Runs for both directions right after the request is queued, before its result is known.
        // The early returns above skip it.
        trackFollowEvent(checked, user, listType);
    }

    /**
     * Mutates receivedItems. isDuplicate adds each new id as a side effect, so a user repeated
     * within the same page is kept once. E.g. seenIds {1,2} and the page [2,3,3] leave [3], and
     * seenIds becomes {1,2,3}.
     */
    public final void removeSeenUsers(List<UserModel> receivedItems) {
        // drop users that were already added
        receivedItems.removeIf(this::isDuplicate);
    }

    /**
     * Replaces the seen set with exactly the ids of the given list. Used when the list is replaced
     * rather than extended.
     */
    public final void resetSeenUsers(List<UserModel> receivedItems) {
        seenIds.clear();
        receivedItems.forEach(this::markSeen);
    }

    /**
     * Replaces the whole list. Neither this nor addUsers calls notifyDataSetChanged, so callers do
     * that themselves.
     */
    public void setUsers(List<UserModel> newUsers) {
        resetSeenUsers(newUsers);
        users = newUsers;
    }

    /**
     * Search results show a user's interests and about text, and every other list type shows
     * recent collects. Each branch hides the other's views because rows are recycled.
     */
    public final void bindTopSection(ViewHolder holder, UserModel user) {
        if (listType == ListType.user_search) {
            bindInterests(holder, user);
        } else {
            bindRecentCollects(holder, user);

        }
    }

    /**
     * Picks the right-hand control for a row. The signed-in user's own row gets neither the toggle
     * nor the unblock button but shows rankNumberText. A blocked user gets the unblock button, and
     * a followable user gets the follow toggle.
     */
    public final void bindFollowButton(final ViewHolder holder, final UserModel user) {
        if (isSignedIn() && user.getId().equals(session.getSessionUserId())) {
            // follow box
            holder.followToggle.setVisibility(View.GONE);

            holder.rankNumberText.setVisibility(View.VISIBLE);

            // block box
            holder.unblockButton.setVisibility(View.GONE);
        } else {
            // user box
            holder.rankNumberText.setVisibility(View.GONE);

            // block box
            holder.unblockButton.setVisibility(View.GONE);

            if (user.isBlocked()) {
                // unblock button
                holder.followToggle.setVisibility(View.GONE);
                holder.unblockButton.setVisibility(View.VISIBLE);
                holder.unblockButton.setOnClickListener(UserListAdapter.this);
                holder.unblockButton.setTag(R.id.tag_type, ClickTarget.unblock);
                holder.unblockButton.setTag(R.id.tag_user, user);
                // The untagged slot holds the ViewHolder so that the unblock click can update this
                // row after the request.
                holder.unblockButton.setTag(holder);
            } else if (user.isFollowable()) {
                // follow toggle
                holder.followToggle.setVisibility(View.VISIBLE);
                holder.followToggle.setText(user.isFollowing() ? R.string.following : R.string.follow);
                holder.followToggle.setTag(R.id.tag_user, user);
                holder.followToggle.setTag(R.id.tag_follower_count, holder.followerCountText);

                // A recycled row still carries the subscription from its previous bind. Removing
                // it from the composite also disposes it, and its cancellable clears the old
                // checked listener.
                Disposable disposable = (Disposable) holder.followToggle.getTag(R.id.tag_follower_listener);
                if (disposable != null) {
                    disposables.remove(disposable);
                }

                // The checked state is set while no listener is attached, so this programmatic
                // change emits nothing.
                holder.followToggle.setChecked(user.isFollowing());
                // The stream emits the current state on subscribe, and skip(1) drops that so only
                // later changes count. debounce waits until a second passes with no change, so
                // quick taps send only the final state: on, off, on within a second yields one
                // true. debounce emits off the main thread, so observeOn brings the result back
                // for UI work.
                Disposable observer = checkedChanges(holder.followToggle)
                        .skip(1L)
                        .debounce(1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(checked -> onFollowChanged(holder, checked));

                disposables.add(observer);
                // Stored on the toggle so that the next bind of this row can find the subscription
                // and remove it.
                holder.followToggle.setTag(R.id.tag_follower_listener, observer);
            }
        }

    }

    /**
     * Only the following list wires the bell to onClick; bindBell then decides whether it is
     * shown.
     */
    public final void bindFollowingBell(ViewHolder holder, UserModel user) {
        if (listType == ListType.following) {
            holder.bellIcon.setOnClickListener(this);
            bindBell(holder, user);
        }
    }

    /**
     * Editors get the no-rank drawable. Other users load their rank icon when a detail URL is set.
     */
    public final void bindAvatar(ViewHolder holder, UserModel user) {
        // user rank
        if (user.getType() == UserModel.UserType.editor) {
            imageLoader.with(activity)
                    .load(R.drawable.common_no_rank)
                    .into(holder.rankIcon);
        } else {
            if (user.getRankIconUrlDetail() != null) {
                new GlideImageRequestBuilder<>(imageLoader.with(activity)
                        .load(user.getRankIconUrlDetail()))
                        .resize(resources, R.dimen.image_size_rank_icon_list, R.dimen.image_size_rank_icon_list)
                        .into(holder.rankIcon);
            }
        }

        // user profile image and box
        if (user.getProfile() != null && user.getProfile().getImageAvatar() != null
                && user.getProfile().getImageAvatar().getUrl() != null) {
            // The avatar loads only when profile, image and URL are all present. The check uses
            // getUrl, while the scaled-down URL is what gets loaded. If any of them is missing,
            // the default profile drawable is shown.
            new GlideImageRequestBuilder<>(imageLoader.with(activity)
                    .load(user.getProfile().getImageAvatar().getScaledDownUrl()))
                    .resize(resources, R.dimen.image_size_user_avatar, R.dimen.image_size_user_avatar)
                    .dontAnimate()
                    .setPlaceholder(R.drawable.user_profile)
                    .setErrorPlaceholder(R.drawable.user_profile)
                    .into(holder.avatarImage);
        } else {
            imageLoader.with(activity)
                    .load(R.drawable.user_profile)
                    .into(holder.avatarImage);
        }

        // Avatar, name and the whole row all carry the user target, so tapping any of them opens
        // the profile.
        holder.avatarImage.setTag(R.id.tag_type, ClickTarget.user);
        holder.avatarImage.setTag(R.id.tag_user, user);
        holder.avatarImage.setOnClickListener(this);
    }

    public final void bindName(ViewHolder holder, UserModel user) {
        holder.nameText.setText(user.getFullname());
        holder.nameText.setTag(R.id.tag_type, ClickTarget.user);
        holder.nameText.setTag(R.id.tag_user, user);
        holder.nameText.setOnClickListener(this);
    }

    /**
     * Ranking list only; position 0 shows rank 1. Ranks 1 to 3 get the crown tinted in their own
     * colour, with the rank and label text in the same colour. From rank 4 on the crown is hidden
     * and the neutral colour is used, so position 3 shows 4 with no crown.
     */
    public final void bindRank(ViewHolder holder, int position) {
        if (this.listType == ListType.user_ranking) {
            holder.rankLayout.setVisibility(View.VISIBLE);
            holder.crownIcon.setVisibility(View.VISIBLE);
            holder.rankText.setText(String.valueOf(position + 1));
            int rank = position + 1;

            if (rank == 1) {
                holder.crownIcon.setImageResource(R.drawable.ic_common_crown);
                holder.crownIcon.setColorFilter(resources.getColor(R.color.rank_1), PorterDuff.Mode.SRC_IN);
                holder.rankText.setTextColor(resources.getColor(R.color.rank_1));
                holder.rankLabelText.setTextColor(resources.getColor(R.color.rank_1));
            } else if (rank == 2) {
                holder.crownIcon.setImageResource(R.drawable.ic_common_crown);
                holder.crownIcon.setColorFilter(resources.getColor(R.color.rank_2), PorterDuff.Mode.SRC_IN);
                holder.rankText.setTextColor(resources.getColor(R.color.rank_2));
                holder.rankLabelText.setTextColor(resources.getColor(R.color.rank_2));
            } else if (rank == 3) {
                holder.crownIcon.setImageResource(R.drawable.ic_common_crown);
                holder.crownIcon.setColorFilter(resources.getColor(R.color.rank_3), PorterDuff.Mode.SRC_IN);
                holder.rankText.setTextColor(resources.getColor(R.color.rank_3));
                holder.rankLabelText.setTextColor(resources.getColor(R.color.rank_3));
            } else {
                holder.crownIcon.setVisibility(View.GONE);
                holder.rankText.setTextColor(resources.getColor(R.color.rank_others));
                holder.rankLabelText.setTextColor(resources.getColor(R.color.rank_others));
            }
        } else {
            holder.rankLayout.setVisibility(View.GONE);
            holder.crownIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to five recent collects in the five fixed image slots. The first loop hides the
     * slots past the collect count: with two collects, slots 2 to 4 are hidden and the second loop
     * fills slots 0 and 1. A null or empty list hides the whole section.
     */
    public final void bindRecentCollects(ViewHolder holder, UserModel user) {
        holder.interestsLayout.setVisibility(View.GONE);
        holder.aboutText.setVisibility(View.GONE);
        List<CollectModel> resentCollects = user.getRecentCollects();
        if (resentCollects != null && resentCollects.size() > 0) {
            holder.recentCollectsLayout.setVisibility(View.VISIBLE);

            for (int i = Math.min(5, resentCollects.size()); i < 5; i++) {
                holder.recentImages.get(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < Math.min(5, resentCollects.size()); i++) {
                ImageView recentImage = holder.recentImages.get(i);
                CollectModel collect = resentCollects.get(i);

                PictureModel imageTop = collect.getImageTop();
                recentImage.setVisibility(View.VISIBLE);
                if (imageTop == null) {
                    // Gives onClick a transition URL tag for a collect that has no top image.
                    recentImage.setTag(R.id.transition_image_url, "DummyInvalidUrlToEnableNoImageTransition");
                    recentImage.setImageResource(R.drawable.common_no_image);
                } else {
                    // Asks the server for a URL scaled to one thumbnail's pixel size, then
                    // overrides and centre-crops to that square.
                    int imageSize = resources.getDimensionPixelSize(R.dimen.image_size_recent_collects);
                    new GlideImageRequestBuilder<>(imageLoader.with(activity)
                            .load(imageTop.getScaledDownUrl(imageSize, imageSize)))
                            .override(imageSize, imageSize)
                            .centerCrop()
                            .setErrorPlaceholder(R.drawable.common_no_image)
                            .into(recentImage);
                    // The full-size URL, not the scaled one, is what onClick hands to the detail
                    // screen for the transition.
                    if (imageTop.getUrl() != null) {
                        recentImage.setTag(R.id.transition_image_url, imageTop.getUrl());
                    }
                }

                // Each thumbnail opens its own collect, found by the id and name tags that onClick
                // reads back.
                recentImage.setTag(R.id.tag_type, ClickTarget.collect);
                recentImage.setTag(R.id.tag_user, user);
                recentImage.setTag(R.id.tag_collect_id, collect.getId());
                recentImage.setTag(R.id.tag_collect_name, collect.getName());
                recentImage.setOnClickListener(this);
            }
        } else {
            holder.recentCollectsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one icon view per interest on each bind. removeAllViews first clears the icons left
     * by a recycled row.
     */
    public final void bindInterests(ViewHolder holder, UserModel user) {
        holder.recentCollectsLayout.setVisibility(View.GONE);
        List<RoomCategoryModel> interests = user.getInterests();
        holder.interestsLayout.removeAllViews();
        if (interests != null && interests.size() > 0) {
            holder.interestsLayout.setVisibility(View.VISIBLE);

            for (BaseModel category : interests) {
                ImageView icon = new ImageView(activity);
                int size = Math.round(activity.getResources().getDimension(R.dimen.image_size_interest_icon_list));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                icon.setLayoutParams(layoutParams);
                // The icon resource is looked up by category id, and the result is unboxed to an
                // int, so the map needs an entry for every id.
                icon.setImageResource(GenreIcons.INSTANCE.getGenreIconMap().get(category.getId()));
                icon.setPadding(0, 0,
                        Math.round(activity.getResources().getDimension(R.dimen.padding_small)), 0);
                holder.interestsLayout.addView(icon);
            }
        } else {
            holder.interestsLayout.setVisibility(View.GONE);
        }

        // Shows the about text only when it is non-empty, and hides it otherwise so a recycled row
        // doesn't show it.
        if (user.getProfile() != null && !TextUtils.isEmpty(user.getProfile().getAbout())) {
            holder.aboutText.setVisibility(View.VISIBLE);
            holder.aboutText.setText(user.getProfile().getAbout());
        } else {
            holder.aboutText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bell only on the following list and only when isBellEligible says so, with the
     * icon reflecting isFavoriteFollowing. It is hidden first so an ineligible recycled row loses
     * it. onFollowToggled and onUnfollowError call this too, to update the bell after a state
     * change.
     */
    public final void bindBell(ViewHolder holder, UserModel user) {
        if (listType == ListType.following) {
            holder.bellIcon.setVisibility(View.GONE);
            if (isBellEligible(user)) {
                if (user.isFavoriteFollowing()) {
                    holder.bellIcon.setImageResource(R.drawable.ic_bell_on);
                } else {
                    holder.bellIcon.setImageResource(R.drawable.ic_bell_off);
                }
                holder.bellIcon.setTag(R.id.tag_type, ClickTarget.subscribe);
                holder.bellIcon.setTag(R.id.tag_user, user);
                holder.bellIcon.setVisibility(View.VISIBLE);
                // Reports that the bell appeared; trackBellShown sends this once.
                trackBellShown();
            }
        }
    }

    public final void trackBellShown() {
        if (!subscriptionLogged) {
            subscriptionLogged = true;
            String ssc = activity.getSsc();
            String pgn = activity.getPgn();
            analytics.trackAppear(ssc, pgn, "subscription_bell");
        }
    }

    /**
     * isOn is the state after the tap: onClick passes the inverse of the current favorite flag.
     */
    public final void trackBellToggle(boolean isOn, UserModel user) {
        String ssc = activity.getSsc();
        String pgn = activity.getPgn();
        String label;
        if (isOn) {
            label = "subscribe";
        } else {
            label = "unsubscribe";
        }
        analytics.trackClick(ssc, pgn, label, "bell", user);
    }

    /**
     * Maps a follow or unfollow to an analytics event by list type. When ownList is set, only the
     * collect and like lists send an event. Otherwise search, both item lists and the two follow
     * lists each map to their own call, and any other type sends nothing.
     */
    public final void trackFollowEvent(boolean isFollow, UserModel user, ListType type) {
        if (ownList) {
            // own list
            if (type == ListType.people_who_collect_it) {
                analytics.trackLikeListFollow(isFollow, user);
            }
            if (type == ListType.people_who_like_it) {
                analytics.trackFollowCollectionLike(isFollow, user);
            }
        } else {
            // other's list
            if (type == ListType.user_search) {
                analytics.trackFollowSearch(isFollow, user);
            } else if (type == ListType.people_who_collect_it) {
                analytics.trackItemCollectionFollow(isFollow, user);
            } else if (type == ListType.people_who_like_it) {
                analytics.trackLikeListFollow(isFollow, user);
            } else if (type == ListType.following) {
                analytics.trackMyRoomFollow("myroom_followlist", isFollow, user);
            } else if (type == ListType.followers) {
                analytics.trackMyRoomFollow("myroom_followerlist", isFollow, user);
            }
        }
    }

    /**
     * Lets the appearance event fire again and rebinds, so a visible bell reports it anew.
     */
    public void resetBellTracking() {
        subscriptionLogged = false;
        notifyDataSetChanged();
    }

    /**
     * Posts two events on the default EventBus so other listeners can refresh this user; both
     * carry the same changed model.
     */
    public final void postUserEvents(final UserModel user) {
        if (user != null) {
            EventBus.getDefault().post(new UserFollowEvent(user));
            EventBus.getDefault().post(new UserUpdatedEvent(user));
        }
    }

    @Override public int getCount() {
        return users != null ? users.size() : 0;
    }

    /**
     * Positions at or past the end give null instead of throwing.
     */
    @Override public Object getItem(final int position) {
        return users != null && position < users.size() ? users.get(position) : null;
    }

    /**
     * Positions at or past the end give 0 instead of throwing.
     */
    @Override public long getItemId(final int position) {
        return users != null && position < users.size() ? users.get(position).getId() : 0L;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View finalConvertView;

        // A convertView is reused only if it carries a ViewHolder under the list-view tag; any
        // other view triggers a fresh inflate.
        if (convertView == null || !(convertView.getTag(R.id.tag_user_list_view) instanceof ViewHolder)) {
            UserListItemBinding binding = UserListItemBinding.inflate(inflater, parent, false);
            finalConvertView = binding.getRoot();
            ViewHolder holder = new ViewHolder(binding);
            finalConvertView.setTag(R.id.tag_user_list_view, holder);
        } else {
            finalConvertView = convertView;
        }

        ViewHolder holder = (ViewHolder) finalConvertView.getTag(R.id.tag_user_list_view);

        // Unlike getItem, this reads the list directly and so relies on positions staying within
        // getCount.
        final UserModel user = users.get(position);
        holder.followerCountText.setText(NumberFormatter.format(user.getFollowers()));
        // Each bind method sets up its own part of the row, so a recycled row is rebound section
        // by section.
        bindFollowButton(holder, user);
        bindFollowingBell(holder, user);

        bindAvatar(holder, user);

        bindName(holder, user);

        bindTopSection(holder, user);

        bindRank(holder, position);

        // entire user box
        finalConvertView.setTag(R.id.tag_type, ClickTarget.user);
        // The row itself is also a user target, so taps outside the specific controls open the
        // profile.
        finalConvertView.setTag(R.id.tag_user, user);
        finalConvertView.setOnClickListener(this);

        return finalConvertView;
    }

    /**
     * Appends a page. The first page seeds seenIds and becomes the backing list itself. Later
     * pages lose ids already seen and are then appended, so [1,2] followed by [2,3] gives [1,2,3].
     */
    public void addUsers(List<UserModel> newList) {
        if (users == null) {
            resetSeenUsers(newList);
            users = newList;
        } else {
            removeSeenUsers(newList);
            users.addAll(newList);
        }
    }

    /**
     * The bell shows only on the signed-in user's own profile list, and only when that profile is
     * not a temporary member. The row's user must also be followed, neither blocked nor blocking,
     * and not a temporary member. Viewing someone else's following list gives false for every row.
     */
    public final boolean isBellEligible(UserModel user) {
        boolean isMyPage = session.getSessionUserId() != null
                && session.getSessionUserId().longValue() == profileUserId;
        boolean isTempMember = profileUserType == UserModel.UserType.temporary_member;
        boolean isUserTempMember = user.getType() == UserModel.UserType.temporary_member;
        return isSignedIn()
                && isMyPage && !isTempMember
                && user.isFollowing() && !user.isBlocked()
                && !user.isBlocking() && !isUserTempMember;
    }

    /**
     * Cancels every tracked call and disposes all toggle subscriptions, which also detaches their
     * checked listeners. clear, unlike dispose, leaves the composite usable for later binds.
     */
    public void dispose() {
        for (Call apiCall : pendingCalls) {
            if (apiCall != null) {
                apiCall.cancel();
            }
        }

        disposables.clear();
    }

    public List<UserModel> getUsers() {
        return users;
    }

    /**
     * Shows a dialog only for HTTP 400 errors, picking the message by the code found in
     * messageCode, with a common message for any other code. Every error then reverts the toggle's
     * label and checked state. The revert emits on the debounced stream, but the model already
     * matches by then, so onFollowToggled returns without a new request.
     */
    public final void showFollowError(final boolean checked, final CompoundButton followButton, final ApiError error) {
        if (error != null && error.code == 400) {
            int message;
            if (error.messageCode.contains("R127")) {
                message = R.string.error_r127;
            } else if (error.messageCode.contains("R152")) {
                message = R.string.error_r152;
            } else if (error.messageCode.contains("R200")) {
                message = R.string.follow_error_r200;
            } else {
                message = R.string.error_common;
            }

            new UnblockDialogBuilder(activity)
                    .setTitle(R.string.error)
                    .setPositiveButton(R.string.ok, null)
                    .setMessage(message)
                    .show();
        }
        followButton.setText(checked ? R.string.follow : R.string.following);
        followButton.setChecked(!checked);
    }

    /**
     * Routes taps by the ClickTarget tag; views without one do nothing. The user tag is read for
     * every target, and the collect and unblock cases rely on the bind methods having set it along
     * with the type.
     */
    @Override public void onClick(View v) {
        final ClickTarget actionTarget = (ClickTarget) v.getTag(R.id.tag_type);
        if (actionTarget != null) {
            UserModel user = (UserModel) v.getTag(R.id.tag_user);
            switch (actionTarget) {
                case user:
                    // Opens the user's room screen for a result.
                    activity.startActivityForResult(
                            MyRoomActivity.newIntent(activity, user, null, null),
                            102);
                    break;
                case collect:
                    boolean isMyCollect = (user.getId().equals(session.getSessionUserId()));
                    long collectId = (long) v.getTag(R.id.tag_collect_id);
                    String collectName = (String) v.getTag(R.id.tag_collect_name);

                    // prepare transition
                    SharedElementTransition.getInstance().addSharedElement(resources.getString(R.string.transition_image_1), v);
                    // The view is registered and then popped under the same transition name. If
                    // pop gives null, the detail screen opens without a shared-element animation.
                    String transitionName = activity.getString(R.string.transition_image_1);
                    Pair<View, String> transPair = SharedElementTransition.getInstance().pop(transitionName);

                    Intent intent = CollectDetailActivity.Companion.createIntent(activity, collectId,
                            collectName, isMyCollect);
                    if (transPair != null) {
                        @SuppressWarnings("unchecked")
                        Pair<View, String>[] pairs = new Pair[] {transPair};
                        // The transition URL tag set in bindRecentCollects goes to the detail
                        // screen as an extra.
                        String transitionImageUrl = (String) transPair.first.getTag(R.id.transition_image_url);
                        intent.putExtra("CollectDetailActivitytransition-image-url",
                                transitionImageUrl);
                        activity.startActivityForResult(intent, 9125,
                                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs).toBundle());
                    } else {
                        activity.startActivityForResult(intent, 9125);
                    }
                    break;
                case unblock:
                    // The untagged slot holds the row's ViewHolder, set in bindFollowButton.
                    final ViewHolder holder = (ViewHolder) v.getTag();
                    new UnblockDialogBuilder(activity)
                            .setTitle(R.string.list_unblock_user)
                            .setMessage(R.string.unblock_dialog_message)
                            .setPositiveButton(R.string.ok, (dialog, which) -> unblockUser(user, holder, dialog, which))
                            .setNegativeButton(R.string.block_cancel, null)
                            .show();
                    break;
                case subscribe:
                    if (user != null) {
                        // Tracks the state the bell will move to, then leaves the actual
                        // subscription change to the activity.
                        trackBellToggle(!user.isFavoriteFollowing(), user);
                        activity.followSelectedUser(user);
                    }
                    break;
            }
        }
    }

    /**
     * Hides the bell at once and then rebinds all rows. The rebind runs bindBell again, which
     * keeps the bell hidden for a user who is no longer followed.
     */
    public final void hideBell(ViewHolder holder) {
        holder.bellIcon.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    /**
     * Stops once the activity is finishing, so nothing more is shown on a closing window. On the
     * block list the user is removed, and an emptied list notifies the activity. Elsewhere the row
     * switches back to the follow toggle. A confirmation dialog then shows and closes itself after
     * a delay taken from resources.
     */
    public final void onUnblockSuccess(UserModel user, ViewHolder holder, ApiResponse response) {
        // dismiss progress dialog
        if (!activity.isFinishing()) {
            progressDialog.dismiss();
        } else {
            return;
        }

        user.setBlocked(false);
        // Removes the row's model from the backing list; the rebind below drops the row.
        if (listType == ListType.block_users_list) {
            users.remove(user);

            if (users.size() == 0 && activity != null) {
                activity.onEmpty();
            }
            notifyDataSetChanged();
        } else {
            holder.followToggle.setVisibility(View.VISIBLE);
            holder.unblockButton.setVisibility(View.GONE);
            notifyDataSetChanged();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View customAlertDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_report_finish, null);
        ViewUtils.setTextById(customAlertDialog,
                R.id.tv_report_text, resources.getString(R.string.unblock_success_message));

        AlertDialog alert = builder
                .setView(customAlertDialog)
                .create();
        if (alert != null) {
            alert.show();
            if (alert.getWindow() != null) {
                int reportFinishWidth = Math.round(resources.getDimension(R.dimen.width_collect_finish_dialog));
                alert.getWindow().setLayout(reportFinishWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The delay comes from an integer resource and is read in milliseconds, as postDelayed
            // takes it.
            new Handler().postDelayed(() -> alert.dismiss(), resources.getInteger(R.integer.time_collect_finish_dialog_dismiss));
        }
    }

    /**
     * Uses the same finishing check as the success path. Any unblock failure shows the common
     * error message, whatever its code.
     */
    public final void onUnblockError(ApiError error) {
        // dismiss progress dialog
        if (!activity.isFinishing()) {
            progressDialog.dismiss();
        } else {
            return;
        }

        new UnblockDialogBuilder(activity)
                .setTitle(R.string.error)
                .setMessage(R.string.error_common)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Runs from the dialog's OK button. A non-cancelable spinner covers the screen until the
     * call's callback dismisses it. The dialog and which parameters match the click listener
     * signature and are not used.
     */
    public final void unblockUser(final UserModel user, final ViewHolder holder, DialogInterface dialog, int which) {
        // show progress
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.progressbar_text_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        Call unblockRequest = blockApi.unblockUserCall(user.getId());

        unblockRequest.enqueue(RoomApiCallback.<ApiResponse>create(
                response -> onUnblockSuccess(user, holder, response),
                this::onUnblockError));

        // Tracked so that dispose can cancel it.
        pendingCalls.add(unblockRequest);
    }

    /**
     * Re-enables the toggle, posts the updated user to the event bus and records the follow
     * action. The model was already marked as followed before the request.
     */
    public final void onFollowSuccess(UserModel user, CompoundButton followButton, ApiResponse response) {
        postUserEvents(user);
        followButton.setEnabled(true);
        trackFollow(user.getId());
    }

    /**
     * Undoes the early follow: clears the flag, hides the bell and rebinds, then reverts the
     * toggle through showFollowError.
     */
    public final void onFollowError(UserModel user, ViewHolder holder, CompoundButton followButton, boolean checked,
            ApiError error) {
        user.setFollowing(false);
        hideBell(holder);
        followButton.setEnabled(true);
        showFollowError(checked, followButton, error);
    }

    /**
     * The model is marked unfollowed only after the server confirms, and the favorite flag behind
     * the bell is cleared with it.
     */
    public final void onUnfollowSuccess(UserModel user, CompoundButton followButton, ApiResponse response) {
        user.setFollowing(false);
        user.setFavoriteFollowing(false);
        postUserEvents(user);
        followButton.setEnabled(true);
    }

    /**
     * The model still says following, so bindBell can show the bell again before the toggle is
     * reverted.
     */
    public final void onUnfollowError(final ViewHolder holder, final UserModel user, final CompoundButton followButton,
            boolean checked, final ApiError error) {
        bindBell(holder, user);
        followButton.setEnabled(true);
        showFollowError(checked, followButton, error);
    }

    /**
     * Set.add returns false for an id already present, so this both tests and records: the first
     * sighting returns false, and later ones return true.
     */
    public final boolean isDuplicate(UserModel model) {
        return !seenIds.add(model.getId());
    }

    public final void markSeen(UserModel model) {
        seenIds.add(model.getId());
    }

    /**
     * Bridge from the Rx subscription to onFollowToggled, using the holder's own toggle.
     */
    public final void onFollowChanged(ViewHolder holder, Boolean enabled) throws Exception {
        onFollowToggled(holder, holder.followToggle, enabled);

    }

    /**
     * The toggle's checked state, first as it is and then at each change, until disposed.
     */
    private static Observable<Boolean> checkedChanges(CompoundButton button) {
        return Observable.create(emitter -> {
            emitter.onNext(button.isChecked());
            // This listener replaces any other on the button. setCancellable removes it on
            // dispose, so a recycled toggle stops feeding the old row's stream.
            button.setOnCheckedChangeListener((view, checked) -> emitter.onNext(checked));
            emitter.setCancellable(() -> button.setOnCheckedChangeListener(null));
        });
    }

    /**
     * Caches a row's views from the binding. recentImages holds the five thumbnails in order, so
     * index i is the i-th recent collect slot.
     */
    public class ViewHolder {
        public final ImageView recentImage1;
        public final ImageView recentImage2;
        public final ImageView recentImage3;
        public final ImageView recentImage4;
        public final ImageView recentImage5;
        public final TextView aboutText;
        public final LinearLayout interestsLayout;
        public final LinearLayout recentCollectsLayout;
        public final ImageView bellIcon;
        public final ToggleButton followToggle;
        public final Button unblockButton;
        public final TextView followerCountText;
        public final ImageView rankIcon;
        public final TextView nameText;
        public final CircleImageView avatarImage;
        public final TextView rankNumberText;
        public final LinearLayout rankLayout;
        public final ImageView crownIcon;
        public final TextView rankText;
        public final TextView rankLabelText;
        public final List<ImageView> recentImages;

        public ViewHolder(UserListItemBinding binding) {
            recentImage1 = binding.recentImage1;
            recentImage2 = binding.recentImage2;
            recentImage3 = binding.recentImage3;
            recentImage4 = binding.recentImage4;
            recentImage5 = binding.recentImage5;
            aboutText = binding.aboutText;
            interestsLayout = binding.interestsLayout;
            recentCollectsLayout = binding.recentCollectsLayout;
            bellIcon = binding.bellIcon;
            followToggle = binding.followToggle;
            unblockButton = binding.unblockButton;
            followerCountText = binding.followerCountText;
            rankIcon = binding.rankIcon;
            nameText = binding.nameText;
            avatarImage = binding.avatarImage;
            rankNumberText = binding.rankNumberText;
            rankLayout = binding.rankLayout;
            crownIcon = binding.crownIcon;
            rankText = binding.rankText;
            rankLabelText = binding.rankLabelText;
            recentImages = new LinkedList<>();
            recentImages.add(recentImage1);
            recentImages.add(recentImage2);
            recentImages.add(recentImage3);
            recentImages.add(recentImage4);
            recentImages.add(recentImage5);
        }
    }
}
