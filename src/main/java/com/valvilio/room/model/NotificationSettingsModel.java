/*
 * Carries a user's notification settings, an email address and several timestamps. Jackson fills
 * it from JSON through the field annotations and the getters and setters, and it moves between
 * Android components as a Parcelable. A Parcel stores no field names, so writeToParcel and the
 * private Parcel constructor must handle the same fields in the same order. CREATOR is the entry
 * point Android uses to rebuild an instance from a Parcel. Unknown JSON keys are ignored, so extra
 * server fields do not stop parsing.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationSettingsModel implements Parcelable {

    @JsonProperty("daily_notifications")
    private int dailyNotifications;

    @JsonProperty("room_notifications")
    private int roomNotifications;

    private String email;

    @JsonProperty("created_at")
    private Date createdAt;

    @JsonProperty("created_at_microsec")
    private Long createdAtMicrosec;

    @JsonProperty("updated_at_microsec")
    private Long updatedAtMicrosec;

    @JsonProperty("time_stamp")
    private Date timeStamp;


    public NotificationSettingsModel() {
    }

    @JsonIgnore
    private NotificationSettingsModel(Parcel in) {
        email = in.readString();
        dailyNotifications = in.readInt();
        roomNotifications = in.readInt();
        // -1 marks a null date
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        // readValue pairs with writeValue, which stores a type tag before the value, so a null
        // Long comes back as null instead of 0.
        createdAtMicrosec = (Long) in.readValue(Long.class.getClassLoader());
        updatedAtMicrosec = (Long) in.readValue(Long.class.getClassLoader());
        long tmpTimeStamp = in.readLong();
        timeStamp = tmpTimeStamp == -1 ? null : new Date(tmpTimeStamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Long getCreatedAtMicrosec() {
        return createdAtMicrosec;
    }

    public int getDailyNotifications() {
        return dailyNotifications;
    }


    public String getEmail() {
        return email;
    }

    public int getRoomNotifications() {
        return roomNotifications;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public Long getUpdatedAtMicrosec() {
        return updatedAtMicrosec;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtMicrosec(Long createdAtMicrosec) {
        this.createdAtMicrosec = createdAtMicrosec;
    }

    public void setDailyNotifications(int dailyNotifications) {
        this.dailyNotifications = dailyNotifications;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setRoomNotifications(int roomNotifications) {
        this.roomNotifications = roomNotifications;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUpdatedAtMicrosec(Long updatedAtMicrosec) {
        this.updatedAtMicrosec = updatedAtMicrosec;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeInt(dailyNotifications);
        dest.writeInt(roomNotifications);
        // Dates go out as epoch milliseconds. A null createdAt is written as -1L and the
        // constructor turns -1 back into null. Any other date is written as getTime(), for example
        // 1000 for one second after the epoch.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeValue(createdAtMicrosec);
        dest.writeValue(updatedAtMicrosec);
        dest.writeLong(timeStamp != null ? timeStamp.getTime() : -1L);
    }

    public static final Creator<NotificationSettingsModel> CREATOR = new Creator<NotificationSettingsModel>() {
        @Override
        public NotificationSettingsModel createFromParcel(Parcel in) {
            return new NotificationSettingsModel(in);
        }

        @Override
        public NotificationSettingsModel[] newArray(int size) {
            return new NotificationSettingsModel[size];
        }
    };
}
