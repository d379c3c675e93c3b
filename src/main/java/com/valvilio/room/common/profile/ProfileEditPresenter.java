/*
 * Drives the profile and account edit screen. It validates the fields held in the view's edit view
 * model, sends picker and crop results from onActivityResult into avatar and banner state, and
 * turns a save into chained RxJava requests. In profile edit mode, onSaveClicked may first save
 * interests; submitUserAndProfile then zips the banner request with the avatar-and-settings
 * request and rebuilds the session from the saved user. Otherwise it checks the username, uploads
 * any local avatar, creates or registers the user, refetches it and opens category selection. The
 * edit view model is the shared state: the crop handlers write image states, crops, URIs and
 * changed flags, and the save chains read them.
 */
package com.valvilio.room.common.profile;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.crop.BaseCropImageActivity;
import com.valvilio.room.common.crop.PinchCropImageActivity;
import com.valvilio.room.common.genre.SelectCategoryFragment;
import com.valvilio.room.common.imagepicker.ImagePicker;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.model.ProfileModel;
import com.valvilio.room.model.RInfoModel;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.api.ApiParam;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.api.ValidationApi;
import com.valvilio.room.utils.ImageSamplingConfiguration;
import com.valvilio.room.utils.ViewUtils;
import com.vdurmont.emoji.EmojiParser;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.valvilio.room.ui.RoomDialogBuilder;
import unnamed.AppCleanupManager;
import unnamed.BlankUrlChecker;
import unnamed.BrazeService;
import unnamed.EntryPointConfig;
import unnamed.AdjustEventTracker;
import unnamed.ImageData;
import com.valvilio.room.common.image.Dimension;
import com.valvilio.room.common.image.ImageProcessingRepository;
import unnamed.ImageUploadUtils;
import io.reactivex.schedulers.Schedulers;
import unnamed.ListStreams;
import unnamed.Logger2;
import unnamed.PictureApi;
import unnamed.ProfileEditContract;
import unnamed.ProfileEditView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import unnamed.RewardManager;
import unnamed.RoomAuthApi;
import unnamed.RoomRatTracker;
import unnamed.AuthResult;
import unnamed.SessionManager;
import unnamed.SessionManager2;
import unnamed.TextValidator;
import unnamed.UserWrapper;
import unnamed.ApiPresenter;
import io.reactivex.disposables.Disposable;

/**
 * Presenter bound to a ProfileEditView through ApiPresenter. It also listens for category
 * selection, so the screen's category picker reports back through onFinishSelection.
 */
public class ProfileEditPresenter extends ApiPresenter<ProfileEditView> implements ProfileEditContract, SelectCategoryFragment.CategorySelectionListener {

    /**
     * These public collaborators are not assigned anywhere in this class, so they must be filled
     * by the inject call in the constructor before any method uses them.
     */
    public SessionManager sessionManager;

    public InterestApi interestApi;
    public RoomAuthApi rInfoApi;
    public ValidationApi usernameApi;
    public PictureApi imageUploadApi;
    public UserApi profileApi;
    public RewardManager sessionTracker;
    public RoomRatTracker profileTracker;
    public Context context;
    public AdjustEventTracker userSessionHelper;
    public BrazeService analyticsTracker;
    public ImageProcessingRepository imageLoader;
    public AppCleanupManager cacheClearer;
    public EventBus eventBus;
    public Resources resources;
    public SessionManager2 viewHelper;

    public CoroutineScope coroutineScope;

    /**
     * Picker whose results are handled when the view model is not in avatar edit mode; those
     * results lead to a banner crop, and handleGalleryCropResult releases this picker.
     */
    public final ImagePicker avatarImagePicker;
    /**
     * Picker whose results are handled in avatar edit mode; the picked URI becomes the view
     * model's picked avatar URI, and handleEditCropResult releases this picker.
     */
    public final ImagePicker bannerImagePicker;
    /**
     * Set from a picker result in onActivityResult and read again in handleGalleryCropResult. It
     * is kept across calls, so a null extra there falls back to the last picked URI.
     */
    public Uri pendingImageUri;
    /**
     * The banner's minimum width and height are read once from integer resources. They bound the
     * banner crop screen, drive the size dialog in checkCropSize and decide the one-pixel grow in
     * handleRemoteCropResult.
     */
    public final int minBannerWidth;
    public final int minBannerHeight;
    /**
     * With matches(), the whole room URL must be ASCII letters, digits or underscores: "my_room1"
     * passes, while "my-room" or a value with a space gives INVALID_URL.
     */
    public static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("^[A-Za-z0-9_]+");

    public ProfileEditPresenter(ProfileEditView profileEditView,
                                ImagePicker bannerImagePicker,
                                ImagePicker avatarImagePicker) {
        super(profileEditView);

        // The fields are filled here, and resources is read two lines below. Any code that uses an
        // injected field has to stay after this call, or it meets a null field.
        RoomApp.netComponent.inject(this);

        this.bannerImagePicker = bannerImagePicker;
        this.avatarImagePicker = avatarImagePicker;
        // The context comes from the view's fragment context and is reused for intents, dialogs,
        // the clipboard and, in onCloseClicked, a cast to Activity.
        context = profileEditView.getFragmentContext();

        // Both limits are final, so they are fixed at construction and do not follow later
        // resource changes.
        minBannerHeight = resources.getInteger(R.integer.validation_min_room_banner_height);
        minBannerWidth = resources.getInteger(R.integer.validation_min_room_banner_width);
    }

    private void releaseViewState() {
        // Reports a page view for the current view. loadUserForEdit calls it last, after both the
        // profile branch and the account branch.
        profileTracker.trackPageView(getView2());
    }

    /**
     * Last step of the registration save chain, reached through fetchUserAfterSave and
     * onUserFetched. The flag is openCategoryPage from that chain: true after registerUserType,
     * false after createUser.
     */
    @VisibleForTesting
    public void onProfileSaved(UserModel user, boolean isTemporaryMember) {
        getView2().hideLoadingDialog();
        sessionManager.setCurrentUser(user);
        // When no session exists, the rebuilt session carries null tokens and an expiry of 0, so
        // the user is still stored.
        AuthResult oldSession = sessionManager.getSession();
        String oldAccessToken = oldSession != null ? oldSession.getAccessToken() : null;
        String oldRefreshToken = oldSession != null ? oldSession.getRefreshToken() : null;
        long oldExpiresIn = oldSession != null ? oldSession.getExpiresIn() : 0;

        // The new session takes the saved user's id, username and model with the flag set to true,
        // and keeps the old access token, refresh token and expiry. Only the user part changes.
        sessionManager.updateSession(new AuthResult(user.getId(),
                user.getUsername(),
                true,
                oldAccessToken,
                oldRefreshToken,
                oldExpiresIn,
                user));
        // Both sign-up and login are reported one after the other for the same save, on both
        // trackers, and the user's rank is sent along.
        userSessionHelper.trackSignUp();
        analyticsTracker.onUserRegistered();

        userSessionHelper.trackLogin();
        analyticsTracker.onLogin();
        analyticsTracker.setUserRank(user.getRank());

        sessionTracker.unbind();

        // The fetched user replaces the edit user before category selection opens, so that screen
        // and onFinishSelection work on the server's copy.
        getView2().getEditViewModel().setEditUser(user);

        getView2().openSelectCategoryScreen(isTemporaryMember);
    }

    /**
     * With update false, it crops the freshly picked URI, which onActivityResult has just stored.
     * With update true, it re-crops the current avatar according to its state. NONE opens nothing,
     * and so does HAS_LOCAL with a null URI. Every avatar crop uses overlay shape 1 and the avatar
     * minimum size as the crop bound.
     */
    public final void openAvatarCrop(boolean update) {
        if (!update) {
            Intent intent = PinchCropImageActivity.createIntentForUri(
                    context, getView2().getEditViewModel().getPickedAvatarUri());
            PinchCropImageActivity.withOverlayShape(intent, 1);
            intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT,
                    new Point(getView2().getEditViewModel().getAvatarMinWidth(),
                            getView2().getEditViewModel().getAvatarMinHeight()));
            // 7777 is used for crops of a local URI and 8888 for crops of a remote picture.
            // onActivityResult tells the results apart through cropRequestHandler and
            // replaceRequestHandler.
            getView2().openCropImageScreen(intent, 7777);
            return;
        }

