/*
 * Holds a room's name, about text, published flag and banner picture. Jackson maps it from JSON,
 * and it passes between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor use the same order: name, about, flgPublished, imageBanner.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomModel implements Parcelable {

    private String name;

    private String about;

    /**
     * Kept as the raw string from flg_published; nothing here turns it into a boolean.
     */
    @JsonProperty("flg_published")
    private String flgPublished;

    @JsonProperty("image_banner")
    private PictureModel imageBanner;


    public RoomModel() {
    }

    @JsonIgnore
    private RoomModel(Parcel in) {
        name = in.readString();
        about = in.readString();
        flgPublished = in.readString();
        // readTypedObject reads the presence flag written by writeTypedObject, so a room without a
        // banner comes back with imageBanner set to null.
        imageBanner = in.readTypedObject(PictureModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAbout() {
        return about;
    }

    public String getFlgPublished() {
        return flgPublished;
    }

    public PictureModel getImageBanner() {
        return imageBanner;
    }

    public String getName() {
        return name;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setFlgPublished(String flgPublished) {
        this.flgPublished = flgPublished;
    }

    public void setImageBanner(PictureModel imageBanner) {
        this.imageBanner = imageBanner;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(about);
        dest.writeString(flgPublished);
        // Must stay last, because the constructor reads the banner after the three strings.
        dest.writeTypedObject(imageBanner, 0);
    }

    public static final Creator<RoomModel> CREATOR = new Creator<RoomModel>() {
        @Override
        public RoomModel createFromParcel(Parcel in) {
            return new RoomModel(in);
        }

        @Override
        public RoomModel[] newArray(int size) {
            return new RoomModel[size];
        }
    };
}
