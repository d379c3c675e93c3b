package com.valvilio.room.services.sso;

import com.valvilio.baas.sdk.rae.AccessToken;
import com.valvilio.room.model.UserModel;

import unnamed.AuthResult;

/**
 * One sign-in state as SessionService emits it: the user the app knows and the platform token
 * that carries the app's own API token in its parameters. EMPTY means signed out.
 */
public class Session {

    public static final Session EMPTY = new Session(null, null);

    /**
     * Key under which RakutenSDKManager.storeSession keeps the app's API token in the token's map.
     */
    static final String ROOM_TOKEN_KEY = "room_accessToken";

    public final UserModel user;
    public final AccessToken accessToken;

    Session(UserModel user, AccessToken accessToken) {
        this.user = user;
        this.accessToken = accessToken;
    }

    /**
     * The legacy form of the app's current session: its user (null until the user is fetched) and
     * the app API token under ROOM_TOKEN_KEY; signed out gives EMPTY.
     */
    static Session of(AuthResult result) {
        if (!result.isLoggedIn()) {
            return EMPTY;
        }
        UserModel user = result.getUser();
        AccessToken token = null;
        if (result.getAccessToken() != null) {
            token = new AccessToken();
            token.accessToken = result.getAccessToken();
            token.additionalParameters.put(ROOM_TOKEN_KEY, result.getAccessToken());
            if (user != null && user.getProfile() != null && user.getProfile().getImageAvatar() != null) {
                token.additionalParameters.put("room_userImageAvatarUrl", user.getProfile().getImageAvatar().getUrl());
            }
        }
        return new Session(user, token);
    }

    /**
     * The app API token sent with each request, or null when signed out or not yet exchanged.
     */
    public String getToken() {
        if (accessToken == null || accessToken.additionalParameters == null) {
            return null;
        }
        return accessToken.additionalParameters.get(ROOM_TOKEN_KEY);
    }

    /**
     * The user id as the session layer hands it out; enabled only while a token is held.
     */
    public AppUser getAppUser() {
        if (user == null || user.getId() == null) {
            return AppUser.EMPTY;
        }
        AppUserBuilder builder = AppUserBuilder.newBuilder();
        builder.userId = user.getId();
        builder.enabled = accessToken != null;
        return builder.build();
    }
}
