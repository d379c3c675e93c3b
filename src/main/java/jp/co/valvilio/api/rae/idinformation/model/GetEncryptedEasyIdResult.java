/*
 * Abstract response model of the GetEncryptedEasyId call, exposing one easy ID string and able to
 * travel in an Android Parcel.
 */
package jp.co.valvilio.api.rae.idinformation.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * GetEncryptedEasyId API response.
 */
@AutoParcelGson
public abstract class GetEncryptedEasyIdResult implements Parcelable {

    public abstract String getEasyId();

    public abstract static class Builder {
    }
}
