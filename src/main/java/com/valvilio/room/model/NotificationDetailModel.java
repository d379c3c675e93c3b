/*
 * Payload of a notification, bound from JSON: a creation date, a new flag and a set of optional
 * nested objects. These are a collect and a recollect, a collection, a follower and a user, a
 * comment, a coordinate and a rank. The object can also cross component boundaries as a
 * Parcelable. The Parcel order is isNew, createdAt, follower, rank, user, collect, recollect,
 * collection, comment, coordinate, which differs from the field order. The writer and the private
 * constructor must therefore be edited together.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.valvilio.room.model.coordinate.CoordinateModel;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationDetailModel implements Parcelable {

  public static final Parcelable.Creator<NotificationDetailModel> CREATOR =
      new Parcelable.Creator<NotificationDetailModel>() {
    @Override
    public NotificationDetailModel createFromParcel(Parcel source) {
      return new NotificationDetailModel(source);
    }

    @Override
    public NotificationDetailModel[] newArray(int size) {
      return new NotificationDetailModel[size];
    }
  };

  @JsonProperty("created_at")
  private Date createdAt;

  /**
   * Both collect and recollect hold a CollectModel; which one is filled depends on the JSON sent.
   */
  private CollectModel collect;

  private CollectModel recollect;

  private CollectionModel collection;

  /**
   * follower and user share the UserModel type but come from separate JSON keys.
   */
  private UserModel follower;

  private CommentModel comment;

  private CoordinateModel coordinate;

  /**
   * Bound to the "is_new" key and read through isNew() and setNew().
   */
  @JsonProperty("is_new")
  private boolean isNew;

  private RankModel rank;

  private UserModel user;

  public NotificationDetailModel() {
  }

  @JsonIgnore
  private NotificationDetailModel(Parcel in) {
    // The byte written by writeToParcel is 1 or 0; any nonzero value reads as true.
    this.isNew = in.readByte() != 0;
    long tmpCreatedAt = in.readLong();
    // -1 is the null marker for the date, mirroring writeToParcel.
    this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
    // Each nested read passes its own type's class loader, and a null written for an absent part
    // reads back as null, so missing parts stay null after a round trip.
    this.follower = in.readParcelable(UserModel.class.getClassLoader());
    this.rank = in.readParcelable(RankModel.class.getClassLoader());
    this.user = in.readParcelable(UserModel.class.getClassLoader());
    this.collect = in.readParcelable(CollectModel.class.getClassLoader());
    this.recollect = in.readParcelable(CollectModel.class.getClassLoader());
    this.collection = in.readParcelable(CollectionModel.class.getClassLoader());
    this.comment = in.readParcelable(CommentModel.class.getClassLoader());
    this.coordinate = in.readParcelable(CoordinateModel.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public CollectModel getCollect() {
    return this.collect;
  }

  public CollectionModel getCollection() {
    return this.collection;
  }

  public CommentModel getComment() {
    return this.comment;
  }

  public CoordinateModel getCoordinate() {
    return this.coordinate;
  }

  public Date getCreatedAt() {
    return this.createdAt;
  }

  public UserModel getFollower() {
    return this.follower;
  }

  public RankModel getRank() {
    return this.rank;
  }

  public CollectModel getRecollect() {
    return this.recollect;
  }

  public UserModel getUser() {
    return this.user;
  }

  public boolean isNew() {
    return this.isNew;
  }

  public void setCollect(CollectModel collect) {
    this.collect = collect;
  }

  public void setCollection(CollectionModel collection) {
    this.collection = collection;
  }

  public void setComment(CommentModel comment) {
    this.comment = comment;
  }

  public void setCoordinate(CoordinateModel coordinate) {
    this.coordinate = coordinate;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public void setFollower(UserModel follower) {
    this.follower = follower;
  }

  public void setNew(boolean aNew) {
    isNew = aNew;
  }

  public void setRank(RankModel rank) {
    this.rank = rank;
  }

  public void setRecollect(CollectModel recollect) {
    this.recollect = recollect;
  }

  public void setUser(UserModel user) {
    this.user = user;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (this.isNew ? 1 : 0));
    // Writes epoch milliseconds, or -1 when there is no date.
    dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
    dest.writeParcelable(this.follower, 0);
    dest.writeParcelable(this.rank, flags);
    dest.writeParcelable(this.user, 0);
    dest.writeParcelable(this.collect, 0);
    dest.writeParcelable(this.recollect, 0);
    dest.writeParcelable(this.collection, 0);
    dest.writeParcelable(this.comment, 0);
    dest.writeParcelable(this.coordinate, 0);
  }
}
