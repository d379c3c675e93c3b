package jp.co.valvilio.api.rae.globalmemberinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Values as the API returns them; the generated AutoParcelGson_UpdateMemberParam holds them and binds the JSON.
 */
@AutoParcelGson
public abstract class UpdateMemberParam implements Parcelable {

    public abstract String getUsername();

    public abstract String getPassword();

    public abstract String getIpAddress();

    public abstract String getRegistrationRoute();

    public abstract String getClientMemberId();

    public abstract String getSecurityParameters();

    public abstract UserProfile getProfile();

    public abstract static class Builder {
    }
}
