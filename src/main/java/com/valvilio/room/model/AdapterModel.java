/*
 * Pairs one value of any type with an integer view type and lets the pair be written to and
 * restored from a Parcel, view type first and the value second.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdapterModel<M> extends BaseModel implements Parcelable {

    public int viewType;
    public @Nullable M model;

    /**
     * Defaults the view type to -1 and leaves the model null.
     */
    public AdapterModel() {
        this(-1);
    }

    public AdapterModel(int viewType) {
        this.viewType = viewType;
    }

    public AdapterModel(Parcel in) {
        // This class's own loader is handed to readValue so that Parcelable or Serializable values
        // can be found while reading.
        ClassLoader currentClassLoader = getClass().getClassLoader();
        viewType = in.readInt();
        // The cast is unchecked, so a value of the wrong type only fails later, where it is used
        // as M.
        model = (M)in.readValue(currentClassLoader);
    }

    public static final Creator<AdapterModel> CREATOR = new Creator<AdapterModel>() {
        @Override
        public AdapterModel createFromParcel(Parcel in) {
            return new AdapterModel<>(in);
        }

        @Override
        public AdapterModel[] newArray(int size) {
            return new AdapterModel[size];
        }
    };

    public @Nullable M getModel() {
        return model;
    }

    public int getViewType() {
        return viewType;
    }

    public void setModel(@NonNull M model) {
        this.model = model;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewType);
        // writeValue accepts only types Parcel knows, such as primitives, strings, Parcelable,
        // Serializable, lists and maps, and throws for any other type; a null model round-trips as
        // null.
        dest.writeValue(model);
    }
}
