/*
 * Item picture URLs in three sizes, bound from JSON and passed between components as a Parcelable.
 * Each URL getter returns the stored value run through PictureModel.facadeTshopUrl, not the raw
 * field. The Parcel, however, carries the raw fields, so a round trip restores them for the
 * getters to transform again.
 */
package com.valvilio.room.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemPictureModel implements Parcelable {

    public static final Parcelable.Creator<ItemPictureModel> CREATOR = new Parcelable.Creator<ItemPictureModel>() {

        @Override
        public ItemPictureModel createFromParcel(Parcel source) {
            return new ItemPictureModel(source);
        }

        @Override
        public ItemPictureModel[] newArray(int size) {
            return new ItemPictureModel[size];
        }
    };

    /**
     * Bound from the "image_url_80" key, unlike the other two fields whose keys follow their
     * names.
     */
    @JsonProperty("image_url_80")
    private String imageUrl;

    @JsonProperty("medium_image_url")
    private String mediumImageUrl;

    @JsonProperty("small_image_url")
    private String smallImageUrl;

    public ItemPictureModel() {
    }

    @JsonIgnore
    private ItemPictureModel(Parcel in) {
        // Reads the three strings in the same order writeToParcel writes them.
        this.imageUrl = in.readString();
        this.mediumImageUrl = in.readString();
        this.smallImageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return PictureModel.facadeTshopUrl(imageUrl);
    }

    public String getMediumImageUrl() {
        return PictureModel.facadeTshopUrl(mediumImageUrl);
    }

    /**
     * Kept out of JSON output; applies PictureModel.scaleDown to the same transformed medium URL
     * that getMediumImageUrl returns.
     */
    @JsonIgnore
    public Uri getScaledDownMediumImageUrl() {
        return PictureModel.scaleDown(PictureModel.facadeTshopUrl(mediumImageUrl));
    }

    public String getSmallImageUrl() {
        return PictureModel.facadeTshopUrl(smallImageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMediumImageUrl(String mediumImageUrl) {
        this.mediumImageUrl = mediumImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw stored URLs rather than the getter results, so transforms are not applied
        // twice after unparcelling.
        dest.writeString(this.imageUrl);
        dest.writeString(this.mediumImageUrl);
        dest.writeString(this.smallImageUrl);
    }
}
