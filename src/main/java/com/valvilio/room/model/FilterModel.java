/*
 * A tree of named filter options in which each node keeps its child options and a reference to the
 * selected option. Parcelling recurses through the whole tree: the selected node goes through
 * writeParcelable and the children through a typed list that reuses CREATOR, so the structure must
 * contain no cycles.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.Logger2;

public class FilterModel implements Parcelable, Cloneable {

    public FilterModel selected;

    public String name;

    public List<FilterModel> child;

    public FilterModel() { }

    public FilterModel(Parcel in) {
        // The loader lets readParcelable resolve the class name that writeParcelable stored; a
        // null selection reads back as null.
        selected = in.readParcelable(FilterModel.class.getClassLoader());
        name = in.readString();
        // A null list written by writeTypedList comes back as null rather than as an empty list.
        child = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<FilterModel> CREATOR = new Creator<FilterModel>() {
        @Override
        public FilterModel createFromParcel(Parcel in) {
            return new FilterModel(in);
        }

        @Override
        public FilterModel[] newArray(int size) {
            return new FilterModel[size];
        }
    };

    /**
     * A shallow copy: the clone shares the same selected object and the same child list, so a
     * change to the clone's children also changes the original's. Returns null only if super.clone
     * throws.
     */
    @Override
    public FilterModel clone() {
        try {
            return (FilterModel) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.log("Clone FilterModel failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<FilterModel> getChild() {
        return child;
    }

    public String getName() {
        return name;
    }

    public FilterModel getSelected() {
        return selected;
    }

    public void setChild(List<FilterModel> child) {
        this.child = child;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(FilterModel selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(selected, flags);
        dest.writeString(name);
        dest.writeTypedList(child);
    }
}
