/*
 * A notification entry with an id, a type and its detail payload, bound from JSON and passed
 * between components as a Parcelable. The type travels in the Parcel as its enum ordinal, with -1
 * for null, and the details are written as a nested Parcelable.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationModel implements Parcelable {

    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel source) {
            return new NotificationModel(source);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    private NotificationDetailModel details;
    private long id;
    private Type type;

    public NotificationModel() {
    }

    @JsonIgnore
    private NotificationModel(Parcel in) {
        this.id = in.readLong();
        int tmpType = in.readInt();
        // Indexes Type.values() by the stored ordinal; for example, 2 reads back as recollect.
        // Reordering or inserting constants therefore changes how already-parcelled values decode.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        // A null details object written by writeParcelable reads back as null.
        this.details = in.readParcelable(NotificationDetailModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public NotificationDetailModel getDetails() {
        return this.details;
    }

    public long getId() {
        return this.id;
    }

    public Type getType() {
        return this.type;
    }

    public void setDetails(NotificationDetailModel details) {
        this.details = details;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // Stores the ordinal rather than the name, which keeps the Parcel compact but ties it to
        // the constant order.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeParcelable(this.details, 0);
    }

    /**
     * Under Jackson's default enum handling, the JSON type value must equal a constant's name
     * exactly, so these lower-case names follow the JSON strings.
     */
    public enum Type {
        follow_user, ranked_up, recollect,
        collect_liked, collect_commented, other_collect_commented,
        collection_liked, collection_commented, other_collection_commented,
        affiliate, coordinate_liked, coordinate_commented, other_coordinate_commented
    }
}