        // A remote avatar is cropped from its PictureModel and returns under 8888, so its result
        // goes to handleReplaceCropResult through replaceRequestHandler.
        if (getView2().getEditViewModel().getAvatarState() == ProfileEditViewModel.ImageState.HAS_REMOTE) {
            Intent intent = PinchCropImageActivity.createIntentForPicture(
                    context, getView2().getEditViewModel().getEditUser().getProfile().getImageAvatar());
            PinchCropImageActivity.withOverlayShape(intent, 1);
            intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT,
                    new Point(getView2().getEditViewModel().getAvatarMinWidth(),
                            getView2().getEditViewModel().getAvatarMinHeight()));
            getView2().openCropImageScreen(intent, 8888);
        } else if (getView2().getEditViewModel().getAvatarState() == ProfileEditViewModel.ImageState.HAS_LOCAL) {
            // A local avatar without a stored URI cannot be reopened, so the click does nothing.
            if (getView2().getEditViewModel().getAvatarUri() != null) {
                Intent intent = PinchCropImageActivity.createIntentForUri(
                        context, getView2().getEditViewModel().getAvatarUri());
                PinchCropImageActivity.withOverlayShape(intent, 1);
                intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT,
                        new Point(getView2().getEditViewModel().getAvatarMinWidth(),
                                getView2().getEditViewModel().getAvatarMinHeight()));
                getView2().openCropImageScreen(intent, 7777);
            }
        }
    }

    /**
     * The same branching as openAvatarCrop with update set to true: a remote avatar opens under
     * 8888, a local one with a URI under 7777, and NONE opens nothing.
     */
    @Override
    public void onEditAvatarClicked() {
        if (getView2().getEditViewModel().getAvatarState() == ProfileEditViewModel.ImageState.HAS_REMOTE) {
            Intent intent = PinchCropImageActivity.createIntentForPicture(
                    context, getView2().getEditViewModel().getEditUser().getProfile().getImageAvatar());
            PinchCropImageActivity.withOverlayShape(intent, 1);
            intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT,
                    new Point(getView2().getEditViewModel().getAvatarMinWidth(),
                            getView2().getEditViewModel().getAvatarMinHeight()));
            getView2().openCropImageScreen(intent, 8888);
        } else if (getView2().getEditViewModel().getAvatarState() == ProfileEditViewModel.ImageState.HAS_LOCAL) {
            if (getView2().getEditViewModel().getAvatarUri() != null) {
                Intent intent = PinchCropImageActivity.createIntentForUri(
                        context, getView2().getEditViewModel().getAvatarUri());
                PinchCropImageActivity.withOverlayShape(intent, 1);
                intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT,
                        new Point(getView2().getEditViewModel().getAvatarMinWidth(),
                                getView2().getEditViewModel().getAvatarMinHeight()));
                getView2().openCropImageScreen(intent, 7777);
            }
        }
    }

    /**
     * Used on the temporary member path once the name is known to be unchanged, or once the
     * username check has passed. Without a changed local avatar it saves the profile directly;
     * with one it uploads the cropped image first, and the upload response then calls
     * submitProfileUpdate.
     */
    public final void uploadProfileWithImage(String name, String about) {
        ImageData localImageData = null;
        Bitmap localBitmap = null;

        if (getView2().getEditViewModel().isAvatarChanged()
                && getView2().getEditViewModel().getAvatarState() != ProfileEditViewModel.ImageState.NONE
                && getView2().getEditViewModel().getAvatarUri() != null) {
            // blockingFirst waits on the calling thread until the io work yields the bitmap. It is
            // read at a 512 by 512 Dimension over the stored crop, and then turned into ImageData
            // the same way.
            localBitmap = imageLoader
                    .loadBitmapFromUriRegion(getView2().getEditViewModel().getAvatarUri(),
                            getView2().getEditViewModel().getAvatarCrop(),
                            new Dimension(512, 512))
                    .subscribeOn(Schedulers.io())
                    .blockingFirst();
            localImageData = imageLoader
                    .toImageData(localBitmap)
                    .subscribeOn(Schedulers.io())
                    .blockingFirst();
        }

        // localImageData stays null when the avatar is unchanged, is NONE, or has no URI. In that
        // case no picture id is sent and the default avatar flag is null.
        if (localImageData == null) {
            submitProfileUpdate(name, about, null, null);
        } else if (validateLocalImage(localImageData)) {
            // The crop sent with the upload covers the whole decoded bitmap, because the bitmap
            // already holds only the cropped region. A 512 by 512 bitmap gives Rect(0, 0, 512,
            // 512). If validateLocalImage fails, it has already shown a dialog and hidden loading,
            // and nothing is sent.
            uploadCroppedImage(
                    new Pair<>(
                            new Rect(0, 0, localBitmap.getWidth(), localBitmap.getHeight()),
                            localImageData
                    ),
                    name,
                    about,
                    null
            );
        }
    }

    /**
     * Puts a newline only between messages, never before the first. Appending A and then B to an
     * empty builder gives "A\nB".
     */
    public final void appendMessage(StringBuilder msg, int resId) {
        if (msg.length() > 0) {
            msg.append("\n");
        }

        msg.append(resources.getString(resId));
    }

    /**
     * Sends registerUserType for the existing edit user's id with the access token. ApiParam turns
     * the nullable default avatar flag into the request value.
     */
    public final void submitProfileUpdate(@androidx.annotation.NonNull String name,
                                          @androidx.annotation.NonNull String about,
                                          @Nullable Boolean isDefaultAvatar,
                                          @Nullable Long uploadPictureId) {
        // On success onPictureUploaded refetches the user and opens category selection; on failure
        // handleRequestFailure hides loading and reports the error.
        getSubscriptions().add(profileApi
                .registerUserType(
                        getView2().getEditViewModel().getEditUser().getId(),
                        name,
                        about,
                        ApiParam.Companion.toBool(isDefaultAvatar),
                        getView2().getEditViewModel().getAccessToken(),
                        uploadPictureId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPictureUploaded, this::onPictureUploadError));
    }

    /**
     * Clears the remote avatar on the edit user, if there is one, and marks the avatar NONE and
     * changed. The next buildSaveRequest then sends deleteAvatar rather than keeping the old
     * picture.
     */
    @Override
    public void onDeleteAvatarClicked() {
        if (getView2().getEditViewModel().getEditUser() != null) {
            getView2().getEditViewModel().getEditUser().getProfile().setImageAvatar(null);
        }
        getView2().getEditViewModel().setAvatarState(ProfileEditViewModel.ImageState.NONE);
        getView2().getEditViewModel().setAvatarChanged(true);
        getView2().updateImagePickerOptions();
    }

    /**
     * Only profile edit mode shows the success dialog. The session is already updated by then, and
     * the view model only takes the new user once the dialog's button runs onEditConfirmed.
     */
    public final void showEditSuccess(UserModel user) {
        ProfileEditViewModel viewModel = getView2().getEditViewModel();
        if (viewModel.isProfileEdit()) {
            getView2().hideLoadingDialog();
            // The lambda captures this user and view model, so confirming the dialog applies the
            // user that was saved, even if the view model changed meanwhile.
            DialogInterface.OnClickListener onClickListener =
                    (dialogInterface, i) -> onEditConfirmed(user, viewModel, dialogInterface, i);
            getView2().displayEditProfileSuccess(onClickListener);
        }
    }

    /**
     * Sends createUser without a user id, for accounts that are not temporary members. Success
     * goes to onProfileUploadSuccess, which refetches the user with openCategoryPage false.
     */
    @VisibleForTesting
    public void submitNewProfileUpload(@androidx.annotation.NonNull String name,
                                       @androidx.annotation.NonNull String about,
                                       @Nullable Boolean isDefaultAvatar,
                                       @Nullable Long uploadPictureId) {
        getSubscriptions().add(profileApi
                .createUser(
                        name,
                        about,
                        ApiParam.Companion.toBool(isDefaultAvatar),
                        getView2().getEditViewModel().getAccessToken(),
                        uploadPictureId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileUploadSuccess, this::onProfileUploadError));
    }

    /**
     * A null token sends an empty authorization value, and any other token is sent as "Bearer "
     * plus the token. The response fills the name and room URL fields, and an error only hides
     * loading.
     */
    public final void fetchRInfoByToken(String accessToken) {
        // On either outcome the loading dialog shown by loadUserForEdit is hidden: by
        // updateRInfoFromResponse on success, or by hideLoadingOnError on failure.
        getSubscriptions().add(rInfoApi
                .getRInfo(accessToken == null ? "" : "Bearer " + accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateRInfoFromResponse, this::hideLoadingOnError));
    }

    /**
     * Chooses the screen setup from the mode. Profile edit only sets up the profile form. Account
     * edit prefills the fields from the temporary member's full name, or fetches them from the
     * RInfo API behind a loading dialog.
     */
    public final void loadUserForEdit(String accessToken) {
        ProfileEditViewModel viewModel = getView2().getEditViewModel();

        if (viewModel.isProfileEdit()) {
            getView2().setUpProfileEdit();
        } else {
            UserModel user = viewModel.getEditUser();
            // A temporary member's full name fills both values passed to updateUserRInfo, and no
            // request is made.
            if (user != null && isTemporaryMember(user)) {
                getView2().setUpAccountEdit();
                getView2().updateUserRInfo(user.getFullname(), user.getFullname());
            } else {
                getView2().setUpAccountEdit();
                getView2().showLoadingDialog(null);

                // Without a usable token, the stored session is fetched first. A null session
                // passes "" and a failed fetch passes null, so fetchRInfoByToken still runs and
                // clears loading either way.
                if (accessToken == null || accessToken.isBlank()) {
                    sessionManager.fetchSession(session -> {
                        fetchRInfoByToken(session == null ? "" : session.getAccessToken());
                        return null;
                    }, (error) -> {
                        fetchRInfoByToken(null);
                        return null;
                    });
                } else {
                    fetchRInfoByToken(accessToken);
                }
            }

            // The notice banner depends on the session's current user, not on the edit user, and
            // is shown only when that user's type is temporary_member.
            UserModel sessionUser = sessionManager.getCurrentUser();
            if (sessionUser != null) {
                if (sessionUser.getType() != null &&
                        sessionUser.getType().equals(UserModel.UserType.temporary_member)) {
                    getView2().showNoticeBanner();
                }
            }
        }

        releaseViewState();
    }

    /**
     * The throwable and the int argument are ignored; only the ApiError reaches handleApiError.
     */
    @Override
    public void handleHttpStatus(ApiError error,
                                Throwable err,
                                int url) {
        handleApiError(error);
    }

    /**
     * Drops null, empty and whitespace-only entries but keeps the rest untrimmed: [" a ", "  ",
     * null] gives [" a "]. A null list gives an empty list.
     */
    @VisibleForTesting
    public List<String> filterLinkUrls(List<String> selected) {
        if (selected == null) {
            return new ArrayList<>();
        }

        List<String> result = new ArrayList<>();
        for (String s : selected) {
            if (s != null && !s.trim().isEmpty()) {
                result.add(s);
            }
        }

        return result;
    }

    /**
     * Profile edit save. Zip waits for one result from the banner request and one from the
     * avatar-and-settings request, and keeps only the updated user, so each source must emit. That
     * is why unchanged cases return a placeholder response instead of an empty stream. Loading
     * shows on subscribe and hides in doFinally whether the chain succeeds or fails.
     */
    public final void submitUserAndProfile() {
        // subscribeOn io covers the subscription of both sources, including the blocking bitmap
        // work inside buildSaveRequest's create; results come back on the main thread.
        getSubscriptions().add(Observable
                .zip(
                        prepareImageRequest(),
                        buildSaveRequest(),
                        (newImageResponse, updateResponse) -> updateResponse.data
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingAction)
                .doFinally(this::hideLoadingAction)
                .subscribe(this::onProfileEditSaved, this::onSessionUpdateError));
    }

    /**
     * Numbers the keys by position in the filtered list. Two entries give "link_urls[0]" and
     * "link_urls[1]", so indices never skip where blank entries were removed.
     */
    @VisibleForTesting
    public HashMap<String, Object> buildLinkUrlParams(List<String> filtered) {
        HashMap<String, Object> queryMap = new HashMap<>();
        for (int i = 0; i < filtered.size(); i++) {
            queryMap.put("link_urls[" + i + "]", filtered.get(i));
        }

        return queryMap;
    }

    /**
     * Sends the picture's id and crop to updateRoomBanner in the order offsetX, offsetY, height,
     * width; callers must have copied the crop rect into the picture first.
     */
    public Observable<ApiResponse> buildCropUploadRequest(PictureModel picture, UserModel user) {
        return profileApi.updateRoomBanner(
                user.getId(),
                picture.getId(),
                picture.getOffsetX(),
                picture.getOffsetY(),
                picture.getHeight(),
                picture.getWidth()
        );
    }

    /**
     * Refetches the user by id after a registration save; the 4 is passed through unchanged. The
     * flag rides along to onProfileSaved to choose how category selection opens.
     */
    public final void fetchUserAfterSave(Long userId, boolean openCategoryPage) {
        getSubscriptions().add(profileApi
                .getRxUser(userId, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> onUserFetched(openCategoryPage, response),
                               this::onUserFetchError));
    }

    /**
     * Copies the form's name, about text, and for some types the link URLs, job and commentable
     * flag into the edit user before sending them. The local model therefore changes even if the
     * request later fails. The picture id is added only when it is non-null.
     */
    public Observable<ApiResponse<UserModel>> buildUserUpdateRequest(@Nullable Long pictureId) {
        if (getView2().getEditViewModel().getEditUser() == null) {
            // Without an edit user nothing is sent, and a placeholder response lets the zip in
            // submitUserAndProfile still complete.
            return Observable.just(new ApiResponse<>());
        }

        HashMap<String, Object> queryMap = new HashMap<>();

        // user.getRoom() is dereferenced without a check, so the edit user must carry a room model
        // here.
        UserModel user = getView2().getEditViewModel().getEditUser();
        user.setFullname(getView2().getEditViewModel().getFullName());
        user.getRoom().setAbout(getView2().getEditViewModel().getAbout());

        // Shop, official and certified users send link URLs; other users keep their stored list
        // and send no link_urls keys.
        if (user.getType() == UserModel.UserType.shop
                || user.getType() == UserModel.UserType.official
                || user.isCertified()) {
            List<String> filteredUrls = filterLinkUrls(
                    getView2().getEditViewModel().getLinkUrls());

            user.getProfile().setLinkUrls(filteredUrls);
            queryMap.putAll(buildLinkUrlParams(filteredUrls));
        }

        // Only official users send job and flg_commentable; the boolean is sent as 1 or 0.
        if (user.getType() == UserModel.UserType.official) {
            user.getProfile().setJob(
                    getView2().getEditViewModel().getJob());
            user.setFlgCommentable(
                    getView2().getEditViewModel().isCommentable());

            queryMap.put("job", getView2().getEditViewModel().getJob());
            queryMap.put("flg_commentable", getView2().getEditViewModel().isCommentable() ? 1 : 0);
        }

        queryMap.put("about", getView2().getEditViewModel().getAbout());

        // When the avatar is unchanged, buildSaveRequest passes the existing picture id, so
        // picture_id repeats the current avatar. After deleteAvatar, null leaves the key out.
        if (pictureId != null) {
            queryMap.put("picture_id", pictureId);
        }

        // The user's id and full name go as separate arguments; about, links, job, commentable and
        // picture_id travel in the query map.
        return profileApi.updateBasicSettings(
                user.getId(),
                user.getFullname(),
                queryMap
        );
    }

    public final void handleApiError(@Nullable ApiError error) {
        // A 405 shows the numeric code "405" as its message. For R145 or R147 the text from the
        // first colon onward is shown, colon included, so "X: taken" shows ": taken"; a text
        // without a colon is shown whole.
        if (error != null && error.code == 405) {
            getView2().displayErrorMessage(String.valueOf(error.code));
        } else if (error != null && (error.messageCode.contains("R145") || error.messageCode.contains("R147"))) {
            String message = error.message;
            String msg = message.substring(Math.max(0, message.indexOf(":")));
            getView2().displayEditProfileError(msg);
        } else {
            // Any error that is neither a 405 nor R145 or R147, including a null error, reaches
            // the view as a message code, and a null error sends null.
            getView2().displayErrorMessage(error != null ? error.messageCode : null);
        }
    }

    /**
     * Banner part of a profile edit save. An unchanged banner, or a local banner that fails
     * validation, yields a placeholder response, so the rest of the save still goes ahead.
     */
    public Observable<ApiResponse> prepareImageRequest() {
        if (!getView2().getEditViewModel().isBannerChanged()) {
            return Observable.just(new ApiResponse<>());
        }

        if (getView2().getEditViewModel().getBannerState() == ProfileEditViewModel.ImageState.HAS_LOCAL) {
            Pair<Rect, ImageData> imageRegion =
                    getView2().getEditViewModel().getLocalBanner();
            // validateCropImage shows its own dialog on failure; the banner is then skipped
            // without stopping the zip.
            if (imageRegion != null &&
                    validateCropImage(imageRegion.second, imageRegion.first)) {
                return imageUploadApi.uploadPictureObservable(
                        imageRegion.second.toImage(),
                        ImageUploadUtils.Companion.fromCrop(imageRegion.first)).flatMap(this::onPictureDeleted);
            }
        } else if (getView2().getEditViewModel().getBannerState() == ProfileEditViewModel.ImageState.HAS_REMOTE) {
            // A remote banner needs no upload; the stored picture already carries the crop offsets
            // and size copied in by handleRemoteCropResult.
            return buildCropUploadRequest(getView2().getEditViewModel().getBannerPicture(),
                    getView2().getEditViewModel().getEditUser());
        }

        return Observable.just(new ApiResponse<>());
    }

    /**
     * Every request error handler in this class ends here: loading is hidden first, then the base
     * handler gets the throwable with 0 as its second argument.
     */
    public final void handleRequestFailure(Throwable err) {
        getView2().hideLoadingDialog();
        handleThrowable(err, 0);
    }

    /**
     * Avatar part of a profile edit save, chosen by the avatar state. An unchanged avatar resends
     * the current picture id, NONE deletes the avatar first, and a remote avatar is sent again
     * with the new crop. A local avatar is decoded, uploaded, and its new picture id is sent. Each
     * branch ends in buildUserUpdateRequest, so exactly one settings update is made.
     */
    public final Observable<ApiResponse<UserModel>> buildSaveRequest() {
        ProfileEditViewModel.ImageState selection = getView2().getEditViewModel().getAvatarState();
        // Walks user, profile, avatar and id, stopping at the first null; a user without an avatar
        // gives null.
        Long existingPictureId = Optional.ofNullable(getView2().getEditViewModel().getEditUser())
                .map(u -> u.getProfile())
                .map(p -> p.getImageAvatar())
                .map(pic -> pic.getId())
                .orElse(null);

        if (!getView2().getEditViewModel().isAvatarChanged()) {
            return buildUserUpdateRequest(existingPictureId);
        } else if (selection == ProfileEditViewModel.ImageState.NONE) {
            // getEditUser() is read without a null check here; the delete must finish before the
            // settings update, which flatMap provides.
            return profileApi.deleteAvatar(
                    getView2().getEditViewModel().getEditUser().getId()).flatMap(this::buildSaveAfterPictureDelete);
        } else if (selection == ProfileEditViewModel.ImageState.HAS_REMOTE) {
            // The existing picture id is sent with the stored avatar crop; the picture in the
            // response gives the id for the settings update.
            return imageUploadApi.fetchPictureObservable(
                    existingPictureId,
                    ImageUploadUtils.Companion.fromCrop(
                            getView2().getEditViewModel().getAvatarCrop())).flatMap(this::emitLocalCropUpload);
        } else if (selection == ProfileEditViewModel.ImageState.HAS_LOCAL) {
            Uri uri = getView2().getEditViewModel().getAvatarUri();
            Rect region = getView2().getEditViewModel().getAvatarCrop();

            // The URI and crop are read now, while the chain is built, so later view model changes
            // do not affect this save.
            return Observable.<Pair>create((e) -> emitLocalCrop(uri, region, e))
                    .flatMap(this::uploadLocalCrop)
                    .flatMap(this::buildLocalCropUpdate);
        }

        // Reached only for an avatar state outside the three handled ones; the placeholder keeps
        // the zip from waiting forever.
        return Observable.just(new ApiResponse<>());
    }

    /**
     * Copies the room's https address to the clipboard. A null view model value or service is
     * caught as NullPointerException and only logged.
     */
    @Override
    public void onCopyUrlClicked() {
        try {
            // The resource string is the fixed part between the scheme and the user's room URL, so
            // it has to end where the room URL begins.
            String roomHttpsUrl =
                    "https://" + context.getResources().getString(R.string.account_edit_url)
                            + getView2().getEditViewModel().getRoomUrl();
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("room_user_url", roomHttpsUrl);
            clipboard.setPrimaryClip(clipData);

            // Android 13 (TIRAMISU) and later show their own clipboard confirmation, so the in-app
            // alert appears only below that level.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                getView2().showCopyUrlAlert(
                        context.getResources().getString(R.string.copy_url));
            }
        } catch (NullPointerException e) {
            Logger2.d("Error copying URL" + e.getMessage());
        }
    }

    /**
     * Result of a local banner crop. The preview is shown first, then the ImageData is built on a
     * computation thread, and the banner is marked local and changed last. The upload waits until
     * save, in prepareImageRequest.
     */
    public final void handleGalleryCropResult(Intent data) {
        Rect contentRect = data.getParcelableExtra(BaseCropImageActivity.EXTRA_RECT);
        BaseCropImageActivity.CropResult tapped =
                (BaseCropImageActivity.CropResult) data.getExtras().get(BaseCropImageActivity.EXTRA_RESULT);

        // Resets the shared sampling setting to -1 before any bitmap is loaded from this result.
        ImageSamplingConfiguration.getInstance().sampleSize = -1;

        // REPLACE carries a newly chosen image; otherwise the URI picked earlier stays, and
        // EXTRA_IMAGE_URI is used only when nothing is stored.
        if (tapped == BaseCropImageActivity.CropResult.REPLACE) {
            pendingImageUri = (Uri) data.getExtras().get(BaseCropImageActivity.EXTRA_NEW_IMAGE);
        }

        if (pendingImageUri == null) {
            pendingImageUri = (Uri) data.getExtras().get(BaseCropImageActivity.EXTRA_IMAGE_URI);
        }

        if (tapped == BaseCropImageActivity.CropResult.CROP_SUCCESS
                || tapped == BaseCropImageActivity.CropResult.REPLACE) {
            getView2().getEditViewModel().setBannerUri(pendingImageUri);
            // The banner is read at a 2048 by 1024 Dimension over the crop rect; errors are logged
            // and leave the previous banner state in place.
            getSubscriptions().add(imageLoader.loadBitmapFromUriRegion(
                    pendingImageUri,
                    contentRect,
                    new Dimension(2048, 1024)
                    )
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::showBannerBitmap)
                    .observeOn(Schedulers.computation())
                    .flatMap(this::createCropEmitter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::applyLocalCrop, e -> Logger2.e(e, e.getMessage()))
            );
        }

        // Runs for every result that reaches here, whether or not a crop was applied.
        avatarImagePicker.release();
    }

    /**
     * Uploads the image with its crop under a Bearer token, then hands the new picture id to
     * onAvatarUploadResponse, which picks register or create by user type.
     */
    public final void uploadCroppedImage(@androidx.annotation.NonNull Pair<Rect, ImageData> selection,
                                         @androidx.annotation.NonNull String name,
                                         @androidx.annotation.NonNull String about,
                                         @Nullable Boolean isDefaultAvatar) {
        getSubscriptions().add(imageUploadApi.uploadPictureWithAuth(
                "Bearer " + getView2().getEditViewModel().getAccessToken(),
                ImageUploadUtils.Companion.fromImage(selection.second),
                ImageUploadUtils.Companion.fromCrop(selection.first))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> onAvatarUploadResponse(name, about, isDefaultAvatar, response),
                        this::onPictureError
                ));
    }

    /**
     * Result of cropping a local avatar. DELETE removes it only if it is local and returns before
     * the picker is released. An invalid crop keeps the new rect but shows nothing and leaves the
     * avatar unchanged.
     */
    public final void handleEditCropResult(Intent data) {
        BaseCropImageActivity.CropResult tapped =
                (BaseCropImageActivity.CropResult) data.getExtras().get(BaseCropImageActivity.EXTRA_RESULT);

        if (tapped == BaseCropImageActivity.CropResult.DELETE) {
            if (getView2().getEditViewModel().getAvatarState() == ProfileEditViewModel.ImageState.HAS_LOCAL) {
                getView2().deleteImage();
            }
            return;
        }

        // The rect is stored before validation, so even a rejected crop replaces the earlier one
        // in the view model.
        getView2().getEditViewModel().setAvatarCrop(
                data.getParcelableExtra(BaseCropImageActivity.EXTRA_RECT));

        // Only crops at least the avatar minimum size in both directions go on to load; smaller
        // ones are dropped silently here, unlike handleReplaceCropResult, which shows a dialog.
        if (TextValidator.Checks.isCropSizeValid(
                getView2().getEditViewModel().getAvatarCrop(),
                getView2().getEditViewModel().getAvatarMinWidth(),
                getView2().getEditViewModel().getAvatarMinHeight())) {

            if (tapped == BaseCropImageActivity.CropResult.CROP_SUCCESS
                    || tapped == BaseCropImageActivity.CropResult.REPLACE) {
                // On CROP_SUCCESS or REPLACE, the avatar URI is taken from EXTRA_NEW_IMAGE, and a
                // missing extra sets it to null. The check below then falls back to
                // EXTRA_IMAGE_URI.
                getView2().getEditViewModel().setAvatarUri(
                        (Uri) data.getExtras().get(BaseCropImageActivity.EXTRA_NEW_IMAGE));
            }

            if (getView2().getEditViewModel().getAvatarUri() == null) {
                getView2().getEditViewModel().setAvatarUri(
                        (Uri) data.getExtras().get(BaseCropImageActivity.EXTRA_IMAGE_URI));
            }

            // Apply the cropped image.
            if (tapped == BaseCropImageActivity.CropResult.CROP_SUCCESS
                    || tapped == BaseCropImageActivity.CropResult.REPLACE) {
                // The preview is read at exactly the avatar minimum size. showUserBitmap then
                // marks the avatar local and changed, which is what the save chains check.
                imageLoader.loadBitmapFromUriRegion(
                        getView2().getEditViewModel().getAvatarUri(),
                        getView2().getEditViewModel().getAvatarCrop(),
                        new Dimension(
                                getView2().getEditViewModel().getAvatarMinWidth(),
                                getView2().getEditViewModel().getAvatarMinHeight()))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showUserBitmap, e -> Logger2.e(e, e.getMessage()));
            }
        }

        bannerImagePicker.release();
    }

    /**
     * Member, temporary member and official accounts are the types whose interests are validated
     * and saved; shop accounts and a null type give false.
     */
    public final boolean isProfileType(UserModel.UserType type) {
        return UserModel.UserType.member == type
                || UserModel.UserType.temporary_member == type
                || UserModel.UserType.official == type;
    }

    /**
     * Result of cropping a remote banner picture. Success writes the crop into the returned
     * PictureModel and marks the banner remote and changed. CROP_FAILED clears the picker's
     * pending image, and other results change nothing.
     */
    public final void handleRemoteCropResult(Intent data) {
        BaseCropImageActivity.CropResult cropStatus =
                (BaseCropImageActivity.CropResult) data.getExtras().get(BaseCropImageActivity.EXTRA_RESULT);
        Rect dimensionRect = data.getParcelableExtra(BaseCropImageActivity.EXTRA_RECT);

        ImageSamplingConfiguration.getInstance().sampleSize = -1;

        if (cropStatus == BaseCropImageActivity.CropResult.CROP_SUCCESS) {
            PictureModel croppedPic = data.getParcelableExtra(BaseCropImageActivity.EXTRA_PICTURE);

            // Grow a crop of exactly the minimum size by one pixel.
            if (dimensionRect.width() == minBannerWidth) {
                dimensionRect.right++;
            }

            if (dimensionRect.height() == minBannerHeight) {
                dimensionRect.bottom += 1;
            }

            // The copy runs after the grow, so with a minimum width of W, a crop exactly W wide is
            // stored as W + 1. A wider crop is stored as cut.
            croppedPic.setHeight(dimensionRect.height());
            croppedPic.setWidth(dimensionRect.width());
            croppedPic.setOffsetX(dimensionRect.left);
            croppedPic.setOffsetY(dimensionRect.top);

            getView2().showBannerImage(croppedPic);
            getView2().getEditViewModel().setBannerPicture(croppedPic);
            getView2().getEditViewModel().setBannerState(ProfileEditViewModel.ImageState.HAS_REMOTE);
            getView2().getEditViewModel().setBannerChanged(true);
        } else if (cropStatus == BaseCropImageActivity.CropResult.CROP_FAILED) {
            // Only the picker's pending image is cleared; the banner state and view model stay as
            // they were.
            avatarImagePicker.clearPendingImage();
        }
    }

    /**
     * Builds the text for the error dialog shown by onSaveClicked. In profile edit it reports a
     * blank name, missing interests for the account types isProfileType accepts, and bad link
     * URLs. In account setup it reports a blank name and a blank room URL, and returns early once
     * a name problem is found.
     */
    public final StringBuilder buildValidationErrors() {
        UserModel user = getView2().getEditViewModel().getEditUser();
        String name = getView2().getEditViewModel().getFullName() != null ?
                getView2().getEditViewModel().getFullName() : "";

        String accountName = getView2().getEditViewModel().getRoomUrl() != null ?
                getView2().getEditViewModel().getRoomUrl() : "";

        // The URL check runs in both modes and marks bad entries on the view even when no message
        // is added.
        List<Integer> invalidURLIndices = collectInvalidUrlIndices();
        getView2().displayProfileUrlError(invalidURLIndices);

        StringBuilder sb = new StringBuilder();

        // A blank name together with empty interests adds both messages; either one alone adds
        // just its own. A null interest list never counts as empty.
        if (getView2().getEditViewModel().isProfileEdit()) {
            if (BlankUrlChecker.isBlank(name)
                    && isProfileType(user.getType())
                    && user.getInterests() != null
                    && user.getInterests().isEmpty()) {
                appendMessage(sb, R.string.account_edit_username_empty_error);
                appendMessage(sb, R.string.error_genre_selection_pop_up);
            } else if (BlankUrlChecker.isBlank(name)) {
                appendMessage(
                        sb, R.string.account_edit_username_empty_error);
            } else if (isProfileType(user.getType())
                    && user.getInterests() != null
                    && user.getInterests().isEmpty()) {
                appendMessage(sb, R.string.error_genre_selection_pop_up);
            }

            if (!invalidURLIndices.isEmpty()) {
                appendMessage(sb, R.string.error_invalid_profile_url_input);
            }
        } else {
            // Both fields blank gives two lines, the name prompt then the no-input line, and
            // stops.
            if (BlankUrlChecker.isBlank(name) && BlankUrlChecker.isBlank(accountName)) {
                appendMessage(
                        sb, R.string.room_creation_username_msg);
                appendMessage(
                        sb, R.string.account_edit_no_input);
                return sb;
            }

            // A blank name with a filled room URL stops after one line, so the room URL is not
            // checked.
            if (BlankUrlChecker.isBlank(name)) {
                appendMessage(
                        sb, R.string.room_creation_username_msg);
                return sb;
            }

            // Reached only with a name present, so at most one line is added here.
            if (BlankUrlChecker.isBlank(accountName)) {
                appendMessage(
                        sb, R.string.account_edit_no_input);
            }
        }
        return sb;
    }

    /**
     * Result of cropping a remote avatar picture. DELETE removes it. A crop below the avatar
     * minimum shows the crop error dialog. CROP_SUCCESS stores the cropped picture as the avatar
     * and marks it remote and changed.
     */
    public final void handleReplaceCropResult(Intent data) {
        BaseCropImageActivity.CropResult cropStatus =
                (BaseCropImageActivity.CropResult) data.getExtras().get(BaseCropImageActivity.EXTRA_RESULT);
        // Unlike handleEditCropResult, DELETE here removes the image whatever the avatar state is.
        if (cropStatus == BaseCropImageActivity.CropResult.DELETE) {
            getView2().deleteImage();
            return;
        }

        getView2().getEditViewModel().setAvatarCrop(
                data.getParcelableExtra(BaseCropImageActivity.EXTRA_RECT));

        Rect dimensionRect = getView2().getEditViewModel().getAvatarCrop();
        // The stored rect is checked against the avatar minimum width and height; a failed check
        // has already replaced the previous crop.
        if (!TextValidator.Checks.isCropSizeValid(
                dimensionRect,
                getView2().getEditViewModel().getAvatarMinWidth(),
                getView2().getEditViewModel().getAvatarMinHeight())) {
            getView2().showCropErrorDialog();
            return;
        }

        if (cropStatus == BaseCropImageActivity.CropResult.CROP_SUCCESS) {
            PictureModel croppedPic = data.getParcelableExtra(BaseCropImageActivity.EXTRA_PICTURE);

            croppedPic.setHeight(dimensionRect.height());
            croppedPic.setWidth(dimensionRect.width());
            croppedPic.setOffsetX(dimensionRect.left);
            croppedPic.setOffsetY(dimensionRect.top);

            // Account setup without an edit user gets a blank UserModel so the avatar has
            // somewhere to live. In profile edit the user must already exist.
            if (getView2().getEditViewModel().getEditUser() == null
                    && !getView2().getEditViewModel().isProfileEdit()) {
                getView2().getEditViewModel().setEditUser(new UserModel());
            }

            // A missing profile is created too, so setImageAvatar below always has a target.
            if (getView2().getEditViewModel().getEditUser().getProfile() == null) {
                getView2().getEditViewModel().getEditUser().setProfile(new ProfileModel());
            }

            getView2().getEditViewModel().getEditUser().getProfile().setImageAvatar(croppedPic);
            getView2().showUserImage(croppedPic);
            getView2().getEditViewModel().setAvatarState(ProfileEditViewModel.ImageState.HAS_REMOTE);
            getView2().getEditViewModel().setAvatarChanged(true);
            getView2().updateImagePickerOptions();
        }
    }

    /**
     * Checks a local banner before upload: null inputs give false with no dialog. A crop below the
     * banner minimum shows the size dialog through checkCropSize, and an image that fails the size
     * check shows the image size dialog.
     */
    public final boolean validateCropImage(ImageData imageData, Rect dimensionRect) {
        if (imageData != null && dimensionRect != null) {
            if (!checkCropSize(dimensionRect.width(), dimensionRect.height())) {
                return false;
            }

            if (!TextValidator.Checks.isImageSizeValid(imageData)) {
                TextValidator.Dialogs.imageSizeError(context).show();
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Clears the session before leaving, then cleans up and opens home through goHome.
     */
    public final void exitToHome() {
        sessionManager.updateSession(null);
        goHome();
    }

    /**
     * Rejects a crop smaller than the banner minimum in either direction and shows an error
     * dialog. The message format gets the minimum height first, then the width, in Locale.JAPAN.
     */
    public final boolean checkCropSize(int width, int height) {
        if (height < minBannerHeight || width < minBannerWidth) {
            new RoomDialogBuilder(context)
                    .setTitle(R.string.error)
                    .setMessage(String.format(
                            Locale.JAPAN,
                            context.getString(R.string.validation_invalid_crop_message_format),
                            minBannerHeight,
                            minBannerWidth
                    ))
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();

            return false;
        }
        return true;
    }

    /**
     * A null type is not a temporary member; only the exact temporary_member type counts.
     */
    public boolean isTemporaryMember(@androidx.annotation.NonNull UserModel editUser) {
        return editUser.getType() != null &&
                editUser.getType().equals(UserModel.UserType.temporary_member);
    }

    /**
     * A null image passes. The crop size is checked whenever the avatar is changed and not NONE;
     * the image size only for a local avatar. Either failure shows a dialog, hides loading and
     * returns false, so the caller sends nothing.
     */
    public final boolean validateLocalImage(ImageData imageData) {
        if (imageData != null) {
            ProfileEditViewModel.ImageState selection = getView2().getEditViewModel().getAvatarState();
            boolean isChanged = getView2().getEditViewModel().isAvatarChanged();
            int width = getView2().getEditViewModel().getAvatarMinWidth();
            int height = getView2().getEditViewModel().getAvatarMinHeight();
            Rect crop = getView2().getEditViewModel().getAvatarCrop();

            if (selection != ProfileEditViewModel.ImageState.NONE &&
                    isChanged &&
                    !TextValidator.Checks.isCropSizeValid(crop, width, height)) {
                TextValidator.Dialogs.cropSizeError(context, width, height).show();
                getView2().hideLoadingDialog();
                return false;
            }

            if (selection == ProfileEditViewModel.ImageState.HAS_LOCAL &&
                    isChanged &&
                    !TextValidator.Checks.isImageSizeValid(imageData)) {
                TextValidator.Dialogs.imageSizeError(context).show();
                getView2().hideLoadingDialog();
                return false;
            }
        }
        return true;
    }

    /**
     * Runs when the success dialog is confirmed: the saved user becomes the session's current user
     * and the edit user, the view is told, and a UserWrapper carrying it is posted on the event
     * bus.
     */
    public final void onEditConfirmed(UserModel currentUser, ProfileEditViewModel viewModel, DialogInterface dialogInterface, int i) {
        sessionManager.setCurrentUser(currentUser);
        viewModel.setEditUser(currentUser);
        getView2().onProfileEdit();
        eventBus.post(new UserWrapper(currentUser));
    }

    /**
     * A null about text counts as empty and passes. Only length is checked: with a maximum of 100,
     * 101 characters gives INVALID_LENGTH. The view always shows the result.
     */
    @VisibleForTesting
    public boolean validateAboutText() {
        boolean valid = true;

        String aboutText = getView2().getEditViewModel().getAbout() != null ? getView2().getEditViewModel().getAbout() : "";
        if (aboutText.length() > getView2().getEditViewModel().getAboutMaxLength()) {
            getView2().getEditViewModel().setAboutValidation(ProfileEditViewModel.AboutValidation.INVALID_LENGTH);
            valid = false;
        } else {
            getView2().getEditViewModel().setAboutValidation(ProfileEditViewModel.AboutValidation.NONE);
        }

        getView2().showAboutTextValidationResult();

        return valid;
    }

    /**
     * Fills the name and room URL from the RInfo response. The name is the last name, a space and
     * the first name, but only when both are present: last name L and first name F give "L F", and
     * a missing part gives "". An empty or missing auto URL gives "".
     */
    public final void updateRInfoFromResponse(com.valvilio.room.legacy.services.api.ApiResponse response) throws Exception {
        getView2().hideLoadingDialog();

        String roomName;
        String roomUrl;

        roomName = ((RInfoModel) response.data).getFirstName() != null &&
                ((RInfoModel) response.data).getLastName() != null
                ? ((RInfoModel) response.data).getLastName() + " "
                + ((RInfoModel) response.data).getFirstName() : "";
        roomUrl = ((RInfoModel) response.data).getAutoUrl() != null &&
                !((RInfoModel) response.data).getAutoUrl().equals("")
                ? ((RInfoModel) response.data).getAutoUrl() : "";

        getView2().updateUserRInfo(roomName, roomUrl);
    }

    /**
     * Checks run in order and the first failure wins: blank, then longer than the maximum, then
     * any emoji or a character outside ALPHANUMERIC_PATTERN. A null room URL is treated as blank.
     */
    @VisibleForTesting
    public final boolean validateUrl() {
        boolean valid = true;
        ProfileEditViewModel.RoomUrlValidation validationState = ProfileEditViewModel.RoomUrlValidation.NONE;
        ProfileEditViewModel viewModel = getView2().getEditViewModel();

        String customUrl = viewModel.getRoomUrl() != null ? viewModel.getRoomUrl() : "";
        if (BlankUrlChecker.isBlank(customUrl)) {
            validationState = ProfileEditViewModel.RoomUrlValidation.NO_INPUT;
            valid = false;
        } else if (customUrl.length() > viewModel.getRoomUrlMaxLength()) {
            validationState = ProfileEditViewModel.RoomUrlValidation.INVALID_LENGTH;
            valid = false;
        } else if (!EmojiParser.extractEmojis(customUrl).isEmpty()
                || !ALPHANUMERIC_PATTERN.matcher(customUrl).matches()) {
            // The emoji check runs before the pattern, but either one alone makes the value
            // invalid.
            validationState = ProfileEditViewModel.RoomUrlValidation.INVALID_URL;
            valid = false;
        }

        // The state is written even when valid, which resets an earlier error to NONE.
        viewModel.setRoomUrlValidation(validationState);
        getView2().showEditUrlValidationResult();

        return valid;
    }

    /**
     * Error path of fetchRInfoByToken. The error is not shown; the fields just keep their values.
     */
    public final void hideLoadingOnError(Throwable err) throws Exception {
        getView2().hideLoadingDialog();
    }

    /**
     * Only in profile edit, and only a non-null empty interest list fails; the view then shows the
     * category validation error.
     */
    @VisibleForTesting
    public boolean validateInterests() {
        if (getView2().getEditViewModel().isProfileEdit()) {
            if (getView2().getEditViewModel().getEditUser().getInterests() != null
                    && getView2().getEditViewModel().getEditUser().getInterests().isEmpty()) {
                getView2().showCategoryGenreValidationResult();
                return false;
            }
        }
        return true;
    }

    /**
     * The response is cast to a UserModel and passed to onProfileSaved together with
     * openCategoryPage.
     */
    public final void onUserFetched(boolean openCategoryPage, ApiResponse response) throws Exception {
        onProfileSaved((UserModel) response.data, openCategoryPage);
    }

    /**
     * A null name counts as empty. Blankness is checked before length, so a blank name that is
     * also too long reports NO_INPUT. The view always shows the result.
     */
    @VisibleForTesting
    public boolean validateUserName() {
        boolean valid = true;
        String fullName = getView2().getEditViewModel().getFullName() != null ? getView2().getEditViewModel().getFullName() : "";
        if (BlankUrlChecker.isBlank(fullName)) {
            getView2().getEditViewModel().setFullNameValidation(ProfileEditViewModel.FullNameValidation.NO_INPUT);
            valid = false;
        } else if (fullName.length() > getView2().getEditViewModel().getFullNameMaxLength()) {
            getView2().getEditViewModel().setFullNameValidation(ProfileEditViewModel.FullNameValidation.INVALID_LENGTH);
            valid = false;
        } else {
            getView2().getEditViewModel().setFullNameValidation(ProfileEditViewModel.FullNameValidation.NONE);
        }

        getView2().showUserNameValidationResult();

        return valid;
    }

    public final void onUserFetchError(Throwable err) throws Exception {
        handleRequestFailure(err);
    }

    /**
     * In profile edit, checks the job length for official users and updates the job validation
     * state. Other types return true and leave it untouched.
     */
    @VisibleForTesting
    public boolean validateJob() {
        UserModel.UserType userType = getView2().getEditViewModel().getEditUser().getType();
        UserModel currentUser = getView2().getEditViewModel().getEditUser();

        boolean valid = true;

        if (currentUser == null || userType == UserModel.UserType.official) {
            String gameText = getView2().getEditViewModel().getJob();

            if (gameText.length() > getView2().getEditViewModel().getJobMaxLength()) {
                valid = false;
                getView2().getEditViewModel().setJobValidation(ProfileEditViewModel.JobValidation.INVALID_LENGTH);
            } else {
                getView2().getEditViewModel().setJobValidation(ProfileEditViewModel.JobValidation.NONE);
            }

            getView2().showProfileJobValidationResult();
        }

        return valid;
    }

    /**
     * Entry point for the screen: the view initialises first, then loadUserForEdit picks the setup
     * for the mode and the token.
     */
    @Override
    public void loadData(String accessToken) {
        getView2().initData();
        loadUserForEdit(accessToken);
    }

    /**
     * Shows the banner preview on the main thread. This happens before the ImageData is built, so
     * the preview comes ahead of the state change.
     */
    public final void showBannerBitmap(Bitmap bitmap) throws Exception {
        getView2().showBannerImage(bitmap);
    }

    /**
     * Returns positions in the unfiltered list, the ones the view uses to mark fields. A blank
     * entry is skipped but still counts for numbering. For a blank entry, an address on http, then
     * one on https with a dotted host, the result is [1].
     */
    @VisibleForTesting
    public List<Integer> collectInvalidUrlIndices() {
        List<Integer> invalidIndices = new ArrayList<>();
        UserModel editUser = getView2().getEditViewModel().getEditUser();

        // A null edit user is checked like a shop, official or certified user, so account setup
        // also validates URLs.
        if (editUser == null || editUser.getType() == UserModel.UserType.shop
                || editUser.getType() == UserModel.UserType.official
                || editUser.isCertified()) {
            List<String> urls = getView2().getEditViewModel().getLinkUrls();

            if (urls != null) {
                for (int idx = 0; idx < urls.size(); idx++) {
                    String singleUrl = urls.get(idx).trim();
                    // Entries are trimmed before the check, so spaces around a URL are not an
                    // error.
                    if (!singleUrl.isBlank() && !isValidUrl(singleUrl)) {
                        invalidIndices.add(idx);
                    }
                }
            }
        }

        return invalidIndices;
    }

    /**
     * Decodes the bitmap's ImageData synchronously on the current thread and emits one pair, whose
     * rect covers the whole bitmap, and then completes.
     */
    public final void emitCroppedPair(Bitmap bitmap, ObservableEmitter emitter) throws Exception {
        ImageData data = imageLoader.toImageData(bitmap).blockingFirst();
        emitter.onNext(
                new Pair<>(
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        data
                )
        );
        emitter.onComplete();
    }

    /**
     * Sends the name to the username validation endpoint. Success continues in onUsernameChecked
     * with both values, and failure goes to handleRequestFailure.
     */
    public final void checkUsername(String name, String about) {
        getSubscriptions().add(usernameApi.checkValidation("username", name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> onUsernameChecked(name, about, response),
                        this::onUsernameCheckError
                ));
    }

    /**
     * Wraps emitCroppedPair so the ImageData step runs on whichever scheduler subscribes, which is
     * computation in handleGalleryCropResult.
     */
    public final Observable<Pair> createCropEmitter(Bitmap bitmap) throws Exception {
        return Observable.<Pair>create((e) -> emitCroppedPair(bitmap, e));
    }

    /**
     * For temporary members: when the name equals the stored full name, the validation request is
     * skipped and the upload starts right away.
     */
    public final void checkUsernameChanged(String name, String about) {
        if (getView2().getEditViewModel().getEditUser().getFullname().equals(name)) {
            uploadProfileWithImage(name, about);
        } else {
            getSubscriptions().add(usernameApi.checkValidation("username", name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (response) -> onUsernameChangedChecked(name, about, response),
                            this::onUsernameChangedError
                    ));
        }
    }

    /**
     * Stores the rect and ImageData pair that prepareImageRequest later uploads. Setting HAS_LOCAL
     * and changed together makes the next save send this banner.
     */
    public final void applyLocalCrop(Pair result) throws Exception {
        getView2().getEditViewModel().setLocalBanner(result);
        getView2().getEditViewModel().setBannerChanged(true);
        getView2().getEditViewModel().setBannerState(ProfileEditViewModel.ImageState.HAS_LOCAL);
    }

    /**
     * The pattern needs http or https followed by a dotted host. Matching ignores case, and find
     * lets a path follow. Only an https scheme then returns true, so an http address that matches
     * still fails, and a string the URI class cannot parse gives false.
     */
    @VisibleForTesting
    public boolean isValidUrl(@Nullable String rawUrl) {
        // Each host label must start with a letter or digit and may go on with letters, digits,
        // underscores or hyphens; at least one dot is needed.
        String pattern = "^(http|https)://(([A-Z0-9][A-Z0-9_-]*)(\\.[A-Z0-9][A-Z0-9_-]*)+)";
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

        if (rawUrl != null) {
            Matcher m = p.matcher(rawUrl);
            if (m.find()) {
                try {
                    URI parsed = new URI(rawUrl);
                    return "https".equalsIgnoreCase(parsed.getScheme());
                } catch (Exception e) {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Shows the cropped avatar and marks it local and changed; buildSaveRequest and the
     * registration upload both rely on these two flags.
     */
    public final void showUserBitmap(Bitmap bitmap) throws Exception {
        getView2().showUserImage(bitmap);

        getView2().getEditViewModel().setAvatarState(ProfileEditViewModel.ImageState.HAS_LOCAL);
        getView2().getEditViewModel().setAvatarChanged(true);
        getView2().updateImagePickerOptions();
    }

    /**
     * Returns null as kotlin Unit so Kotlin callers can use it as a function value; the result
     * itself is not used.
     */
    public final Unit goHome() {
        cacheClearer.cleanup();
        Intent intent = ViewUtils.createMainNaviIntent(
                context,
                MainNaviActivity.ContentFragmentType.HOME,
                false
        );
        getView2().openHomeScreen(intent);
        return null;
    }

    /**
     * After the interests are saved, they go to the analytics tracker, and the profile save starts
     * only then.
     */
    public final void onCategoriesSaved(List interests, ApiResponse response) throws Exception {
        analyticsTracker.setInterests(interests, true);
        submitUserAndProfile();
    }

    /**
     * Save button. Error texts appear in one dialog; then every validator runs, and any failure
     * stops the save. Profile edit saves interests first when there are any, then the profile.
     * Account setup validates the username, or reuses the name for a temporary member, before
     * uploading and registering.
     */
    @Override
    public void onSaveClicked() {
        // The dialog is shown but does not stop the flow; validateInputs below decides whether to
        // continue.
        StringBuilder builder = buildValidationErrors();
        if (builder != null && builder.length() > 0) {
            getView2().showErrorDialog(builder.toString());
        }

        if (!validateInputs()) {
            return;
        }

        UserModel currentUser = getView2().getEditViewModel().getEditUser();

        if (getView2().getEditViewModel().isProfileEdit()) {
            // Bad link URLs already have a message from buildValidationErrors, so the save just
            // stops, before any loading dialog.
            if (!collectInvalidUrlIndices().isEmpty()) {
                return;
            }

            getView2().showLoadingDialog(null);

            // With at least one interest, the interests are saved first and the profile save is
            // chained from onCategoriesSaved. With no interests, the profile is saved directly.
            if (isProfileType(currentUser.getType())
                    && currentUser.getInterests() != null
                    && !currentUser.getInterests().isEmpty()) {
                // Null ids are dropped and the rest joined with commas: interests with ids 3, null
                // and 7 give "3,7".
                String interestIds = BlankUrlChecker.join(
                        ListStreams.of(currentUser.getInterests()).map((u) -> u.getId())
                                .filter((id) -> id != null).collect(
                                        Collectors.toList()
                                ),
                        ","
                );
                // The same ids as a list, handed to the analytics tracker once the interests are
                // saved.
                List selectedInterests = ListStreams.of(currentUser.getInterests())
                        .map((u) -> u.getId())
                        .filter((id) -> id != null)
                        .collect(Collectors.toList());

                getSubscriptions().add(interestApi.updateUserInterests(interestIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (response) -> onCategoriesSaved(selectedInterests, response),
                                this::onCategoryError
                        ));

                // Returning here leaves the profile save to the interest request's success
                // callback.
                return;
            }

            submitUserAndProfile();
            return;
        }

        // The loading dialog shown here is hidden by whichever request later fails or finishes the
        // chain.
        getView2().hideSoftInput();
        getView2().showLoadingDialog(null);

        // Temporary members skip the username check when the value is unchanged. Both paths pass
        // the room URL and then the full name.
        if (currentUser != null && isTemporaryMember(currentUser)) {
            checkUsernameChanged(
                    getView2().getEditViewModel().getRoomUrl(),
                    getView2().getEditViewModel().getFullName()
            );
        } else {
            checkUsername(
                    getView2().getEditViewModel().getRoomUrl(),
                    getView2().getEditViewModel().getFullName()
            );
        }
        // The tracking call runs as soon as the requests are started, before any result comes
        // back.
        profileTracker.trackSignupLogin();
    }

    public final void onCategoryError(Throwable err) throws Exception {
        handleRequestFailure(err);
    }

    /**
     * The registerUserType response gives the user id; refetching with true makes onProfileSaved
     * open category selection for a temporary member.
     */
    public final void onPictureUploaded(ApiResponse response) throws Exception {
        fetchUserAfterSave(((UserModel) response.data).getId(), true);
    }

    public final void onPictureUploadError(Throwable err) throws Exception {
        handleRequestFailure(err);
    }

    /**
     * The createUser response gives the new user id; the refetch passes false to onProfileSaved.
     */
    public final void onProfileUploadSuccess(ApiResponse response) throws Exception {
        fetchUserAfterSave(((UserModel) response.data).getId(), false);
    }

    public final void onProfileUploadError(Throwable err) throws Exception {
        handleRequestFailure(err);
    }

    /**
     * Reopens the banner crop with the ratio from EntryPointConfig.scale and the banner minimum as
     * the bound. A remote banner returns under 8888 and a local one under 7777; NONE, or a local
     * banner without a URI, opens nothing.
     */
    @Override
    public void onEditBannerClicked(UserModel user) {
        if (getView2().getEditViewModel().getBannerState() == ProfileEditViewModel.ImageState.HAS_REMOTE) {
            Intent intent = PinchCropImageActivity.createIntentForPicture(context, user.getRoom().getImageBanner());
            PinchCropImageActivity.withExpectedRatio(intent, EntryPointConfig.scale);
            intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT,
                    new Point(minBannerWidth, minBannerHeight));
            getView2().openCropImageScreen(intent, 8888);
        } else if (getView2().getEditViewModel().getBannerState() == ProfileEditViewModel.ImageState.HAS_LOCAL) {
            if (getView2().getEditViewModel().getBannerUri() != null) {
                Intent intent = PinchCropImageActivity.createIntentForUri(
                        context, getView2().getEditViewModel().getBannerUri());
                PinchCropImageActivity.withExpectedRatio(intent, EntryPointConfig.scale);
                intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT,
                        new Point(minBannerWidth, minBannerHeight));
                getView2().openCropImageScreen(intent, 7777);
            }
        }
    }

    /**
     * Used with doOnSubscribe, so it must accept the Disposable even though it ignores it.
     */
    public final void showLoadingAction(Disposable disposable) throws Exception {
        getView2().showLoadingDialog(null);
    }

    public final void hideLoadingAction () throws Exception {
        getView2().hideLoadingDialog();
    }

    /**
     * Runs every validator before deciding, so each field shows its own result. Name and interests
     * must pass. Then a valid room URL passes account setup, and profile edit needs both the about
     * text and the job to pass.
     */
    @Override
    public boolean validateInputs() {
        // validateUserName is called first on every path and sets the name's error state even when
        // other checks fail.
        boolean validName = validateUserName();

        boolean validInterests = false;
        if (getView2().getEditViewModel().getEditUser() != null &&
                isProfileType(getView2().getEditViewModel().getEditUser().getType())) {
            if (validateInterests()) {
                validInterests = true;
            }
        } else {
            validInterests = true;
        }

        // The URL is checked only outside profile edit; the about text and job only inside it. In
        // each mode the other flags stay false.
        boolean validUrl = false;
        if (!getView2().getEditViewModel().isProfileEdit()) {
            if (validateUrl()) {
                validUrl = true;
            }
        }

        boolean validAboutText = false;
        if (getView2().getEditViewModel().isProfileEdit() &&
                validateAboutText()) {
            validAboutText = true;
        }

        boolean validGameText = false;
        if (getView2().getEditViewModel().isProfileEdit() && validateJob()) {
            validGameText = true;
        }

        if (!validName) {
            return false;
        }

        if (!validInterests) {
            return false;
        }

        // In profile edit validUrl is false, so about and job must both pass; with a job too long,
        // this returns false. In account setup the about and job flags are false, so only the URL
        // counts.
        if (!(validUrl || (validAboutText && validGameText))) {
            return false;
        }
        return true;
    }

    /**
     * Profile edit success: the session keeps its tokens and expiry but takes the new user, then
     * the success dialog is shown.
     */
    public final void onProfileEditSaved(UserModel updated) throws Exception {
        AuthResult existing = sessionManager.getSession();
        AuthResult updatedSession = new AuthResult(
                updated.getId(),
                updated.getUsername(),
                true,
                existing.getAccessToken(),
                existing.getRefreshToken(),
                existing.getExpiresIn(),
                updated);
        sessionManager.updateSession(updatedSession);
        showEditSuccess(updated);
    }

    public final void onSessionUpdateError(Throwable err) throws Exception {
        handleRequestFailure(err);
    }

    /**
     * Receives the uploaded banner picture and builds the updateRoomBanner request for it, so a
     * local banner is uploaded first and then set on the user.
     */
    public final Observable onPictureDeleted(com.valvilio.room.legacy.services.api.ApiResponse response) throws Exception {
        return buildCropUploadRequest(
                (PictureModel) response.data,
                getView2().getEditViewModel().getEditUser()
        );
    }

    /**
     * Replaces the edit user's interests with only the selected categories, even when none are
     * selected. The validation error is hidden only when at least one remains. Null input, or no
     * edit user, changes nothing apart from clearing the selecting flag.
     */
    @Override
    public void onFinishSelection(List<RoomCategoryModel> selections) {
        getView2().getEditViewModel().setCategorySelecting(false);

        UserModel currentUser = getView2().getEditViewModel().getEditUser();
        if (currentUser != null && selections != null) {
            ArrayList<RoomCategoryModel> justSelected = new ArrayList<>();
            // Only entries with isSelected count, so a list that carries every category can be
            // passed straight through.
            for (RoomCategoryModel category : selections) {
                if (category.isSelected()) {
                    justSelected.add(category);
                }
            }

            currentUser.setInterests(justSelected);
            getView2().displayInterest();

            if (!justSelected.isEmpty()) {
                getView2().hideCategoryGenreValidationResult();
            }

            if (profileTracker != null) {
                profileTracker.trackSignupInterestsSimple(justSelected);
            }
        }
    }

    /**
     * Runs after deleteAvatar succeeds; a null picture id leaves picture_id out of the settings
     * update.
     */
    public final Observable buildSaveAfterPictureDelete(ApiResponse response) throws Exception {
        return buildUserUpdateRequest(null);
    }

    /**
     * Sends results by mode. In avatar edit, a picker result opens the avatar crop and crop
     * results go to the avatar handlers. Otherwise a picker result opens the banner crop and crop
     * results go to the banner handlers. Every path returns true.
     */
    @Override
    public boolean onActivityResult (int requestCode, int resultCode, Intent data){

        // Avatar edit: the picker result and the two crop request handlers are checked in order,
        // and the first match handles the result.
        if (getView2().getEditViewModel().isAvatarEdit()) {
            if (bannerImagePicker.isOwnRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
                Uri imageUri = bannerImagePicker.getPickedImageUri(requestCode, data);
                if (imageUri != null) {
                    getView2().getEditViewModel().setPickedAvatarUri(imageUri);
                    // The picked URI is stored first, because openAvatarCrop(false) reads it back
                    // from the view model.
                    openAvatarCrop(false);
                }
            } else if (BaseCropImageActivity.cropRequestHandler.handleResult(requestCode, resultCode, data)) {
                // cropRequestHandler covers crops of a local URI, so the result goes to
                // handleEditCropResult; replaceRequestHandler covers remote pictures and goes to
                // handleReplaceCropResult.
                handleEditCropResult(data);
            } else if (BaseCropImageActivity.replaceRequestHandler.handleResult(requestCode, resultCode, data)) {
                handleReplaceCropResult(data);
            }
        } else if (!getView2().getEditViewModel().isAvatarEdit()) {
            // Banner flow: a picked image is kept in pendingImageUri for handleGalleryCropResult,
            // and its crop opens with the banner ratio and minimum size.
            if (avatarImagePicker.isOwnRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
                pendingImageUri =
                        avatarImagePicker.getPickedImageUri(requestCode, data);
                if (pendingImageUri != null) {
                    Intent intent = PinchCropImageActivity.createIntentForUri(context, pendingImageUri);
                    PinchCropImageActivity.withExpectedRatio(intent, EntryPointConfig.scale);
                    intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT,
                            new Point(minBannerWidth, minBannerHeight));
                    getView2().openCropImageScreen(intent, 7777);
                }
            } else if (BaseCropImageActivity.cropRequestHandler.handleResult(requestCode, resultCode, data)) {
                // Local banner crops go to handleGalleryCropResult and remote ones to
                // handleRemoteCropResult, as with the avatar.
                handleGalleryCropResult(data);
            } else if (BaseCropImageActivity.replaceRequestHandler.handleResult(requestCode, resultCode, data)) {
                handleRemoteCropResult(data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        return true;
    }

    /**
     * Receives the picture returned for the remote avatar crop and sends the settings update with
     * that picture's id.
     */
    public final Observable emitLocalCropUpload(com.valvilio.room.legacy.services.api.ApiResponse response) throws Exception {
        return buildUserUpdateRequest(
                ((PictureModel) response.data).getId()
        );
    }

    /**
     * Decodes the local avatar over its crop at a 512 by 512 Dimension, blocking the subscribing
     * thread, and emits one pair whose rect covers the whole bitmap. Through submitUserAndProfile
     * this runs on the io scheduler.
     */
    public final void emitLocalCrop(Uri imageUri, Rect crop, ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = imageLoader
                .loadBitmapFromUriRegion(imageUri, crop, new Dimension(512, 512))
                .blockingFirst();
        ImageData data = imageLoader
                .toImageData(bitmap)
                .blockingFirst();

        // The crop rect is rebuilt from the bitmap's own size because the bitmap already holds
        // only the cropped region.
        emitter.onNext(
                new Pair<>(
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        data
                )
        );
        emitter.onComplete();
    }

    /**
     * Uploads the ImageData with its crop; the returned picture carries the id that
     * buildLocalCropUpdate passes on.
     */
    public final Observable<com.valvilio.room.legacy.services.api.ApiResponse<PictureModel>> uploadLocalCrop(Pair content) throws Exception {
        return imageUploadApi.uploadPictureObservable(
                ImageUploadUtils.Companion.fromImage((ImageData) content.second),
                ImageUploadUtils.Companion.fromCrop((Rect) content.first));
    }

    /**
     * Last step of the local avatar save: the settings update carries the uploaded picture's id.
     */
    public final Observable buildLocalCropUpdate(com.valvilio.room.legacy.services.api.ApiResponse response) throws Exception {
        return buildUserUpdateRequest(((PictureModel) response.data).getId());
    }

    /**
     * A temporary member is registered with registerUserType under its existing id; any other
     * account is created with createUser. Both send the uploaded picture id.
     */
    public final void onAvatarUploadResponse(String name,
                                             String about,
                                             Boolean isDefaultAvatar,
                                             com.valvilio.room.legacy.services.api.ApiResponse response) throws Exception {
        if (getView2().getEditViewModel().getEditUser() != null &&
                isTemporaryMember(getView2().getEditViewModel().getEditUser())) {
            submitProfileUpdate(name, about, isDefaultAvatar, ((PictureModel) response.data).getId());
        } else {
            submitNewProfileUpload(name, about, isDefaultAvatar, ((PictureModel) response.data).getId());
        }
    }

    /**
     * Leaving the screen is tracked first. A temporary member only finishes the hosting activity,
     * so its session survives; any other user's session is cleared before home opens.
     */
    @Override
    public void onCloseClicked() {
        profileTracker.trackSignupRegisterLater();
        UserModel user = getView2().getEditViewModel().getEditUser();

        // The cast needs the presenter's context to be the Activity itself, not just any Context.
        if (user != null && isTemporaryMember(user)) {
            ((Activity) context).finish();
            return;
        }

        exitToHome();
    }

    public final void onPictureError(Throwable err) throws Exception {
        handleRequestFailure(err);
    }

    /**
     * Registration after a passed username check. A changed local avatar is decoded and uploaded
     * first; otherwise createUser runs with no picture. Outside profile edit, the default avatar
     * flag is taken from the view model; in profile edit it is null.
     */
    public final void onUsernameChecked(String name,
                                        String about,
                                        ApiResponse response) throws Exception {
        ImageData localImageData = null;
        Bitmap localBitmap = null;
        boolean hasNewPicture = getView2().getEditViewModel().isAvatarChanged();

        if (hasNewPicture
                && getView2().getEditViewModel().getAvatarState() != ProfileEditViewModel.ImageState.NONE
                && getView2().getEditViewModel().getAvatarUri() != null) {
            localBitmap = imageLoader
                    .loadBitmapFromUriRegion(getView2().getEditViewModel().getAvatarUri(),
                            getView2().getEditViewModel().getAvatarCrop(),
                            new Dimension(512, 512))
                    .subscribeOn(Schedulers.io())
                    .blockingFirst();

            localImageData = imageLoader
                    .toImageData(localBitmap)
                    .subscribeOn(Schedulers.io())
                    .blockingFirst();
        }

        // With no local image, submitNewProfileUpload is called even for a temporary member.
        // onAvatarUploadResponse chooses registerUserType, but only once an image exists.
        if (localImageData == null) {
            // The same flag is worked out in both branches, so the default avatar flag reaches the
            // server whether or not a picture is uploaded.
            Boolean finalDefaultFlag = !getView2().getEditViewModel().isProfileEdit() ?
                    getView2().getEditViewModel().isDefaultAvatar() : null;
            submitNewProfileUpload(name, about, finalDefaultFlag, null);
        } else if (validateLocalImage(localImageData)) {
            Boolean finalDefaultFlag = !getView2().getEditViewModel().isProfileEdit() ?
                    getView2().getEditViewModel().isDefaultAvatar() : null;
            uploadCroppedImage(
                    new Pair<>(
                            new Rect(
                                    0,
                                    0,
                                    localBitmap.getWidth(),
                                    localBitmap.getHeight()),
                            localImageData
                    ),
                    name,
                    about,
                    finalDefaultFlag
            );
        }
    }

    /**
     * Username validation failures end the save here with loading hidden; nothing is uploaded.
     */
    public final void onUsernameCheckError(Throwable err) throws Exception {
        handleRequestFailure(err);
    }

    /**
     * The temporary member's new name passed validation; the save goes on as if the name were
     * unchanged.
     */
    public final void onUsernameChangedChecked(String name, String about, ApiResponse response) throws Exception {
        uploadProfileWithImage(name, about);
    }

    /**
     * A failed validation for a changed temporary member name stops the save, and loading is
     * hidden.
     */
    public final void onUsernameChangedError(Throwable err) throws Exception {
        handleRequestFailure(err);
    }

}
