/*
 * Starts the login screen with context about what the user was doing, and reads that context back
 * from a received Intent. The constructor fixes a host, a fragment or an activity, plus the
 * optional models. startLogin copies each non-null value into the Intent under a string key, and
 * the static getters read the same keys back. When a result is wanted, the launch uses request
 * code 555, the same code loginResultKey is built for.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.annimon.stream.Optional;
import com.valvilio.room.login.LoginActivity;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.UserModel;

import java.io.Serializable;

public class LoginRequest {
    public final Fragment fragment;
    public final Activity activity;
    public final boolean startForResult;
    public final LoginType type;
    @Nullable
    public final CollectModel collect;
    @Nullable
    public final UserModel user;
    @Nullable
    public final CollectionModel collection;
    @Nullable
    public final String coordinateUuid;
    @Nullable
    public final Long coordinateUserId;
    @Nullable
    public final String coordinateUserType;
    @Nullable
    public final PendingAction rewardAction;
    public String origin;

    /**
     * Uses the same request code, 555, that startLogin launches with.
     */
    public static final ActivityResultDispatcher<Intent> loginResultKey = ActivityResultDispatcher.forRequestCode(555);


    public LoginRequest(final Fragment fragment,
                         final Activity activity,
                         final boolean startForResult,
                         final LoginType type,
                         @Nullable final CollectModel collect,
                         @Nullable final UserModel user,
                         @Nullable final CollectionModel collection,
                         @Nullable final String coordinateUuid,
                         @Nullable final Long coordinateUserId,
                         @Nullable final String coordinateUserType,
                         @Nullable final PendingAction rewardAction
    ) {
        // At least one host is required; if both are set, the fragment takes precedence everywhere
        // below.
        if (fragment == null && activity == null) {
            throw new IllegalArgumentException("LoginRequest needs either fragment or activity, both are null");
        }
        this.fragment = fragment;
        this.activity = activity;
        // Any login type forces a result: type like with startForResult false still yields true,
        // and only a null type leaves the flag as passed.
        this.startForResult = type != null || startForResult;
        this.type = type;
        this.collect = collect;
        this.user = user;
        this.collection = collection;
        this.coordinateUuid = coordinateUuid;
        this.coordinateUserId = coordinateUserId;
        this.coordinateUserType = coordinateUserType;
        this.rewardAction = rewardAction;
    }

    /** The action to resume after login, as the callers that handle the login result name it. */
    @NonNull
    public static LoginType afterLoginAction(@Nullable Intent intent) {
        return getType(intent);
    }

    @NonNull
    public static LoginType getType(@Nullable Intent intent) {
        // Returns none, never null, when the Intent is null, lacks the extra, or holds a value of
        // another type.
        if (intent != null) {
            final Serializable serializable = intent.getSerializableExtra("type");
            if (serializable instanceof LoginType) {
                return (LoginType) serializable;
            }
        }
        return LoginType.none;
    }

    @Nullable
    public static CollectModel getCollect(@NonNull final Intent intent) {
        return getParcelable(intent, "collect", CollectModel.class);
    }

    @Nullable
    public static CollectionModel getCollection(@NonNull final Intent intent) {
        return getParcelable(intent, "collection", CollectionModel.class);
    }

    @Nullable
    public static String getCoordinateUuid(@NonNull final Intent intent) {
        return intent.getStringExtra("coordinate-uuid");
    }

    @Nullable
    public static Long getCoordinateUserId(@NonNull final Intent intent) {
        // getLongExtra returns a primitive, so a missing extra comes back as 0 boxed, not as null.
        return intent.getLongExtra("coordinate-user-id", 0);
    }

    @Nullable
    public static String getCoordinateUserType(@NonNull final Intent intent) {
        return intent.getStringExtra("coordinate-user-type");
    }


    @Nullable
    public static <T> T getParcelable(final Intent intent, final String key, Class<T> clazz) {
        // select keeps the value only if it is an instance of clazz; an absent or other-typed
        // extra gives null.
        return Optional.ofNullable(intent.getParcelableExtra(key)).select(clazz).orElse(null);
    }

    @Nullable
    public static PendingAction getRewardAction(@NonNull final Intent intent) {
        // Plain cast: a missing extra gives null, but a Serializable of another type throws
        // ClassCastException.
        return (PendingAction) intent.getSerializableExtra("reward-action");
    }

    @Nullable
    public static UserModel getUser(@NonNull final Intent intent) {
        return getParcelable(intent, "user", UserModel.class);
    }



    public void startLogin() {
        // With a fragment host, the Intent is built from the fragment's current Activity.
        final Intent intent = LoginActivity.createIntent(fragment != null ? fragment.getActivity() : activity, startForResult);
        // Only non-null values are added, under the same keys the static getters read, so those
        // getters find nothing for unset fields.
        if (type != null) {
            intent.putExtra("type", type);
        }
        if (collect != null) {
            intent.putExtra("collect", collect);
        }
        if (collection != null) {
            intent.putExtra("collection", collection);
        }
        if (user != null) {
            intent.putExtra("user", user);
        }
        if (coordinateUuid != null) {
            intent.putExtra("coordinate-uuid", coordinateUuid);
        }
        if (coordinateUserId != null) {
            intent.putExtra("coordinate-user-id", coordinateUserId);
        }
        if (coordinateUserType != null) {
            intent.putExtra("coordinate-user-type", coordinateUserType);
        }
        if (rewardAction != null) {
            intent.putExtra("reward-action", rewardAction);
        }

        if (startForResult) {
            // Launching through the fragment makes the result arrive at the fragment rather than
            // at its activity.
            if (fragment != null) {
                fragment.startActivityForResult(intent, 555);
            } else {
                activity.startActivityForResult(intent, 555);
            }
        } else {
            if (fragment != null) {
                fragment.startActivity(intent);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * The origin is kept only on this object; startLogin does not put it into the Intent.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }


    /**
     * none is also what getType returns when no usable type was sent.
     */
    public enum LoginType {
        collect,
        like,
        follow,
        reward,
        none
    }
}
