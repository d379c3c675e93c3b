/*
 * Holds a first name, a last name and an auto_url string. Jackson maps it from JSON, and it passes
 * between Android components as a Parcelable.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RInfoModel implements Parcelable {

    @JsonProperty("auto_url")
    private String autoUrl;
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;

    public RInfoModel() {
    }

    /**
     * Reads firstName, lastName, then autoUrl. This is the order writeToParcel uses, not the order
     * in which the fields are declared. Changing one side without the other would swap the values
     * on the way back.
     */
    @JsonIgnore
    private RInfoModel(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        autoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAutoUrl() {
        return autoUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setAutoUrl(String autoUrl) {
        this.autoUrl = autoUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString in the constructor returns that null unchanged,
        // so missing names survive the round trip.
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(autoUrl);
    }

    public static final Creator<RInfoModel> CREATOR = new Creator<RInfoModel>() {
        @Override
        public RInfoModel createFromParcel(Parcel in) {
            return new RInfoModel(in);
        }

        @Override
        public RInfoModel[] newArray(int size) {
            return new RInfoModel[size];
        }
    };
}
