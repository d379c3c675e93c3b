/*
 * A comment with its text, reply targets, creation time and author, read from JSON by Jackson and
 * passed between components as a Parcel. The id field is inherited from the superclass, and getId
 * and setId are overridden here. The private constructor must read in writeToParcel's exact order:
 * id, object id, content, the two reply ids, the time as epoch milliseconds, and then the user.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentModel extends BaseModel implements Parcelable {

    @JsonProperty("object_id")
    private Long objectId;
    private String content;
    @JsonProperty("reply_to_comment_id")
    private String replyToCommentId;
    @JsonProperty("reply_to_user_id")
    private String replyToUserId;
    @JsonProperty("created_at")
    private Date createdAt;
    private UserModel user;

    public CommentModel() { }

    @JsonIgnore
    private CommentModel(Parcel in) {
        // Read with readValue to match writeValue in writeToParcel
        id = (Long) in.readValue(Long.class.getClassLoader());
        // writeValue tags each value with its type, so a null Long is stored and restored as null
        // rather than as 0.
        objectId = (Long) in.readValue(Long.class.getClassLoader());
        content = in.readString();
        replyToCommentId = in.readString();
        replyToUserId = in.readString();

        // -1 is the marker writeToParcel writes for a missing date; for example, a null createdAt
        // is written as -1 and read back as null.
        long temp = in.readLong();
        createdAt = temp == -1 ? null : new Date(temp);

        // Pairs with writeTypedObject, which writes a presence flag first, so a null user comes
        // back as null; otherwise UserModel.CREATOR rebuilds the user.
        user = in.readTypedObject(UserModel.CREATOR);
    }

    public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel in) {
            return new CommentModel(in);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public Long getId() {
        return id;
    }

    public Long getObjectId() {
        return objectId;
    }

    public String getReplyToCommentId() {
        return replyToCommentId;
    }

    public String getReplyToUserId() {
        return replyToUserId;
    }

    public UserModel getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setReplyToCommentId(String replyToCommentId) {
        this.replyToCommentId = replyToCommentId;
    }

    public void setReplyToUserId(String replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(objectId);
        dest.writeString(content);
        dest.writeString(replyToCommentId);
        dest.writeString(replyToUserId);
        // Epoch milliseconds keep the full Date precision, and only a null date becomes the -1
        // marker.
        dest.writeLong(createdAt != null? createdAt.getTime(): -1);
        dest.writeTypedObject(user, 0);
    }
}
