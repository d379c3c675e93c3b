/*
 * Packages what a login launch needs: a host Fragment or Activity, an optional after-login action,
 * and optional collect, collection, user and coordinate-uuid payloads. launch starts LoginActivity
 * with these as Intent extras, writing each non-null payload under a fixed key. The static getters
 * read the same keys back out of a result Intent. When a result is expected, the request code is
 * 0x22b, the same code LOGIN_RESULT is built for, so result handling can match the two.
 */
package com.valvilio.room.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valvilio.room.common.ActivityResultHandler;
import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.utils.lambda.OptionalCast;

import java.io.Serializable;

public class LoginRequest {
    /**
     * Built for the same request code that launch passes to startActivityForResult, so the two
     * values must stay equal.
     */
    public static final ActivityResultHandler<Intent> LOGIN_RESULT = ActivityResultHandler.forRequestCode(0x22b);

    public String tag;

    public enum AfterLoginAction {
        collect,
        like,
        follow,
        none
    }

    private final Activity activity;
    private final Fragment fragment;
    private final CollectModel collectModel;
    private final CollectionModel collectionModel;
    private final UserModel userModel;
    private final String coordinateUuid;
    private final AfterLoginAction afterLoginAction;
    /**
     * The constructor forces this to true whenever afterLoginAction is non-null, even if false was
     * passed.
     */
    private final boolean forResult;

    public LoginRequest(
            Fragment fragment,
            Activity activity,
            boolean forResult,
            AfterLoginAction afterLoginAction,
            CollectModel collectModel,
            UserModel userModel,
            CollectionModel collectionModel,
            String coordinateUuid
    ) {
        // Only the case where both hosts are null is rejected; if both are given, launch uses the
        // fragment.
        if (fragment == null && activity == null) {
            throw new IllegalArgumentException("LoginRequest needs either fragment or activity, both are null");
        }

        this.fragment = fragment;
        this.activity = activity;

        // If afterLoginAction is set, result must be expected
        this.forResult = afterLoginAction != null || forResult;

        this.afterLoginAction = afterLoginAction;
        this.collectModel = collectModel;
        this.userModel = userModel;
        this.collectionModel = collectionModel;
        this.coordinateUuid = coordinateUuid;
    }

    /**
     * Falls back to none when the Intent is null, has no "type" extra, or holds something that is
     * not an AfterLoginAction, so callers never get null here.
     */
    public static AfterLoginAction getAfterLoginAction(Intent resultIntent) {
        if (resultIntent != null) {
            final Serializable action = resultIntent.getSerializableExtra("type");
            if (action instanceof AfterLoginAction) {
                return (AfterLoginAction) action;
            }
        }

        return AfterLoginAction.none;
    }

    /**
     * Reads a Parcelable extra and casts it to klass through OptionalCast, giving null when that
     * yields nothing; the intent is dereferenced, so it must be non-null.
     */
    private static <T> T getExtra(Intent intent, String key, Class<T> klass) {
        return OptionalCast
                .wrap(intent.getParcelableExtra(key))
                .castTo(klass)
                .orElse(null);
    }

    public static CollectModel getCollectModel(Intent resultIntent) {
        return getExtra(resultIntent, "collect", CollectModel.class);
    }

    public static UserModel getUserModel(Intent resultIntent) {
        return getExtra(resultIntent, "user", UserModel.class);
    }

    public static CollectionModel getCollectionModel(Intent resultIntent) {
        return getExtra(resultIntent, "collection", CollectionModel.class);
    }

    /**
     * Reads the string launch stores under "coordinate-uuid"; this is null when the extra is
     * absent.
     */
    public static String getCoordinateUuid(Intent resultData) {
        return resultData.getStringExtra("coordinate-uuid");
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    @SuppressWarnings("ConstantConditions")
    public final void launch() {
        // The fragment wins when both hosts are set, and its getActivity() supplies the context
        // for createIntent.
        Activity currentActivity = this.fragment != null
                                   ? this.fragment.getActivity()
                                   : this.activity;
        Intent loginIntent = LoginActivity.createIntent(currentActivity, this.forResult);

        // Each extra is written only when its value is non-null, so missing payloads read back as
        // null, or as none for the action.
        if (this.afterLoginAction != null) {
            loginIntent.putExtra("type", this.afterLoginAction);
        }

        if (this.collectModel != null) {
            loginIntent.putExtra("collect", this.collectModel);
        }

        if (this.collectionModel != null) {
            loginIntent.putExtra("collection", this.collectionModel);
        }

        if (this.userModel != null) {
            loginIntent.putExtra("user", this.userModel);
        }

        if (this.coordinateUuid != null) {
            loginIntent.putExtra("coordinate-uuid", this.coordinateUuid);
        }

        // Starting through the fragment routes the result to the fragment's onActivityResult
        // rather than the activity's; both paths use 0x22b, matching LOGIN_RESULT.
        if (this.forResult) {
            if (this.fragment != null) {
                this.fragment.startActivityForResult(loginIntent, 0x22b);
            } else {
                this.activity.startActivityForResult(loginIntent, 0x22b);
            }
        } else {
            if (this.fragment != null) {
                this.fragment.startActivity(loginIntent);
            } else {
                this.activity.startActivity(loginIntent);
            }
        }
    }
}
