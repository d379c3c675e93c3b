/*
 * Holds a user's profile text, job, link title, link URLs and avatar picture. Jackson maps it from
 * JSON, and it passes between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor share one fixed order: job, about, linkTitle, linkUrls, imageAvatar. Both
 * sides must change together.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileModel implements Parcelable {

    private String about;

    private String job;

    @JsonProperty("image_avatar")
    private PictureModel imageAvatar;

    @JsonProperty("link_title")
    private String linkTitle;

    /**
     * Starts as an empty list, so a profile whose JSON has no link_urls key returns an empty list
     * rather than null. It also gives the Parcel constructor a list to read into.
     */
    @JsonProperty("link_urls")
    private List<String> linkUrls = new ArrayList<>();

    public ProfileModel() {
    }

    @JsonIgnore
    private ProfileModel(Parcel in) {
        job = in.readString();
        about = in.readString();
        linkTitle = in.readString();
        // readList adds the parcelled entries to the existing linkUrls list instead of creating a
        // new one, which is why the field is initialised where it is declared.
        in.readList(linkUrls, List.class.getClassLoader());
        imageAvatar = in.readTypedObject(PictureModel.CREATOR);
    }

    public String getAbout() {
        return about;
    }

    public PictureModel getImageAvatar() {
        return imageAvatar;
    }

    public String getJob() {
        return job;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public List<String> getLinkUrls() {
        return linkUrls;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setImageAvatar(PictureModel imageAvatar) {
        this.imageAvatar = imageAvatar;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrls(List<String> linkUrls) {
        this.linkUrls = linkUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(job);
        dest.writeString(about);
        dest.writeString(linkTitle);
        dest.writeList(linkUrls);
        // writeTypedObject writes a presence flag before the picture, so the constructor's
        // readTypedObject reads a null imageAvatar back as null.
        dest.writeTypedObject(imageAvatar, 0);
    }

    public static final Creator<ProfileModel> CREATOR = new Creator<ProfileModel>() {
        @Override
        public ProfileModel createFromParcel(Parcel in) {
            return new ProfileModel(in);
        }

        @Override
        public ProfileModel[] newArray(int size) {
            return new ProfileModel[size];
        }
    };
}
