/*
 * Describes a room category: a name, an image and its id, a user count and a selected flag.
 * Jackson maps it from JSON, and it passes between Android components as a Parcelable. It extends
 * BaseModel, whose id is written to the Parcel first and read back first. equals and hashCode
 * combine BaseModel's results with this class's fields.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomCategoryModel extends BaseModel implements Parcelable {

    private String name;

    @JsonProperty("image_id")
    private long imageId;

    private PictureModel image;

    private int users;


    /**
     * The JSON key setting fills isSelected through this annotation.
     */
    @JsonProperty("setting")
    private boolean isSelected;

    public RoomCategoryModel() {
    }

    @JsonIgnore
    private RoomCategoryModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        imageId = in.readLong();
        // readValue pairs with writeValue, which tags the value with its type, so a null image
        // reads back as null. The PictureModel class loader lets the Parcel resolve that class.
        image = (PictureModel) in.readValue(PictureModel.class.getClassLoader());
        users = in.readInt();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so an instance of a subclass never equals a
        // RoomCategoryModel.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RoomCategoryModel that = (RoomCategoryModel) o;
        return imageId == that.imageId && users == that.users && isSelected == that.isSelected && Objects.equals(name, that.name) && Objects.equals(image, that.image);
    }

    public PictureModel getImage() {
        return image;
    }

    public long getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public int getUsers() {
        return users;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus the BaseModel hash, so equal
        // categories always give equal hash codes.
        return Objects.hash(super.hashCode(), name, imageId, image, users, isSelected);
    }

    public boolean isSelected() { return isSelected;  }

    public void setImage(PictureModel image) {
        this.image = image;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setUsers(int users) {
        this.users = users;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(imageId);
        dest.writeValue(image);
        dest.writeInt(users);
        // Written as one byte, 1 for true and 0 for false. The constructor reads any non-zero byte
        // as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<RoomCategoryModel> CREATOR = new Creator<RoomCategoryModel>() {
        @Override
        public RoomCategoryModel createFromParcel(Parcel in) {
            return new RoomCategoryModel(in);
        }

        @Override
        public RoomCategoryModel[] newArray(int size) {
            return new RoomCategoryModel[size];
        }
    };
}
