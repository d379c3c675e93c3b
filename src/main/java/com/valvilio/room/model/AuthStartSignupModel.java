/*
 * Holds three token strings that Jackson fills from JSON through the public no-arg constructor and
 * setters, and that can be passed between Android components as a Parcel. The private constructor
 * and writeToParcel must handle token, access token and refresh token in the same order.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthStartSignupModel implements Parcelable {
    private String token;

    /**
     * Maps the snake_case JSON key; the plain "token" key matches by name and needs no mapping.
     */
    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("refresh_token")
    private String refreshToken;

    public AuthStartSignupModel() { }

    /**
     * Marked ignored so that Jackson never picks this constructor as a creator.
     */
    @JsonIgnore
    private AuthStartSignupModel(Parcel in) {
        token = in.readString();
        accessToken = in.readString();
        refreshToken = in.readString();
    }

    public static final Creator<AuthStartSignupModel> CREATOR = new Creator<AuthStartSignupModel>() {
        @Override
        public AuthStartSignupModel createFromParcel(Parcel in) {
            return new AuthStartSignupModel(in);
        }

        @Override
        public AuthStartSignupModel[] newArray(int size) {
            return new AuthStartSignupModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString restores it as null, so unset tokens survive the
        // round trip.
        dest.writeString(token);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
    }

}
