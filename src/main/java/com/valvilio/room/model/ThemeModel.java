/*
 * A theme with an id, a name and a collection number, bound from JSON by Jackson and passed
 * between Android components as a Parcelable. writeToParcel writes id, name and collection; the
 * private Parcel constructor reads them back in the same order, and CREATOR calls it. Jackson uses
 * the public no-arg constructor instead.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThemeModel implements android.os.Parcelable {
    /**
     * Rebuilds a ThemeModel from a parcel through the private constructor.
     */
    public static final Parcelable.Creator<ThemeModel> CREATOR = new Parcelable.Creator<ThemeModel>() {

        public ThemeModel createFromParcel(Parcel in) {
            return new ThemeModel(in);
        }

        @Override
        public ThemeModel[] newArray(int size) {
            return new ThemeModel[size];
        }
    };
    private long id;
    private String name;
    private int collection;

    public ThemeModel() {
    }

    @JsonIgnore
    private ThemeModel(Parcel parcel) {
        id = parcel.readLong();
        name = parcel.readString();
        collection = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public int getCollection() {
        return collection;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(collection);
    }
}
