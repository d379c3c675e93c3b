package com.valvilio.room.common.profile;

import android.graphics.Rect;
import android.net.Uri;

import androidx.core.util.Pair;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.model.UserModel;

import java.util.List;

import unnamed.ImageData;

/**
 * State of the profile edit and account creation form. The four text inputs notify their
 * property ids (27 user name, 24 room URL, 23 about, 25 job), which the screen re-checks the form
 * on; the other setters are silent.
 */
public class ProfileEditViewModel extends CoreViewModel {

    public enum ImageState {
        HAS_LOCAL, HAS_REMOTE, NONE
    }

    public enum FullNameValidation {
        NO_INPUT, INVALID_LENGTH, NONE
    }

    public enum RoomUrlValidation {
        NO_INPUT, INVALID_LENGTH, INVALID_URL, NONE
    }

    public enum AboutValidation {
        INVALID_LENGTH, NONE
    }

    public enum JobValidation {
        INVALID_LENGTH, NONE
    }

    private UserModel editUser;
    private UserModel.UserType userType;
    /** True when editing an existing profile, false in account creation. */
    private boolean profileEdit;
    private String accessToken;

    private CharSequence fullName;
    private CharSequence roomUrl;
    private CharSequence about;
    private CharSequence job;
    private List<String> linkUrls;
    private boolean commentable;
    private boolean defaultAvatar;

    private FullNameValidation fullNameValidation = FullNameValidation.NONE;
    private RoomUrlValidation roomUrlValidation = RoomUrlValidation.NONE;
    private AboutValidation aboutValidation = AboutValidation.NONE;
    private JobValidation jobValidation = JobValidation.NONE;

    private int fullNameMaxLength;
    private int roomUrlMaxLength;
    private int aboutMaxLength;
    private int jobMaxLength;
    private int linkUrlMaxLength;
    private int linkUrlMaxCount;
    private int avatarMinWidth;
    private int avatarMinHeight;

    private ImageState avatarState = ImageState.NONE;
    private ImageState bannerState = ImageState.NONE;
    private boolean avatarChanged;
    private boolean bannerChanged;
    /** Which picker was opened last: true for the avatar, false for the banner. */
    private boolean avatarEdit;
    /** Set while the interest selection dialog is open. */
    private boolean categorySelecting;
    private Uri pickedAvatarUri;
    private Uri avatarUri;
    private Rect avatarCrop;
    private Uri bannerUri;
    private Pair<Rect, ImageData> localBanner;
    private PictureModel bannerPicture;

    public UserModel getEditUser() {
        return editUser;
    }

    public void setEditUser(UserModel editUser) {
        this.editUser = editUser;
    }

    public UserModel.UserType getUserType() {
        return userType;
    }

    public void setUserType(UserModel.UserType userType) {
        this.userType = userType;
    }

    public boolean isProfileEdit() {
        return profileEdit;
    }

