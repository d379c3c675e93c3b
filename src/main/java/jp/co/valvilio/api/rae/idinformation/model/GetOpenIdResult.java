/*
 * Abstract response model of the GetOpenId call, exposing the user's OpenID string and able to
 * travel in an Android Parcel.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * GetOpenId API response.
 */
@AutoParcelGson
public abstract class GetOpenIdResult implements Parcelable {

    /**
     * The User's OpenID
     */
    public abstract String getOpenId();

    public abstract static class Builder {

    }
}
