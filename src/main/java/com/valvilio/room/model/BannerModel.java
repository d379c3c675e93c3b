/*
 * Banner data bound from JSON, with snake_case keys mapped onto fields and unknown keys ignored,
 * that can also travel between Android components as a Parcelable. A Parcel is read back by
 * position, so writeToParcel and the private Parcel constructor must keep the same order: id, link
 * URL, image id, alt text, creation date, image. The public CREATOR is what the platform calls to
 * rebuild instances and arrays.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerModel implements Parcelable {

    public static final Parcelable.Creator<BannerModel> CREATOR = new Parcelable
            .Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel source) {
            return new BannerModel(source);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };

    @JsonProperty("alt_text")
    String altText;

    @JsonProperty("created_at")
    Date createdAt;

    String id;

    PictureModel image;

    @JsonProperty("image_id")
    int imageId;

    @JsonProperty("link_url")
    String linkUrl;

    public BannerModel() {
    }

    /**
     * Reached only through CREATOR; each read must match the type and position of the matching
     * write in writeToParcel.
     */
    @JsonIgnore
    private BannerModel(Parcel in) {
        this.id = in.readString();
        this.linkUrl = in.readString();
        this.imageId = in.readInt();
        this.altText = in.readString();
        long tmpCreatedAt = in.readLong();
        // -1 is the marker writeToParcel writes for a null date, so it becomes null again; any
        // other value is epoch milliseconds.
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        // Needs PictureModel's class loader to rebuild the nested image; a null image written by
        // writeParcelable reads back as null.
        this.image = in.readParcelable(PictureModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getAltText() {
        return this.altText;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public String getId() {
        return this.id;
    }

    public PictureModel getImage() {
        return this.image;
    }

    public int getImageId() {
        return this.imageId;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(PictureModel image) {
        this.image = image;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.linkUrl);
        dest.writeInt(this.imageId);
        dest.writeString(this.altText);
        // A long cannot carry null, so a missing date is written as -1 instead of its epoch
        // milliseconds.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeParcelable(this.image, 0);
    }
}
