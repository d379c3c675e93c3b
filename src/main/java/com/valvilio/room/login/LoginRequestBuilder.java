/*
 * Collects the arguments for a LoginRequest through chainable setters and hands them to its
 * constructor in build. Nothing is checked here: unset fields stay null or false. build throws
 * IllegalArgumentException when neither activity nor fragment was set. A non-null afterLoginAction
 * turns forResult on no matter what setForResult was given. Setters may be called in any order and
 * repeated, and the last value wins.
 */
package com.valvilio.room.login;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.model.CollectionModel;
import com.valvilio.room.model.UserModel;

public class LoginRequestBuilder {

    public Activity activity;
    public Fragment fragment;
    public LoginRequest.AfterLoginAction afterLoginAction;
    private CollectModel collectModel;
    private CollectionModel collectionModel;
    public UserModel userModel;
    private String coordinateUuid;
    /**
     * Can also be set directly, bypassing the setter; false is only honoured when no after-login
     * action is set.
     */
    public boolean forResult;

    public static LoginRequestBuilder create() {
        return new LoginRequestBuilder();
    }

    public final LoginRequestBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public final LoginRequestBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public final LoginRequestBuilder setAfterLoginAction(LoginRequest.AfterLoginAction afterLoginAction) {
        this.afterLoginAction = afterLoginAction;
        return this;
    }

    public final LoginRequestBuilder setCollectModel(CollectModel collectModel) {
        this.collectModel = collectModel;
        return this;
    }

    public final LoginRequestBuilder setCollectionModel(CollectionModel collectionModel) {
        this.collectionModel = collectionModel;
        return this;
    }

    public final LoginRequestBuilder setUserModel(UserModel userModel) {
        this.userModel = userModel;
        return this;
    }

    public final LoginRequestBuilder setCoordinateUuid(String coordinateUuid) {
        this.coordinateUuid = coordinateUuid;
        return this;
    }

    public final LoginRequestBuilder setForResult(boolean forResult) {
        this.forResult = forResult;
        return this;
    }

    /**
     * Each call makes a new LoginRequest from the current field values, so the builder can be
     * changed and built again.
     */
    public final LoginRequest build() {
        return new LoginRequest(
                this.fragment,
                this.activity,
                this.forResult,
                this.afterLoginAction,
                this.collectModel,
                this.userModel,
                this.collectionModel,
                this.coordinateUuid
        );
    }
}
