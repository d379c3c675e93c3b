/*
 * Handles the result of an unblock request that UserPresenter.removeUser starts for one row, and
 * updates that row and the shared adapter. Both outcomes first hide the row's loading state. An
 * error shows the row's error view, while success edits the list or the follow switch, redraws the
 * adapter and finishes with onDone.
 */
package com.valvilio.room.common.user;

import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.model.UserModel;

import unnamed.UserItemView;

public class UserActionCallback implements Mvp$UserInteractor.UserInteractionListener {
    public final UserPresenter presenter;
    public final UserItemView holder;

    public UserActionCallback(UserPresenter presenter, UserItemView holder) {
        this.presenter = presenter;
        this.holder = holder;
    }

    @Override
    public void onError(ApiError error) {
        holder.hideLoading();
        holder.showError();
    }

    @Override
    public void onSuccess(UserModel user) {
        holder.hideLoading();

        // On the block list the unblocked user leaves the list. On other lists the switch
        // follows the server's isFollowing value.
        if (UserPresenter.getListType(presenter) == UserAdapter.UserListType.block_users_list) {
            UserPresenter.getAdapter(presenter).getItems().remove(user);
        } else {
            holder.setFollowing(user.isFollowing());
            holder.refreshFollowState();
        }

        // Runs in both branches, because a removed item gets no narrower change notification.
        UserPresenter.getAdapter(presenter).notifyDataSetChanged();

        holder.onDone();
    }
}