    public void setProfileEdit(boolean profileEdit) {
        this.profileEdit = profileEdit;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Text getters never return null: an unset input reads as "".
     */
    public String getFullName() {
        return fullName == null ? "" : fullName.toString();
    }

    public void setFullName(CharSequence fullName) {
        this.fullName = fullName;
        notifyPropertyChanged(27);
    }

    public String getRoomUrl() {
        return roomUrl == null ? "" : roomUrl.toString();
    }

    public void setRoomUrl(CharSequence roomUrl) {
        this.roomUrl = roomUrl;
        notifyPropertyChanged(24);
    }

    public String getAbout() {
        return about == null ? "" : about.toString();
    }

    public void setAbout(CharSequence about) {
        this.about = about;
        notifyPropertyChanged(23);
    }

    public String getJob() {
        return job == null ? "" : job.toString();
    }

    public void setJob(CharSequence job) {
        this.job = job;
        notifyPropertyChanged(25);
    }

    public List<String> getLinkUrls() {
        return linkUrls;
    }

    public void setLinkUrls(List<String> linkUrls) {
        this.linkUrls = linkUrls;
    }

    public boolean isCommentable() {
        return commentable;
    }

    public void setCommentable(boolean commentable) {
        this.commentable = commentable;
    }

    public boolean isDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(boolean defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public FullNameValidation getFullNameValidation() {
        return fullNameValidation;
    }

    public void setFullNameValidation(FullNameValidation fullNameValidation) {
        this.fullNameValidation = fullNameValidation;
    }

    public RoomUrlValidation getRoomUrlValidation() {
        return roomUrlValidation;
    }

    public void setRoomUrlValidation(RoomUrlValidation roomUrlValidation) {
        this.roomUrlValidation = roomUrlValidation;
    }

    public AboutValidation getAboutValidation() {
        return aboutValidation;
    }

    public void setAboutValidation(AboutValidation aboutValidation) {
        this.aboutValidation = aboutValidation;
    }

    public JobValidation getJobValidation() {
        return jobValidation;
    }

    public void setJobValidation(JobValidation jobValidation) {
        this.jobValidation = jobValidation;
    }

    public int getFullNameMaxLength() {
        return fullNameMaxLength;
    }

    public void setFullNameMaxLength(int fullNameMaxLength) {
        this.fullNameMaxLength = fullNameMaxLength;
    }

    public int getRoomUrlMaxLength() {
        return roomUrlMaxLength;
    }

    public void setRoomUrlMaxLength(int roomUrlMaxLength) {
        this.roomUrlMaxLength = roomUrlMaxLength;
    }

    public int getAboutMaxLength() {
        return aboutMaxLength;
    }

    public void setAboutMaxLength(int aboutMaxLength) {
        this.aboutMaxLength = aboutMaxLength;
    }

    public int getJobMaxLength() {
        return jobMaxLength;
    }

    public void setJobMaxLength(int jobMaxLength) {
        this.jobMaxLength = jobMaxLength;
    }

    public int getLinkUrlMaxLength() {
        return linkUrlMaxLength;
    }

    public void setLinkUrlMaxLength(int linkUrlMaxLength) {
        this.linkUrlMaxLength = linkUrlMaxLength;
    }

    public int getLinkUrlMaxCount() {
        return linkUrlMaxCount;
    }

    public void setLinkUrlMaxCount(int linkUrlMaxCount) {
        this.linkUrlMaxCount = linkUrlMaxCount;
    }

    public int getAvatarMinWidth() {
        return avatarMinWidth;
    }

    public void setAvatarMinWidth(int avatarMinWidth) {
        this.avatarMinWidth = avatarMinWidth;
    }

    public int getAvatarMinHeight() {
        return avatarMinHeight;
    }

    public void setAvatarMinHeight(int avatarMinHeight) {
        this.avatarMinHeight = avatarMinHeight;
    }

    public ImageState getAvatarState() {
        return avatarState;
    }

    public void setAvatarState(ImageState avatarState) {
        this.avatarState = avatarState;
    }

    public ImageState getBannerState() {
        return bannerState;
    }

    public void setBannerState(ImageState bannerState) {
        this.bannerState = bannerState;
    }

    public boolean isAvatarChanged() {
        return avatarChanged;
    }

    public void setAvatarChanged(boolean avatarChanged) {
        this.avatarChanged = avatarChanged;
    }

    public boolean isBannerChanged() {
        return bannerChanged;
    }

    public void setBannerChanged(boolean bannerChanged) {
        this.bannerChanged = bannerChanged;
    }

    public boolean isAvatarEdit() {
        return avatarEdit;
    }

    public void setAvatarEdit(boolean avatarEdit) {
        this.avatarEdit = avatarEdit;
    }

    public boolean isCategorySelecting() {
        return categorySelecting;
    }

    public void setCategorySelecting(boolean categorySelecting) {
        this.categorySelecting = categorySelecting;
    }

    public Uri getPickedAvatarUri() {
        return pickedAvatarUri;
    }

    public void setPickedAvatarUri(Uri pickedAvatarUri) {
        this.pickedAvatarUri = pickedAvatarUri;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(Uri avatarUri) {
        this.avatarUri = avatarUri;
    }

    public Rect getAvatarCrop() {
        return avatarCrop;
    }

    public void setAvatarCrop(Rect avatarCrop) {
        this.avatarCrop = avatarCrop;
    }

    public Uri getBannerUri() {
        return bannerUri;
    }

    public void setBannerUri(Uri bannerUri) {
        this.bannerUri = bannerUri;
    }

    public Pair<Rect, ImageData> getLocalBanner() {
        return localBanner;
    }

    public void setLocalBanner(Pair<Rect, ImageData> localBanner) {
        this.localBanner = localBanner;
    }

    public PictureModel getBannerPicture() {
        return bannerPicture;
    }

    public void setBannerPicture(PictureModel bannerPicture) {
        this.bannerPicture = bannerPicture;
    }
}
