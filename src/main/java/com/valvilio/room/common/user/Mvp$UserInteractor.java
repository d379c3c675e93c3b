/*
 * Declares the actions a user list screen can take on users and collects: opening screens, asking
 * for login before a follow, and follow, unfollow or unblock requests whose outcome comes back
 * through a listener, with destroy ending pending work.
 */
package com.valvilio.room.common.user;

import androidx.annotation.NonNull;

import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.UserModel;

public interface Mvp$UserInteractor {

    void openMyRoom(@NonNull UserModel user);

    void openCollect(@NonNull CollectModel collect);

    void promptFollow(@NonNull UserModel user);

    void follow(@NonNull UserModel user, @NonNull UserInteractionListener listener);

    void unfollow(@NonNull UserModel user, @NonNull UserInteractionListener listener);

    void unblock(@NonNull UserModel user, @NonNull UserInteractionListener listener);

    void destroy();

    /**
     * Receives the result of follow, unfollow and unblock: the updated model on success, or the
     * API error.
     */
    interface UserInteractionListener {

        void onSuccess(UserModel userModel);

        void onError(ApiError apiError);
    }
}
