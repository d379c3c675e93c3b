/*
 * Deprecated Parcelable model holding a member's access token; the @AutoParcelGson annotation
 * marks it for a generated concrete subclass, in the same way AutoParcelGson_UserProfile
 * implements UserProfile.
 */
package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * The authorization details of a member.
 */
@AutoParcelGson
@Deprecated
public abstract class UserAuth implements Parcelable {

    public abstract String getAccessToken();

    @Deprecated
    public abstract static class Builder {
    }

}
