/*
 * Binds user rows and runs their follow and unblock actions, choosing what a row shows from the
 * latest AppUser. The constructor subscribes to the state stream at once, so state is
 * AppUser.DEFAULT only until the first emission; destroy disposes that subscription and then the
 * interactor. Unblocking runs from a blocked row's confirm dialog through removeUser to
 * interactor.unblock with a UserActionCallback. Following runs through FollowSwitchListener.
 */
package com.valvilio.room.common.user;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.valvilio.room.R;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.model.UserModel;

import unnamed.AppUser;
import unnamed.ItemPresenter;
import io.reactivex.Observable;
import unnamed.UserItemView;
import io.reactivex.disposables.Disposable;

public class UserPresenter implements ItemPresenter {

    public final UserAdapter adapter;
    public final Mvp$UserInteractor interactor;
    public final UserAdapter.UserListType listType;
    public final Disposable disposable;

    public AppUser state = AppUser.DEFAULT;

    public UserPresenter(@NonNull UserAdapter adapter, @NonNull Mvp$UserInteractor interactor, @NonNull UserAdapter.UserListType listType, @NonNull Observable<AppUser> state) {
        this.interactor = interactor;
        this.listType = listType;
        this.adapter = adapter;
        disposable = state.doOnNext(this::onStateChanged).subscribe();
    }

    public static UserAdapter getAdapter(UserPresenter presenter) {
        return presenter.adapter;
    }

    public static AppUser getState(UserPresenter presenter) {
        return presenter.state;
    }

    public static UserAdapter.UserListType getListType(UserPresenter presenter) {
        return presenter.listType;
    }

    public static Mvp$UserInteractor getInteractor(UserPresenter presenter) {
        return presenter.interactor;
    }

    @Override
    public void bind(@NonNull final UserItemView holder, @NonNull final UserModel user, int position) {
        holder.bindModel(user, interactor::openMyRoom);

        // The logged-in user's own row gets no controls. Otherwise blocked takes precedence over
        // followable, and a row that is neither gets none of these three calls.
        if (state.loggedIn && state.id == user.getId().longValue()) {
            /* hide follow button and collect */
            holder.hideActions();
        } else if (user.isBlocked()) {
            /* handle blocked users */
            holder.showBlocked(user, model -> onBlockedClicked(holder, model));
        } else if (user.isFollowable()) {
            holder.showFollowSwitch(user, new FollowSwitchListener(holder, user));
        }

        /* set badges */
        if (user.getType() == UserModel.UserType.editor) {
            // An editor badge takes precedence; the rank icon shows only for non-editors that have
            // a rank icon URL.
            holder.showEditorBadge();
        } else if (user.getRankIconUrlDetail() != null) {
            holder.showRankIcon(user);
        }

        /* conditional display for search result */
        if (listType == UserAdapter.UserListType.user_search) {
            holder.showSearchResult(user);
        } else {
            holder.showCollectAction(user, interactor::openCollect);
        }

        /* add rank for ranking */
        if (listType == UserAdapter.UserListType.user_ranking) {
            // Rank is 1-based: position 0 shows 1 and position 9 shows 10.
            holder.showRank(position + 1);
        } else {
            holder.clearExtras();
        }
    }

    @Override
    public void destroy() {
        disposable.dispose();
        interactor.destroy();
    }

    public final void onStateChanged(AppUser appUser) throws Exception {
        this.state = appUser;
    }

    /**
     * A tap on a blocked row only asks for confirmation; the unblock request starts from the
     * confirm callback.
     */
    public final void onBlockedClicked(UserItemView holder, UserModel user) {
        confirmBlock(user, holder);
    }

    public final void removeUser(UserItemView holder, UserModel user) {
        // UserActionCallback hides this loading state on both success and error.
        holder.showLoading();
        interactor.unblock(user, new UserActionCallback(this, holder));
    }

    public final void confirmBlock(@NonNull final UserModel user, @NonNull final UserItemView holder) {
        holder.showConfirmBlock(() -> removeUser(holder, user));
    }

    public class FollowSwitchListener implements CompoundButton.OnCheckedChangeListener {
        public final UserModel model;

        public UserItemView holder;

        public FollowSwitchListener(UserItemView holder, UserModel model) {
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // When logged out, the switch is forced off and the interactor prompts instead of
            // sending a request.
            if (!state.loggedIn) {
                holder.setFollowing(false);
                interactor.promptFollow(model);
            } else {
                // The switch returns to its old position at once and moves to isChecked only in
                // onSuccess, so a failed request leaves the prior state showing.
                holder.setFollowing(!isChecked);
                Mvp$UserInteractor.UserInteractionListener listener = new Mvp$UserInteractor.UserInteractionListener() {

                    @Override
                    public void onError(ApiError error) {
                        // Only a 400 shows a message; null and other codes leave the reverted
                        // switch alone. messageCode is matched by substring in the order R127,
                        // R152, R200, so a code containing both R152 and R200 shows the R152 text.
                        // No match falls back to error_common.
                        if (error != null && error.code == 400) {
                            int messageId = R.string.error_common;
                            if (error.messageCode.contains("R127")) {
                                messageId = R.string.error_r127;
                            } else if (error.messageCode.contains("R152")) {
                                messageId =  R.string.error_r152;
                            } else if (error.messageCode.contains("R200")) {
                                messageId = R.string.follow_error_r200;
                            }

                            holder.showErrorMessage(messageId);
                        }
                    }

                    @Override
                    public void onSuccess(UserModel user) {
                        holder.setFollowing(isChecked);
                        holder.updateModel(user);
                    }
                };
                // isChecked is the position the user chose: true follows and false unfollows, both
                // with the same listener.
                if (isChecked) {
                    interactor.follow(model, listener);
                } else {
                    interactor.unfollow(model, listener);
                }
            }
        }
    }
}
