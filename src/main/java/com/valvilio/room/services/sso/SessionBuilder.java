package com.valvilio.room.services.sso;

import com.valvilio.baas.sdk.rae.AccessToken;
import com.valvilio.room.model.UserModel;

/**
 * Collects the parts of a Session; fields left null give a session without user or token.
 */
public class SessionBuilder {

    public UserModel user;
    public AccessToken accessToken;

    public static SessionBuilder create() {
        return new SessionBuilder();
    }

    public final Session build() {
        return new Session(user, accessToken);
    }
}
