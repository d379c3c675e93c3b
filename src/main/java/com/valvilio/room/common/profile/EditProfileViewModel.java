/*
 * Holds the edit-profile screen's form state: the user being edited, the text of each input with a
 * per-field error enum, input length limits, avatar and cover image state with crop data, and
 * flags for submitting, loading and editing. Only setAboutText and setEditable notify observers of
 * a change; all other fields are assigned directly. The text getters turn a null CharSequence into
 * an empty string.
 */
package com.valvilio.room.common.profile;

import android.graphics.Rect;
import android.net.Uri;

import androidx.core.util.Pair;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.api.ApiUploadImage;

public class EditProfileViewModel extends CoreViewModel {

    /**
     * NO_INPUT exists only in the name and edit URL enums, and INVALID_URL only in the two URL
     * enums.
     */
    enum UserNameInputError {
        NO_INPUT, INVALID_LENGTH, NONE;
    }

    enum EditUrlInputError {
        NO_INPUT, INVALID_LENGTH, NONE, INVALID_URL;
    }

    enum ProfileUrlInputError {
        INVALID_LENGTH, NONE, INVALID_URL;
    }

    enum ProfileJobInputError {
        INVALID_LENGTH, NONE;
    }

    enum AboutTextInputError {
        INVALID_LENGTH, NONE;
    }

    public boolean isSubmitting;
    int imageWidth;
    int imageHeight;
    int nameInputLimit;
    int urlInputLimit;
    int jobInputLimit;
    int aboutInputLimit;
    int iconSize;
    PictureModel picture;
    UserNameInputError nameError = UserNameInputError.NONE;
    EditUrlInputError urlError = EditUrlInputError.NONE;
    ProfileUrlInputError profileUrlError = ProfileUrlInputError.NONE;
    ProfileJobInputError jobError = ProfileJobInputError.NONE;
    AboutTextInputError aboutError = AboutTextInputError.NONE;
    UserModel user;
    UserModel.UserType userType;
    boolean isAvatarChanged;
    boolean isLoading;

    CharSequence nameText;
    CharSequence urlText;
    CharSequence profileUrlText;
    CharSequence jobText;
    /**
     * Private, unlike the other texts, so writes go through setAboutText and always raise a
     * property change.
     */
    private CharSequence aboutText;


    public final void setAboutText(CharSequence aboutText) {
        this.aboutText = aboutText;
        notifyPropertyChanged(29);
    }

    enum ImageState {
        HAS_LOCAL, HAS_REMOTE, NONE;
    }

    /**
     * Unlike the error fields, these have no initializer, so they start null rather than NONE.
     */
    ImageState avatarState;
    ImageState coverState;
    Rect cropRect;
    Uri avatarUri;
    Uri coverUri;
    boolean isImageChanged;
    boolean isCoverChanged;
    boolean isCropping;
    public boolean isEditable = true;
    String token;
    boolean isUserEdited;
    Pair<Rect, ApiUploadImage> cropResult;

    Uri cameraUri;

    public final void setEditable(boolean editable) {
        this.isEditable = editable;
        notifyPropertyChanged(48);
    }
    /**
     * Returns "" for null, so callers can call length() directly; for example, an untouched name
     * gives length 0.
     */
    public final String getNameText() {
        if (nameText == null) {
            return "";
        }
        return nameText.toString();
    }

    public final String getUrlText() {
        if (urlText == null) {
            return "";
        }
        return urlText.toString();
    }

    public final String getAboutText() {
        if (aboutText == null) {
            return "";
        }
        return aboutText.toString();
    }

    public final String getJobText() {
        if (jobText == null) {
            return "";
        }
        return jobText.toString();
    }

    public final String getProfileUrlText() {
        if (profileUrlText == null) {
            return "";
        }
        return profileUrlText.toString();
    }
}
