/*
 * News entry bound from JSON, with snake_case keys for the dates, read flag and thumbnail, and
 * unknown keys ignored. It can also be passed between Android components as a Parcelable. The
 * private Parcel constructor, reached through CREATOR, reads back exactly the sequence
 * writeToParcel writes, so a new field must be added at the same position in both. Booleans travel
 * as a single byte and dates as epoch milliseconds, with -1 standing for null.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsModel implements Parcelable {

  public static final Parcelable.Creator<NewsModel> CREATOR = new Parcelable
      .Creator<NewsModel>() {
    @Override
    public NewsModel createFromParcel(Parcel source) {
      return new NewsModel(source);
    }

    @Override
    public NewsModel[] newArray(int size) {
      return new NewsModel[size];
    }
  };

  @JsonProperty("created_at")
  private Date createdAt;

  @JsonProperty("end_time")
  private Date endTime;

  @JsonProperty("flg_read")
  private boolean flgRead;

  private String genre;

  /**
   * A primitive long, so it is 0 when the JSON has no id key, and it is always written to the
   * Parcel.
   */
  private long id;

  @JsonProperty("image_thumbnail")
  private PictureModel imageThumbnail;

  @JsonProperty("start_time")
  private Date startTime;

  private String text;

  private String url;

  public NewsModel() {
  }

  /**
   * Reads fields in the same order writeToParcel writes them: id, text, url, thumbnail, genre,
   * read flag, createdAt, startTime, endTime.
   */
  @JsonIgnore
  private NewsModel(Parcel in) {
    this.id = in.readLong();
    this.text = in.readString();
    this.url = in.readString();
    // The nested thumbnail needs PictureModel's class loader, and a null thumbnail reads back as
    // null.
    this.imageThumbnail = in.readParcelable(PictureModel.class.getClassLoader());
    this.genre = in.readString();
    // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
    this.flgRead = in.readByte() != 0;
    long tmpCreatedAt = in.readLong();
    // -1 maps back to null; for example, a null startTime is written as -1 and rebuilt as null
    // rather than as a date one millisecond before the epoch.
    this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
    long tmpStartTime = in.readLong();
    this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
    long tmpEndTime = in.readLong();
    this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Date getCreatedAt() {
    return this.createdAt;
  }

  public Date getEndTime() {
    return this.endTime;
  }

  public String getGenre() {
    return this.genre;
  }

  public long getId() {
    return this.id;
  }

  public PictureModel getImageThumbnail() {
    return this.imageThumbnail;
  }

  public Date getStartTime() {
    return this.startTime;
  }

  public String getText() {
    return this.text;
  }

  public String getUrl() {
    return this.url;
  }

  public boolean isFlgRead() {
    return this.flgRead;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public void setFlgRead(boolean flgRead) {
    this.flgRead = flgRead;
  }

  public void setGenre(String genre) {
    this.genre = genre;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setImageThumbnail(PictureModel imageThumbnail) {
    this.imageThumbnail = imageThumbnail;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeString(this.text);
    dest.writeString(this.url);
    dest.writeParcelable(this.imageThumbnail, 0);
    dest.writeString(this.genre);
    // Parcel has no boolean writer used here, so the flag is encoded as 1 or 0.
    dest.writeByte((byte) (this.flgRead ? 1 : 0));
    // Each date is written as getTime() or -1, matching the three readLong calls in the
    // constructor.
    dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
    dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
    dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
  }
}
