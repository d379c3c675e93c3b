/*
 * Holds one user's account data, profile, room, counters and flags. Jackson fills it from JSON
 * through the @JsonProperty keys on its fields, and it is passed between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor carry only a fixed subset, in one
 * fixed order: the inherited id, both names, profile, room, type, the commentable flag, the detail
 * icon, rank, interests and the certified flag. A copy rebuilt from a parcel holds zero, false or
 * null in every other field. equals and hashCode cover nearly every field, so such a copy compares
 * unequal to its source whenever a dropped field differs from that default.
 */
package com.valvilio.room.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Keys in the JSON with no matching property are skipped instead of failing deserialisation, so
 * extra server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserModel extends BaseModel implements Parcelable {

    private String username;
    private String fullname;
    /**
     * profile and room start as empty instances, so the default constructor, or Jackson without
     * these keys, leaves getProfile and getRoom non-null. A null setter argument or a parcel that
     * carried null can still leave them null.
     */
    private ProfileModel profile = new ProfileModel();
    private RoomModel room = new RoomModel();
    /**
     * Null when the JSON has no type or when a parceled name matches no constant; writeToParcel
     * and UserType.fromType both accept that null.
     */
    private UserType type;
    /**
     * Each Date field is bound to the snake_case key in its annotation; how the text becomes a
     * Date is decided by the ObjectMapper configuration, not by this class.
     */
    @JsonProperty("register")
    private Date registerDate;
    @JsonProperty("last_visit")
    private Date lastVisitDate;
    @JsonProperty("last_collect")
    private Date lastCollectDate;
    @JsonProperty("last_activity")
    private Date lastActivityDate;
    @JsonProperty("last_item_sync")
    private Date lastItemSyncDate;
    @JsonProperty("recent_collects")
    private List<CollectModel> recentCollects;
    @JsonProperty("user_icon_list")
    private String rankIconUrlList;
    @JsonProperty("user_icon_detail")
    private String rankIconUrlDetail;
    @JsonProperty("created_at")
    private Date createdAt;
    @JsonProperty("default_collection_id")
    private int defaultCollectionId;
    private int comments;
    @JsonProperty("influence_points")
    private int influencePoints;
    @JsonProperty("active_influence_points")
    private int activeInfluencePoints;
    @JsonProperty("following_users")
    private int followingUsers;
    private int followers;
    @JsonProperty("collections_owns")
    private int collectionsOwns;
    @JsonProperty("collections_invited")
    private int collectionsInvited;
    @JsonProperty("free_collections")
    private int freeCollections;
    private int collects;
    private int recollected;
    private int likes;
    private int liked;
    @JsonProperty("room_views")
    private int roomViews;
    @JsonProperty("all_views")
    private int allViews;
    private int gms;
    private int sold;
    @JsonProperty("new_notifications")
    private int newNotifications;
    private int commented;
    private int coordinates;
    private int rank;
    /**
     * One of the two booleans that survive parceling, stored as a single byte.
     */
    @JsonProperty("flg_commentable")
    private boolean flgCommentable;
    @JsonProperty("guide_displayed")
    private boolean guideDisplayed;
    @JsonProperty("guide_displayed_room")
    private boolean guideDisplayedRoom;
    @JsonProperty("guide_displayed_item")
    private boolean guideDisplayedItem;
    @JsonProperty("guide_displayed_feed")
    private boolean guideDisplayedFeed;
    @JsonProperty("guide_displayed_feed_modal")
    private boolean guideDisplayedFeedModal;
    @JsonProperty("interest_displayed")
    private boolean interestDisplayed;
    @JsonProperty("is_following")
    private boolean following;
    /**
     * is_blocked and is_blocking are separate keys held in separate fields and read by separate
     * accessors.
     */
    @JsonProperty("is_blocked")
    private boolean blocked;
    @JsonProperty("is_blocking")
    private boolean isBlocking;
    @JsonProperty("is_favorite_following")
    private boolean isFavoriteFollowing;
    @JsonProperty("is_followable")
    private boolean followable;
    @JsonProperty("is_certified")
    private boolean isCertified;
    /**
     * hasProfileImagesToVerify and coordinates are left out of equals and hashCode, so two users
     * differing only in them compare equal and hash alike.
     */
    @JsonProperty("has_profile_images_to_verify")
    private boolean hasProfileImagesToVerify;
    /**
     * Null after JSON parsing when the key is absent, but never null in an instance rebuilt from a
     * parcel. The writer sends an empty list for null, and the reader fills a new list.
     */
    @JsonProperty("interest_setting")
    private List<RoomCategoryModel> interests;
    /**
     * Compared in equals and hashCode but not parceled.
     */
    private int collections;

    /**
     * Default constructor
     */
    public UserModel() {
    }

    /**
     * Constructor to parse data
     */
    @JsonIgnore
    private UserModel(Parcel in) {
        // Reads must follow exactly the order writeToParcel writes; swapping two lines misaligns
        // every later read. id is the field inherited from BaseModel and comes first because it is
        // written first.
        this.id = in.readLong();
        this.username = in.readString();
        this.fullname = in.readString();
        // readTypedObject returns null when the writer stored a null marker, so a user parceled
        // with a null profile comes back with null rather than the default instance.
        this.profile = in.readTypedObject(ProfileModel.CREATOR);
        this.room = in.readTypedObject(RoomModel.CREATOR);
        // A null or unknown name yields a null type. For example "shop" becomes UserType.shop,
        // while "Shop" becomes null because the match is case-sensitive.
        this.type = UserType.fromType(in.readString());
        // Any non-zero byte reads as true; the writer only emits 0 or 1.
        this.flgCommentable = in.readByte() != 0;
        this.rankIconUrlDetail = in.readString();
        this.rank = in.readInt();
        // The field has no initializer, so it is null here and a new list is created.
        // readTypedList needs a non-null list to fill.
        if (this.interests == null) {
            this.interests = new ArrayList<>();
        }
        // Appends each parceled element, built with RoomCategoryModel.CREATOR, to the list.
        in.readTypedList(this.interests, RoomCategoryModel.CREATOR);
        this.isCertified = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances;
     * createFromParcel delegates to the private constructor.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {

        public UserModel createFromParcel(final Parcel in) {
            return new UserModel(in);
        }

        // Returns an array of nulls of the requested size for the framework to fill.
        public UserModel[] newArray(final int size) {
            return new UserModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(this.username);
        dest.writeString(this.fullname);
        // writeTypedObject writes a presence marker before the object, which is what lets
        // readTypedObject return null for a null profile or room.
        dest.writeTypedObject(this.profile, 0);
        dest.writeTypedObject(this.room, 0);
        // Writes the constant's name, such as "editor", or null; fromType turns it back into the
        // same constant or null.
        dest.writeString(this.type != null ? this.type.name() : null);
        dest.writeByte((byte) (this.flgCommentable ? 1 : 0));
        dest.writeString(this.rankIconUrlDetail);
        dest.writeInt(this.rank);
        // A null interests list is sent as empty, so the reader always gets a list, empty rather
        // than null.
        dest.writeTypedList(this.interests == null ? new ArrayList<>() : this.interests);
        // Any field added to the parcel must be written here and read at the same position in the
        // constructor, or older readers and writers of this layout disagree.
        dest.writeByte((byte) (this.isCertified ? 1 : 0));
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public UserType getType() {
        return type;
    }

    public void setType(UserType type) {
        this.type = type;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public Date getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(Date lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public Date getLastCollectDate() {
        return lastCollectDate;
    }

    public void setLastCollectDate(Date lastCollectDate) {
        this.lastCollectDate = lastCollectDate;
    }

    public Date getLastActivityDate() {
        return lastActivityDate;
    }

    public void setLastActivityDate(Date lastActivityDate) {
        this.lastActivityDate = lastActivityDate;
    }

    public Date getLastItemSyncDate() {
        return lastItemSyncDate;
    }

    public void setLastItemSyncDate(Date lastItemSyncDate) {
        this.lastItemSyncDate = lastItemSyncDate;
    }

    /**
     * Returns the stored list, which is null if the JSON had no recent_collects.
     */
    public List<CollectModel> getRecentCollects() {
        return recentCollects;
    }

    public void setRecentCollects(List<CollectModel> recentCollects) {
        this.recentCollects = recentCollects;
    }

    public String getRankIconUrlList() {
        return rankIconUrlList;
    }

    public void setRankIconUrlList(String rankIconUrlList) {
        this.rankIconUrlList = rankIconUrlList;
    }

    public String getRankIconUrlDetail() {
        return rankIconUrlDetail;
    }

    public void setRankIconUrlDetail(String rankIconUrlDetail) {
        this.rankIconUrlDetail = rankIconUrlDetail;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getDefaultCollectionId() {
        return defaultCollectionId;
    }

    public void setDefaultCollectionId(int defaultCollectionId) {
        this.defaultCollectionId = defaultCollectionId;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getInfluencePoints() {
        return influencePoints;
    }

    public void setInfluencePoints(int influencePoints) {
        this.influencePoints = influencePoints;
    }

    public int getActiveInfluencePoints() {
        return activeInfluencePoints;
    }

    public void setActiveInfluencePoints(int activeInfluencePoints) {
        this.activeInfluencePoints = activeInfluencePoints;
    }

    public int getFollowingUsers() {
        return followingUsers;
    }

    public void setFollowingUsers(int followingUsers) {
        this.followingUsers = followingUsers;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getCollectionsOwns() {
        return collectionsOwns;
    }

    public void setCollectionsOwns(int collectionsOwns) {
        this.collectionsOwns = collectionsOwns;
    }

    public int getCollectionsInvited() {
        return collectionsInvited;
    }

    public void setCollectionsInvited(int collectionsInvited) {
        this.collectionsInvited = collectionsInvited;
    }

    public int getFreeCollections() {
        return freeCollections;
    }

    public void setFreeCollections(int freeCollections) {
        this.freeCollections = freeCollections;
    }

    public int getCollects() {
        return collects;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public int getRecollected() {
        return recollected;
    }

    public void setRecollected(int recollected) {
        this.recollected = recollected;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getRoomViews() {
        return roomViews;
    }

    public void setRoomViews(int roomViews) {
        this.roomViews = roomViews;
    }

    public int getAllViews() {
        return allViews;
    }

    public void setAllViews(int allViews) {
        this.allViews = allViews;
    }

    public int getGms() {
        return gms;
    }

    public void setGms(int gms) {
        this.gms = gms;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public int getNewNotifications() {
        return newNotifications;
    }

    public void setNewNotifications(int newNotifications) {
        this.newNotifications = newNotifications;
    }

    public int getCommented() {
        return commented;
    }

    public void setCommented(int commented) {
        this.commented = commented;
    }

    public boolean isFlgCommentable() {
        return flgCommentable;
    }

    public void setFlgCommentable(boolean flgCommentable) {
        this.flgCommentable = flgCommentable;
    }

    public boolean isGuideDisplayed() {
        return guideDisplayed;
    }

    public void setGuideDisplayed(boolean guideDisplayed) {
        this.guideDisplayed = guideDisplayed;
    }

    public boolean isGuideDisplayedRoom() {
        return guideDisplayedRoom;
    }

    public void setGuideDisplayedRoom(boolean guideDisplayedRoom) {
        this.guideDisplayedRoom = guideDisplayedRoom;
    }

    public boolean isGuideDisplayedItem() {
        return guideDisplayedItem;
    }

    public void setGuideDisplayedItem(boolean guideDisplayedItem) {
        this.guideDisplayedItem = guideDisplayedItem;
    }

    public boolean isGuideDisplayedFeed() {
        return guideDisplayedFeed;
    }

    public void setGuideDisplayedFeed(boolean guideDisplayedFeed) {
        this.guideDisplayedFeed = guideDisplayedFeed;
    }

    public boolean isGuideDisplayedFeedModal() {
        return guideDisplayedFeedModal;
    }

    public void setGuideDisplayedFeedModal(boolean guideDisplayedFeedModal) {
        this.guideDisplayedFeedModal = guideDisplayedFeedModal;
    }

    public boolean isInterestDisplayed() {
        return interestDisplayed;
    }

    public void setInterestDisplayed(boolean interestDisplayed) {
        this.interestDisplayed = interestDisplayed;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Reads is_blocking, which is independent of the blocked flag read by isBlocked.
     */
    public boolean isBlocking() {
        return isBlocking;
    }

    public void setBlocking(boolean blocking) {
        isBlocking = blocking;
    }

    public boolean isFavoriteFollowing() {
        return isFavoriteFollowing;
    }

    public void setFavoriteFollowing(boolean favoriteFollowing) {
        isFavoriteFollowing = favoriteFollowing;
    }

    public boolean isFollowable() {
        return followable;
    }

    public void setFollowable(boolean followable) {
        this.followable = followable;
    }

    public boolean isCertified() {
        return isCertified;
    }

    public void setCertified(boolean certified) {
        isCertified = certified;
    }

    /**
     * Named with get rather than is, unlike the other boolean accessors; the field is excluded
     * from equals and not parceled.
     */
    public boolean getHasProfileImagesToVerify() {
        return hasProfileImagesToVerify;
    }

    public void setHasProfileImagesToVerify(boolean hasProfileImagesToVerify) {
        this.hasProfileImagesToVerify = hasProfileImagesToVerify;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * May return null for a Jackson-built user without interest_setting, but returns at least an
     * empty list after a parcel round trip.
     */
    public List<RoomCategoryModel> getInterests() {
        return interests;
    }

    public void setInterests(List<RoomCategoryModel> interests) {
        this.interests = interests;
    }

    /**
     * Non-null by default, but null after setProfile(null) or a parcel that carried null.
     */
    public ProfileModel getProfile() {
        return profile;
    }

    public void setProfile(ProfileModel profile) {
        this.profile = profile;
    }

    public RoomModel getRoom() {
        return room;
    }

    public void setRoom(RoomModel room) {
        this.room = room;
    }

    public int getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(int coordinates) {
        this.coordinates = coordinates;
    }

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public enum UserType {
        member, shop, official, editor, admin, temporary_member;

        /**
         * Scans the constants in declaration order and compares names exactly. Null or an
         * unmatched string returns null instead of throwing, as valueOf would.
         */
        public static UserType fromType(String type) {
            for (UserType userType : UserType.values()) {
                if (userType.name().equals(type)) {
                    return userType;
                }
            }

            return null;
        }
    }

    /*
       Equals/hashcode - BEGIN
    */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal without comparing fields.
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain UserModel, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        // Compares the inherited state first, as BaseModel defines it, before any field here.
        if (!super.equals(o)) return false;
        UserModel userModel = (UserModel) o;
        // Primitives are compared with ==, and type with == because it is an enum. References use
        // Objects.equals, which treats two nulls as equal. Lists compare element by element in
        // order, and Dates by their instant.
        return defaultCollectionId == userModel.defaultCollectionId &&
                comments == userModel.comments &&
                influencePoints == userModel.influencePoints &&
                activeInfluencePoints == userModel.activeInfluencePoints &&
                followingUsers == userModel.followingUsers &&
                followers == userModel.followers &&
                collectionsOwns == userModel.collectionsOwns &&
                collectionsInvited == userModel.collectionsInvited &&
                freeCollections == userModel.freeCollections &&
                collects == userModel.collects &&
                recollected == userModel.recollected &&
                likes == userModel.likes &&
                liked == userModel.liked &&
                roomViews == userModel.roomViews &&
                allViews == userModel.allViews &&
                gms == userModel.gms &&
                sold == userModel.sold &&
                newNotifications == userModel.newNotifications &&
                commented == userModel.commented &&
                rank == userModel.rank &&
                flgCommentable == userModel.flgCommentable &&
                guideDisplayed == userModel.guideDisplayed &&
                guideDisplayedRoom == userModel.guideDisplayedRoom &&
                guideDisplayedItem == userModel.guideDisplayedItem &&
                guideDisplayedFeed == userModel.guideDisplayedFeed &&
                guideDisplayedFeedModal == userModel.guideDisplayedFeedModal &&
                interestDisplayed == userModel.interestDisplayed &&
                following == userModel.following &&
                blocked == userModel.blocked &&
                isBlocking == userModel.isBlocking &&
                isFavoriteFollowing == userModel.isFavoriteFollowing &&
                followable == userModel.followable &&
                isCertified == userModel.isCertified &&
                collections == userModel.collections &&
                Objects.equals(username, userModel.username) &&
                Objects.equals(fullname, userModel.fullname) &&
                type == userModel.type &&
                Objects.equals(registerDate, userModel.registerDate) &&
                Objects.equals(lastVisitDate, userModel.lastVisitDate) &&
                Objects.equals(lastCollectDate, userModel.lastCollectDate) &&
                Objects.equals(lastActivityDate, userModel.lastActivityDate) &&
                Objects.equals(lastItemSyncDate, userModel.lastItemSyncDate) &&
                Objects.equals(recentCollects, userModel.recentCollects) &&
                Objects.equals(rankIconUrlList, userModel.rankIconUrlList) &&
                Objects.equals(rankIconUrlDetail, userModel.rankIconUrlDetail) &&
                Objects.equals(createdAt, userModel.createdAt) &&
                Objects.equals(profile, userModel.profile) &&
                Objects.equals(room, userModel.room) &&
                Objects.equals(interests, userModel.interests);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal users give equal hashes;
        // Objects.hash boxes every primitive into a new array on each call. All fields are
        // mutable, so changing one after using the user as a HashMap key or HashSet entry changes
        // its hash.
        return Objects.hash(super.hashCode(), username, fullname, type, registerDate, lastVisitDate,
                lastCollectDate, lastActivityDate, lastItemSyncDate, recentCollects, rankIconUrlList,
                rankIconUrlDetail, createdAt, defaultCollectionId, comments, influencePoints,
                activeInfluencePoints, followingUsers, followers, collectionsOwns, collectionsInvited,
                freeCollections, collects, recollected, likes, liked, roomViews, allViews, gms, sold,
                newNotifications, commented, rank, flgCommentable, guideDisplayed,
                guideDisplayedRoom, guideDisplayedItem, guideDisplayedFeed, guideDisplayedFeedModal,
                interestDisplayed, following, blocked, isBlocking, isFavoriteFollowing, followable,
                isCertified, profile, room, interests, collections);
    }
    /*
       Equals/hashcode - END
    */
}
