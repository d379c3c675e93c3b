/*
 * A category node with id, name, level, optional parent id, parent object, children and icon path,
 * filled by Jackson from JSON and sent between components as a Parcel. Parcelling carries the
 * chain of parents upward but not the children, so each restored ancestor is a new object.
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
public class IchibaCategoryModel implements Parcelable {

    public static Long ALL_TEMP_ID = -2L;

    private long id;
    private String name;
    private int level;
    @JsonProperty("parent_category_id")
    private Long parentCategoryId;
    private IchibaCategoryModel parent;
    private List<IchibaCategoryModel> children;
    @JsonProperty("icon_path")
    private String iconPath;

    public IchibaCategoryModel() { }

    public IchibaCategoryModel(long id, String name, int level) {
        this.id = id;
        this.name = name;
        this.level = level;
    }

    /**
     * Reads in writeToParcel's order: id, name, level, parent id, parent and then icon path.
     */
    @JsonIgnore
    private IchibaCategoryModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        level = in.readInt();
        long temp = in.readLong();
        // -1 is writeToParcel's marker for a null parent id, so both a null and a stored -1 come
        // back as null.
        parentCategoryId = temp == -1 ? null : temp;
        // Rebuilds the parent recursively through the same CREATOR, one new object per ancestor; a
        // null parent reads back as null.
        this.parent = in.readTypedObject(CREATOR);
        // Children are never written, so a restored node starts with an empty, not null, list, and
        // any children have to be attached again.
        children = new ArrayList<>();
        this.iconPath = in.readString();
    }

    public static final Creator<IchibaCategoryModel> CREATOR = new Creator<IchibaCategoryModel>() {
        @Override
        public IchibaCategoryModel createFromParcel(Parcel in) {
            return new IchibaCategoryModel(in);
        }

        @Override
        public IchibaCategoryModel[] newArray(int size) {
            return new IchibaCategoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<IchibaCategoryModel> getChildren() {
        return children;
    }

    public String getIconPath() {
        return iconPath;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public IchibaCategoryModel getParent() {
        return parent;
    }

    public Long getParentCategoryId() {
        return parentCategoryId;
    }

    public void setChildren(List<IchibaCategoryModel> children) {
        this.children = children;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(IchibaCategoryModel parent) {
        this.parent = parent;
    }

    public void setParentCategoryId(Long parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    @Override
    public String toString() {
        // Prints only the parent's name and the child count, so the text stays short and does not
        // walk the tree.
        return "[id = " + id + ", name = " + name + ", level = " + level + ", parentId = " + parentCategoryId + ", parent = " + (parent != null? parent.getName(): null) + ", #children = " + (children != null? children.size(): 0) + ", iconPath = " + iconPath +"]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(level);
        // Unboxes parentCategoryId only when it is non-null, and writes -1 for null.
        dest.writeLong(parentCategoryId == null ? -1 : parentCategoryId);
        // Writes the parent, which in turn writes its own parent; children are skipped on every
        // level.
        dest.writeTypedObject(parent, 0);
        dest.writeString(iconPath);
    }
}
