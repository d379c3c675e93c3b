package unnamed;

import androidx.annotation.NonNull;

import com.valvilio.room.model.UserModel;

/**
 * Binds the rows of common.user.UserAdapter; destroy ends what it started (subscriptions and
 * requests) when the list goes away.
 */
public interface ItemPresenter {
    void bind(@NonNull UserItemView holder, @NonNull UserModel user, int position);

    void destroy();
}
