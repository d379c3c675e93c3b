/*
 * Holds a rank number, a name and three icon URLs taken from user_icon_feed, user_icon_detail and
 * user_icon_list. Jackson maps it from JSON, and it passes between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel share one order: rank, name, then the feed,
 * detail and list URLs.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RankModel implements Parcelable {

    /**
     * Stays 0 when the JSON has no rank key, because an int cannot hold null.
     */
    private int rank;
    private String name;

    /**
     * The JSON keys begin with user_icon, while the fields and accessors use rankIconUrl. The
     * annotations carry the mapping, so renaming a field does not change which JSON key it reads.
     */
    @JsonProperty("user_icon_feed")
    private String rankIconUrlFeed;

    @JsonProperty("user_icon_detail")
    private String rankIconUrlDetail;

    @JsonProperty("user_icon_list")
    private String rankIconUrlList;

    public RankModel() {
    }

    @JsonIgnore
    private RankModel(Parcel in) {
        rank = in.readInt();
        name = in.readString();
        rankIconUrlFeed = in.readString();
        rankIconUrlDetail = in.readString();
        rankIconUrlList = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public String getRankIconUrlDetail() {
        return rankIconUrlDetail;
    }

    public String getRankIconUrlFeed() {
        return rankIconUrlFeed;
    }

    public String getRankIconUrlList() {
        return rankIconUrlList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankIconUrlDetail(String rankIconUrlDetail) {
        this.rankIconUrlDetail = rankIconUrlDetail;
    }

    public void setRankIconUrlFeed(String rankIconUrlFeed) {
        this.rankIconUrlFeed = rankIconUrlFeed;
    }

    public void setRankIconUrlList(String rankIconUrlList) {
        this.rankIconUrlList = rankIconUrlList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first, matching the constructor's readInt before its four readString calls.
        dest.writeInt(rank);
        dest.writeString(name);
        dest.writeString(rankIconUrlFeed);
        dest.writeString(rankIconUrlDetail);
        dest.writeString(rankIconUrlList);
    }

    public static final Creator<RankModel> CREATOR = new Creator<RankModel>() {
        @Override
        public RankModel createFromParcel(Parcel in) {
            return new RankModel(in);
        }

        @Override
        public RankModel[] newArray(int size) {
            return new RankModel[size];
        }
    };
}
