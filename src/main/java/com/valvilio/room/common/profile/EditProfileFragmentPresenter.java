/*
 * Drives the profile screen in two modes chosen by the view model's isUserEdited flag: first-time
 * registration (name, URL handle, optional avatar) and editing an existing profile (name, about,
 * link, job, interests, avatar and cover banner). Picker and crop activity results arrive in
 * onActivityResult, which stores crop rectangles, URIs and picture models in the shared view model
 * and refreshes previews; the only background work there is decoding and encoding, which prepares
 * a cover for later upload. onSubmit validates and then runs either the registration chain
 * (username check, optional avatar upload, create or register user) or submitProfile, which zips a
 * cover request with an avatar-and-settings request. Most subscriptions are added to the inherited
 * disposables, and results are observed on the Android main thread before touching the view.
 */
package com.valvilio.room.common.profile;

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
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.crop.BaseCropImageActivity;
import com.valvilio.room.common.crop.PinchCropImageActivity;
import com.valvilio.room.common.genre.SelectCategoryFragment;
import com.valvilio.room.common.image.Dimension;
import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.common.imagepicker.ImagePicker;
import com.valvilio.room.common.mvp.common.LoadingDialogData;
import com.valvilio.room.common.mvp.core.CorePresenter;
import com.valvilio.room.common.navigation.MainNaviActivity;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.model.ProfileModel;
import com.valvilio.room.model.RInfoModel;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.services.analytics.AdjustROOM;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.ApiError;
import com.valvilio.room.services.api.ApiParam;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.ApiUploadImage;
import com.valvilio.room.services.api.AuthApi;
import com.valvilio.room.services.api.ImageApi;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.api.ValidationApi;
import com.valvilio.room.services.push.appboy.AppboyService;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.ui.RoomDialogBuilder;
import com.valvilio.room.utils.Constants;
import com.valvilio.room.utils.ImageSamplingConfiguration;
import com.valvilio.room.utils.StringUtils;
import com.valvilio.room.utils.UiUtils;
import com.valvilio.room.utils.Validation;
import com.valvilio.room.utils.eventbus.UserEditEvent;
import com.vdurmont.emoji.EmojiParser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Acts as the category-selection listener as well as the screen presenter, so interest choices
 * flow back through onCategoriesSelected into the same view model that onSubmit later validates
 * and sends.
 */
public class EditProfileFragmentPresenter extends CorePresenter<EditProfileMVP.View> implements
        SelectCategoryFragment.CategorySelectionListener, EditProfileMVP.Presenter {

    /**
     * Used with matches(), so the whole handle must consist of ASCII letters, digits or
     * underscores: "room_01" passes, "room-01" or "room.01" fails. Blank input never reaches it
     * because validateEditUrl rejects that first.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("^[A-Za-z0-9_]+");
    @Inject
    SessionService sessionService;

    @Inject
    EventBus eventBus;

    @Inject
    AppboyService appboyService;

    @Inject
    UserApi userApi;

    @Inject
    RakutenSDKManager sdkManager;

    @Inject
    ImageApi imageApi;

    @Inject
    ValidationApi validationApi;

    @Inject
    ImageProcessingRepository imageRepository;

    @Inject
    RoomRatTracker ratTracker;

    @Inject
    Resources resources;

    @Inject
    InterestApi interestApi;

    @Inject
    AuthApi authApi;

    /**
     * Two separate pickers let onActivityResult tell avatar picks from banner picks by asking each
     * picker whether it handles the request code.
     */
    private final ImagePicker avatarImagePicker;
    private final ImagePicker bannerImagePicker;

    /**
     * Minimum banner crop size in pixels, read from integer resources once at construction; used
     * for the crop activity's minimum, the one-pixel widening of remote crops and
     * validateCroppedCoverImage.
     */
    private final int minWidth;
    private final int minHeight;
    /**
     * Taken from the view and used for intents, dialogs and the clipboard; onRegisterLater also
     * casts it to Activity, so the view must supply an Activity context.
     */
    private Context context;
    /**
     * Carries the banner image URI from the picker result to the later crop result; a REPLACE crop
     * overwrites it with the output URI and, if still null, the crop's input URI is used.
     */
    private Uri selectedImageUri;

    /**
     * The view, both pickers and the context are fixed for the presenter's lifetime; everything
     * else it needs is injected.
     */
    public EditProfileFragmentPresenter(EditProfileMVP.View view, ImagePicker avatarImagePicker, ImagePicker bannerImagePicker) {

        super(view);

        // Setup component and inject
        RoomApp.netComponent.inject(this);
        this.avatarImagePicker = avatarImagePicker;
        this.bannerImagePicker = bannerImagePicker;
        this.context = view.getContext();
        // resources is an injected field, so these reads only work because the inject call above
        // has already run; moving them earlier would dereference a null field.
        this.minHeight = resources.getInteger(R.integer.image_min_height);
        this.minWidth = resources.getInteger(R.integer.image_min_width);
    }

    /**
     * Reopens the cover crop screen for whatever cover the view model currently holds: a remote
     * banner picture from the user's room, or the locally picked coverUri. Both use the fixed
     * aspect ratio and the minWidth by minHeight minimum; with no cover, or a local state whose
     * URI is null, nothing is launched.
     */
    @Override
    public final void openCropForCurrentImage(UserModel user) {

        if (getView2().getViewModel().coverState == EditProfileViewModel.ImageState.HAS_REMOTE) {
            Intent intent = PinchCropImageActivity.createIntent(context, user.getRoom().getImageBanner());
            PinchCropImageActivity.setAspectRatio(intent, Constants.SCALE_RATIO);
            PinchCropImageActivity.applyCommonOptions(intent);
            intent.putExtra(PinchCropImageActivity.EXTRA_MIN_CROP_SIZE, new Point(minWidth, minHeight));
            // The remote and local cases use different request codes (8888 and 7777), and the crop
            // result is later matched by REMOTE_IMAGE_CROP or LOCAL_IMAGE_CROP accordingly.
            getView2().startCropActivity(intent, 8888);

        } else if (getView2().getViewModel().coverState == EditProfileViewModel.ImageState.HAS_LOCAL) {

            if (getView2().getViewModel().coverUri != null) {

                Intent intent = PinchCropImageActivity.createIntent(context, getView2().getViewModel().coverUri);
                PinchCropImageActivity.setAspectRatio(intent, Constants.SCALE_RATIO);
                PinchCropImageActivity.applyCommonOptions(intent);
                intent.putExtra(PinchCropImageActivity.EXTRA_MIN_CROP_SIZE, new Point(minWidth, minHeight));
                getView2().startCropActivity(intent, 7777);

            }

        }

    }

    /**
     * These one-line accessors exist so Optional and Stream chains can use method references;
     * submitProfile walks user to profile to avatar picture to id with them, stopping at the first
     * null.
     */
    private static ProfileModel getProfile(UserModel _instance) { return _instance.getProfile(); }

    private static PictureModel getAvatarPicture(ProfileModel _instance) { return _instance.getImageAvatar(); }

    private static Long getPictureId(PictureModel _instance) { return _instance.getId(); }

    private static Long getCategoryId(RoomCategoryModel _instance) { return _instance.getId(); }

    /**
     * Only a null check; it is also used to drop null category ids before interests are joined
     * into a comma list.
     */
    private static boolean hasPictureId(Long picId) { return picId != null; }

    /**
     * Member, temporary member and official users must have interests; validateAll and onSubmit
     * only check interests for these three types.
     */
    private static boolean isRegisteredType(UserModel.UserType type) {
        return UserModel.UserType.member == type || UserModel.UserType.temporary_member == type
                || UserModel.UserType.official == type;
    }

    /**
     * Called when category selection finishes: clears the loading flag, keeps only categories
     * flagged isSelected and replaces the user's interests with them, even when that list is
     * empty. The interests error is hidden only when at least one category remains, so an empty
     * selection leaves any shown error in place. Nothing happens when there is no user or no list.
     */
    @Override
    public final void onCategoriesSelected(List<RoomCategoryModel> selectedCategories) {
        getView2().getViewModel().isLoading = false;
        UserModel user = getView2().getViewModel().user;
        if (user != null && selectedCategories != null) {
            ArrayList<RoomCategoryModel> interestedCategories = new ArrayList<>();
            for (RoomCategoryModel model : selectedCategories) {
                if (model.isSelected()) {
                    interestedCategories.add(model);
                }
            }
            user.setInterests(interestedCategories);
            getView2().updateInterestsView();
            if (!interestedCategories.isEmpty()) {
                getView2().hideInterestsError();
            }
            if (ratTracker != null) {
                ratTracker.trackInterests(interestedCategories);
            }
        }
    }

    /**
     * Routes picker and crop results by the isCropping flag: true means avatar flows, false means
     * banner flows. Each flow either launches the crop activity after a pick or applies a crop
     * result to the view model and preview. Every path returns true, so the caller treats all
     * results as handled.
     */
    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getView2().getViewModel().isCropping) {

            // A successful avatar pick is remembered as cameraUri and sent straight to the crop
            // screen with avatar options; a null URI just ends handling.
            if (avatarImagePicker.handlesRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
                Uri pickedUri = avatarImagePicker.getPickedImageUri(requestCode, data);

                if (pickedUri == null) {
                    return true;
                }
                getView2().getViewModel().cameraUri = pickedUri;
                Intent intent = PinchCropImageActivity.createIntent(context, getView2().getViewModel().cameraUri);
                PinchCropImageActivity.applyCommonOptions(intent);
                PinchCropImageActivity.applyAvatarOptions(intent);
                // The avatar minimum crop size is built from the view model's imageHeight and
                // iconSize, the same pair later checked by Validation.Image.isLargeEnough.
                intent.putExtra(PinchCropImageActivity.EXTRA_MIN_CROP_SIZE, new Point(getView2().getViewModel().imageHeight, getView2().getViewModel().iconSize));
                getView2().startCropActivity(intent, 7777);
                return true;

            } else if (PinchCropImageActivity.LOCAL_IMAGE_CROP.isResult(requestCode, resultCode, data)) {

                BaseCropImageActivity.Result result = (BaseCropImageActivity.Result) data.getExtras().get(PinchCropImageActivity.EXTRA_RESULT);

                // DELETE only removes the avatar when it is local; a delete on some other state is
                // ignored here.
                if (result == BaseCropImageActivity.Result.DELETE) {

                    if (getView2().getViewModel().avatarState == EditProfileViewModel.ImageState.HAS_LOCAL) {
                        getView2().onAvatarDeleted();
                    }
                    return true;

                }

                // The crop rect is stored before the size check, so later submits use the latest
                // rect even when it was too small; a too-small local crop is dropped without an
                // error message, while the remote branch shows showImageTooSmallError.
                getView2().getViewModel().cropRect = data.getParcelableExtra(PinchCropImageActivity.EXTRA_CROP_RECT);

                if (Validation.Image.isLargeEnough(getView2().getViewModel().cropRect, getView2().getViewModel().imageHeight, getView2().getViewModel().iconSize)) {

                    // A fresh crop or replacement points avatarUri at the crop output; otherwise
                    // the previous avatarUri is kept, and only when none exists does the crop's
                    // input URI fill it.
                    if (result == BaseCropImageActivity.Result.CROP_SUCCESS || result == BaseCropImageActivity.Result.REPLACE) {
                        getView2().getViewModel().avatarUri = (Uri) data.getExtras().get(PinchCropImageActivity.EXTRA_OUTPUT_URI);
                    }

                    if (getView2().getViewModel().avatarUri == null) {
                        getView2().getViewModel().avatarUri = (Uri) data.getExtras().get(PinchCropImageActivity.EXTRA_INPUT_URI);
                    }

                    if (result == BaseCropImageActivity.Result.CROP_SUCCESS || result == BaseCropImageActivity.Result.REPLACE) {

                        // Decodes only the crop region, scaled to fit imageHeight by iconSize, on
                        // a computation thread; onBitmapCropped then shows it on the main thread
                        // and marks the avatar as a changed local image.
                        imageRepository.loadBitmapFromUriRegion(getView2().getViewModel().avatarUri, getView2().getViewModel().cropRect,
                                new Dimension(getView2().getViewModel().imageHeight, getView2().getViewModel().iconSize))
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        (Consumer<Bitmap>) this::onBitmapCropped
                                        ,
                                        _e -> logProfileError(_e) );

                    }

                }

            } else if (PinchCropImageActivity.REMOTE_IMAGE_CROP.isResult(requestCode, resultCode, data)) {

                BaseCropImageActivity.Result result = (BaseCropImageActivity.Result) data.getExtras().get(PinchCropImageActivity.EXTRA_RESULT);

                // A delete from the remote crop screen always removes the avatar, whatever the
                // current state.
                if (result == BaseCropImageActivity.Result.DELETE) {
                    getView2().onAvatarDeleted();
                    return true;
                }

                getView2().getViewModel().cropRect = data.getParcelableExtra(PinchCropImageActivity.EXTRA_CROP_RECT);
                Rect cropRect = getView2().getViewModel().cropRect;

                if (!Validation.Image.isLargeEnough(cropRect, getView2().getViewModel().imageHeight, getView2().getViewModel().iconSize)) {
                    getView2().showImageTooSmallError();
                    return true;
                }

                // On success the returned picture model gets the crop geometry copied in: size
                // from the rect and offset from its top-left corner, so a rect (10, 20, 310, 320)
                // gives width 300, height 300, offset (10, 20).
                if (result == BaseCropImageActivity.Result.CROP_SUCCESS) {
                    PictureModel picture = data.getParcelableExtra(PinchCropImageActivity.EXTRA_PICTURE);

                    picture.setHeight(cropRect.height());
                    picture.setWidth(cropRect.width());
                    picture.setOffsetX(cropRect.left);
                    picture.setOffsetY(cropRect.top);

                    // A user and profile are created when missing so the picture has somewhere to
                    // live; the new user is only created when not in edit mode.
                    if (getView2().getViewModel().user == null && !getView2().getViewModel().isUserEdited) {
                        getView2().getViewModel().user = new UserModel();
                    }
                    if (getView2().getViewModel().user.getProfile() == null) {
                        getView2().getViewModel().user.setProfile(new ProfileModel());
                    }
                    getView2().getViewModel().user.getProfile().setImageAvatar(picture);

                    getView2().showAvatarPicture(picture);

                    // Marking the avatar as remote and changed makes submitProfile post the
                    // existing picture id with cropRect instead of uploading a new file.
                    getView2().getViewModel().avatarState = EditProfileViewModel.ImageState.HAS_REMOTE;
                    getView2().getViewModel().isImageChanged = true;
                    getView2().updateAvatarView();
                }
                return true;

            } else {
                return true;
            }

            avatarImagePicker.cleanUp();

        } else if (getView2().getViewModel().isCropping) {
            super.onActivityResult(requestCode, resultCode, data);
            return true;

        } else {

            // Banner flow: a successful pick goes straight to the crop screen with the banner
            // aspect ratio and minWidth by minHeight minimum; a null URI launches nothing but
            // still counts as handled.
            if (bannerImagePicker.handlesRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
                selectedImageUri = bannerImagePicker.getPickedImageUri(requestCode, data);

                if (selectedImageUri != null) {
                    Intent intent = PinchCropImageActivity.createIntent(context, selectedImageUri);
                    PinchCropImageActivity.applyCommonOptions(intent);
                    PinchCropImageActivity.setAspectRatio(intent, Constants.SCALE_RATIO);
                    intent.putExtra(PinchCropImageActivity.EXTRA_MIN_CROP_SIZE, new Point(minWidth, minHeight));
                    getView2().startCropActivity(intent, 7777);
                }
                return true;

            } else if (PinchCropImageActivity.LOCAL_IMAGE_CROP.isResult(requestCode, resultCode, data)) {

                Rect currentRect = data.getParcelableExtra(PinchCropImageActivity.EXTRA_CROP_RECT);
                BaseCropImageActivity.Result result = (BaseCropImageActivity.Result) data.getExtras().get(PinchCropImageActivity.EXTRA_RESULT);

                // The shared sampling setting is reset to -1 before decoding a new banner so a
                // value left by an earlier decode is not reused.
                ImageSamplingConfiguration.getInstance().sampleSize = -1;

                // Unlike the avatar flow, only REPLACE switches to the output URI here; a plain
                // successful crop keeps the URI that was picked, falling back to the input URI
                // when none is set.
                if (result == BaseCropImageActivity.Result.REPLACE) {
                    selectedImageUri = (Uri) data.getExtras().get(PinchCropImageActivity.EXTRA_OUTPUT_URI);
                }

                if (selectedImageUri == null) {
                    selectedImageUri = (Uri) data.getExtras().get(PinchCropImageActivity.EXTRA_INPUT_URI);
                }

                if (result == BaseCropImageActivity.Result.CROP_SUCCESS || result == BaseCropImageActivity.Result.REPLACE) {

                    getView2().getViewModel().coverUri = selectedImageUri;

                    // Preview bitmap
                    Disposable disposable = imageRepository.loadBitmapFromUriRegion(selectedImageUri, currentRect,
                            new Dimension(2048, 1024))
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext((Consumer<Bitmap>) this::previewBitmap)
                            .observeOn(Schedulers.computation())
                            .flatMap(
                                    bitmap -> uploadBitmap((Bitmap) bitmap)
                                    ,
                                    Integer.MAX_VALUE
                            )
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    (Consumer<Pair>) this::storeLocalImage,
                                    _e -> logPictureError(_e));

                    // Added to disposables so a pending decode or encode is cancelled with the
                    // presenter rather than writing into a detached view.
                    disposables.add(disposable);

                }

            } else {

                if (PinchCropImageActivity.REMOTE_IMAGE_CROP.isResult(requestCode, resultCode, data)) {

                    BaseCropImageActivity.Result result = (BaseCropImageActivity.Result) data.getExtras().get(PinchCropImageActivity.EXTRA_RESULT);
                    Rect currentRect = data.getParcelableExtra(PinchCropImageActivity.EXTRA_CROP_RECT);

                    ImageSamplingConfiguration.getInstance().sampleSize = -1;

                    // A successful remote banner crop keeps the returned picture with the crop
                    // geometry; submitProfile later sends it through cropPicture.
                    if (result == BaseCropImageActivity.Result.CROP_SUCCESS) {
                        PictureModel picture = data.getParcelableExtra(PinchCropImageActivity.EXTRA_PICTURE);

                        // A rect exactly at the minimum is widened by one pixel: with a 640
                        // minimum, a rect from 0 to 640 becomes 0 to 641, width 641.
                        if (currentRect.width() == minWidth) {
                            ++currentRect.right;
                        }
                        if (currentRect.height() == minHeight) {
                            ++currentRect.bottom;
                        }

                        picture.setHeight(currentRect.height());
                        picture.setWidth(currentRect.width());
                        picture.setOffsetX(currentRect.left);
                        picture.setOffsetY(currentRect.top);

                        getView2().showCoverPicture(picture);

                        getView2().getViewModel().picture = picture;
                        getView2().getViewModel().coverState = EditProfileViewModel.ImageState.HAS_REMOTE;
                        // The cover change is recorded in isAvatarChanged; submitProfile reads
                        // that same flag to decide whether any cover request is sent.
                        getView2().getViewModel().isAvatarChanged = true;

                    } else if (result == BaseCropImageActivity.Result.CROP_FAILED) {

                        // A failed crop sends the user back to the banner picker instead of
                        // leaving the old cover.
                        bannerImagePicker.retry();
                    }

                }
                return true;

            }

            // Reached only after a local banner crop result, since the other banner branches
            // return earlier.
            bannerImagePicker.cleanUp();
        }

        return true;
    }

    /**
     * Sets up the form for the current mode. In registration mode a temporary member gets the form
     * prefilled with the full name as both name and URL, while anyone else gets defaults fetched
     * from getRInfo behind a loading dialog; onSubmit later compares URL with full name to skip
     * the username check. Edit mode just shows the edit form. The screen is tracked in both modes.
     */
    @Override
    public final void loadProfile() {
        getView2().initViews();

        EditProfileViewModel model = getView2().getViewModel();

        if (!model.isUserEdited) {

            UserModel user = model.user;

            if (user != null && isTemporaryMember(user)) {
                getView2().showRegistrationForm();

                getView2().setNameAndUrl(user.getFullname(), user.getFullname());

            } else {

                getView2().showRegistrationForm();

                getView2().showLoadingDialog((LoadingDialogData)null);

                // Call api to load RInfo
                Disposable fetchDisposable = authApi.getRInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                this::onRInfoFetched,
                                _e -> onSaveFailed(_e));

                disposables.add(fetchDisposable);

            }

            // Runs in registration mode whatever the branch above; if the user held by sdkManager
            // is a temporary member, the view switches to its temporary-member layout.
            sdkManager.fetchUser(this::navigateToFeedIfTemporary);

        } else {
            getView2().showEditForm();
        }

        ratTracker.trackScreen(getView2());


    }

    /**
     * Maps API errors to view messages: code 405 is shown as that number, a messageCode containing
     * "R145" shows the server message from its first colon onward (or the whole message when there
     * is no colon), anything else shows the messageCode, and a missing error shows a null code.
     */
    @Override
    public final void handleHttpError(ApiError error, Throwable err, int responseCode ) {
        if (error != null ) {
            if (error.code == 405) {
                getView2().showErrorCode(String.valueOf(error.code));
            } else if (error.messageCode.contains("R145")) {
                int colonIndex = error.message.indexOf(":");
                String message = colonIndex >= 0 ? error.message.substring(colonIndex) : error.message;
                getView2().showErrorMessage(message);
            } else {
                getView2().showErrorCode(error.messageCode);
            }
        } else {
            getView2().showErrorCode( null );
        }
    }

    /**
     * Reopens the avatar crop screen: a remote avatar crops the user's existing avatar picture
     * with request code 8888, a local one crops avatarUri with 7777; with no avatar, or a local
     * state without a URI, nothing happens.
     */
    @Override
    public final  void onEditImage() {

        if (getView2().getViewModel().avatarState == EditProfileViewModel.ImageState.HAS_REMOTE) {
            Intent intent = PinchCropImageActivity.createIntent(context,
                    getView2().getViewModel().user.getProfile().getImageAvatar());
            PinchCropImageActivity.applyCommonOptions(intent);
            PinchCropImageActivity.applyAvatarOptions(intent);
            intent.putExtra(PinchCropImageActivity.EXTRA_MIN_CROP_SIZE, new Point(getView2().getViewModel().imageHeight,
                    getView2().getViewModel().iconSize));
            getView2().startCropActivity(intent, 8888);

        } else if (getView2().getViewModel().avatarState == EditProfileViewModel.ImageState.HAS_LOCAL) {

            if (getView2().getViewModel().avatarUri != null) {

                Intent intent = PinchCropImageActivity.createIntent(context, getView2().getViewModel().avatarUri);
                PinchCropImageActivity.applyCommonOptions(intent);
                PinchCropImageActivity.applyAvatarOptions(intent);
                intent.putExtra(PinchCropImageActivity.EXTRA_MIN_CROP_SIZE, new Point(getView2().getViewModel().imageHeight,
                        getView2().getViewModel().iconSize));
                getView2().startCropActivity(intent, 7777);

            }

        }

    }


    /**
     * Clears the avatar locally only; because isImageChanged becomes true and the state NONE,
     * submitProfile will call deleteAvatar on the server.
     */
    @Override
    public final void onRemoveImage() {

        if (getView2().getViewModel().user != null) {
            getView2().getViewModel().user.getProfile().setImageAvatar(null);
        }

        getView2().getViewModel().avatarState = EditProfileViewModel.ImageState.NONE;
        getView2().getViewModel().isImageChanged = true;

        getView2().updateAvatarView();
    }

    @Override
    public final void copyProfileUrl() {
        try {

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip =
                    ClipData.newPlainText("room_user_url", "https://" +context.getResources().getString(R.string.rakuten_app_url) +
                            getView2().getViewModel().getUrlText());
            clipboard.setPrimaryClip(clip);
            getView2().showMessage(context.getResources().getString(R.string.create_user_url_copied));

        } catch (NullPointerException e) {
            Timber.d("Error copying URL", e.getMessage());
        }
    }


    /**
     * Shows an alert for missing required fields, then runs validateAll, which alone decides
     * whether to go on. In edit mode it saves interests (when the user type needs them) before
     * submitProfile; in registration mode it checks the handle with the username validation API
     * and creates or registers the user, then sends the signup tracking event.
     */
    @Override
    public final void onSubmit() {

        UserModel  user = getView2().getViewModel().user;
        String name = getView2().getViewModel().getNameText() != null ? getView2().getViewModel().getNameText() : "";
        String editUrl = getView2().getViewModel().getUrlText() != null ? getView2().getViewModel().getUrlText() : "";

        // Tell the user which required inputs are still missing
        if (getView2().getViewModel().isUserEdited) {

            // When both the name and the required interests are missing, the two alert strings are
            // joined with a newline into one alert instead of showing two dialogs.
            if (StringUtils.isBlank(name) && isRegisteredType(user.getType()) && user.getInterests() != null
                    && user.getInterests().isEmpty()) {
                getView2().showAlert(resources.getString(2131820579) + "\n" + resources.getString(2131820907));
            } else if (StringUtils.isBlank(name)) {
                getView2().showAlert(2131820579);
            } else if (isRegisteredType(user.getType()) && user.getInterests() != null && user.getInterests().isEmpty()) {
                getView2().showAlert(2131820907);
            }

        } else {

            // Registration needs a name and a URL handle; as above, both missing gives one
            // combined alert.
            if (StringUtils.isBlank(name) && StringUtils.isBlank(editUrl)) {
                getView2().showAlert(resources.getString(2131821233) + "\n" + resources.getString(2131820576));
            } else if (StringUtils.isBlank(name)) {
                getView2().showAlert(2131821233);
            } else if (StringUtils.isBlank(editUrl)) {
                getView2().showAlert(2131820576);
            }

        }

        // The alerts above do not stop the flow; this check does, and it also refreshes field
        // errors and the submit button.
        if (!validateAll()) {
            return;
        }

        // Check if user editing his basic profile information
        if (getView2().getViewModel().isUserEdited) {

            UserModel.UserType type = user.getType();

            // getJobText is the field updateUserProfile sends as link_url, so shop and official
            // users with a non-empty value must enter something Android's WEB_URL pattern accepts.
            if ((UserModel.UserType.shop == type || UserModel.UserType.official == type )
                    && !getView2().getViewModel().getJobText().isEmpty() && !Patterns.WEB_URL.matcher(getView2().getViewModel().getJobText()).matches() ) {
                getView2().showAlert(R.string.create_user_type_web_url_hint);
                return;
            }

            getView2().showLoadingDialog((LoadingDialogData)null);

            if (isRegisteredType(user.getType()) && user.getInterests() != null && !user.getInterests().isEmpty()) {
                // Category ids are joined with commas after dropping nulls: ids 3, null and 7 give
                // "3,7". Any error from this request goes through onCropError to onSaveError,
                // which hides the loading dialog.
                String commaSeparatedInterests = StringUtils.join(Stream.of(user.getInterests()).map(EditProfileFragmentPresenter::getCategoryId).filter(EditProfileFragmentPresenter::hasPictureId).collect(Collectors.toList()), ",");

                Disposable disposable = interestApi.updateUserInterests(commaSeparatedInterests)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onInterestsSaved,
                                _e -> onCropError(_e));
                disposables.add(disposable);
            } else {
                submitProfile();
            }

        } else {

            getView2().onSubmitStarted();

            getView2().showLoadingDialog((LoadingDialogData)null);

            Disposable disposable;

            // A temporary member whose handle still equals the full name prefilled by loadProfile
            // skips the username check and goes straight to saving.
            if (user != null && isTemporaryMember(user)) {

                String url = getView2().getViewModel().getUrlText();
                String fullName = getView2().getViewModel().getNameText();

                if (getView2().getViewModel().user.getFullname().equals(url)) {
                    saveWithImage(url, fullName);
                } else {

                    // The check's response body is ignored; reaching onNext is treated as a free
                    // username, and any error goes through onFetchError to onSaveError.
                    disposable = validationApi.checkValidation("username", url)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    _ref -> saveAfterCheck(url, fullName, _ref)
                                    ,
                                    _e -> onFetchError(_e));

                    disposables.add(disposable);
                }

            } else {

                String url = getView2().getViewModel().getUrlText();
                String fullName = getView2().getViewModel().getNameText();

                // Other users are created through saveWithoutImage, which ends in createUser
                // rather than registerUserType.
                disposable = validationApi.checkValidation("username", url)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                _ref -> saveWithoutImage(url, fullName, _ref)
                                ,
                                _e -> onInterestsError(_e));
                disposables.add(disposable);
            }

            // The tracking event is sent as soon as submission starts, before any request
            // finishes; a JSON failure only drops the "cp" entry and the event is still sent.
            RoomRatTracker tracker = this.ratTracker;
            Map ratParams = new HashMap();
            ratParams.put("ssc", "signup");
            ratParams.put("pgn", "signup1");
            try {
                JSONObject customParams = new JSONObject();
                customParams.put("login_status", tracker.getLoginStatus());
                ratParams.put("cp", customParams);
            } catch (JSONException e) {
                Timber.d("RoomRatTracker", e.getMessage());
            }

            RoomRatTracker.putTarget(ratParams, "signup:signup1", "signup:signup1.login_signup.user");
            tracker.sendEvent("signup", ratParams);

        }

    }

    /**
     * Temporary members simply leave the screen by finishing the activity; everyone else is sent
     * to the collect feed once sdkManager reports a login.
     */
    @Override
    public final void onRegisterLater() {

        sendRegisterLaterRat();

        if (getView2().getViewModel().user != null && getView2().getViewModel().user.getType() != null &&
        getView2().getViewModel().user.getType().equals(UserModel.UserType.temporary_member)) {
            ((Activity)context).finish();
        } else {
            sdkManager.runWhenLoggedIn(this::openFeed);
        }
    }

    /**
     * Combines the field checks with short-circuit &&, so checks stop at the first failure and
     * later fields keep their previous error display. Interests are checked only for registered
     * types; registration mode also checks the handle, and edit mode the about, link and job
     * fields. The result is also written to the submit button state.
     */
    @Override
    public final boolean validateAll() {
        boolean canSubmit = false;

        canSubmit = validateUserName() &&
                (getView2().getViewModel().user == null || !isRegisteredType(getView2().getViewModel().user.getType()) || validateInterests()) &&
                        ((!getView2().getViewModel().isUserEdited && validateEditUrl()) ||
                                (getView2().getViewModel().isUserEdited && validateAbout() && validateProfileUrl() && validateJob()));

        // Enable Submit button if all inputs are valid.
        getView2().getViewModel().setSubmitEnabled(canSubmit);

        return canSubmit;
    }

    /**
     * Checks the registration handle in order: blank gives NO_INPUT, over urlInputLimit gives
     * INVALID_LENGTH, any emoji or a character outside URL_PATTERN gives INVALID_URL. The error is
     * written to the view model and the view refreshed even when valid, clearing old errors.
     */
    private boolean validateEditUrl() {

        EditProfileViewModel.EditUrlInputError urlError = EditProfileViewModel.EditUrlInputError.NONE;
        boolean isValid = false;
        EditProfileViewModel viewModel = getView2().getViewModel();

        String url = viewModel.getUrlText() != null ? viewModel.getUrlText() : "";
        if (StringUtils.isBlank(url)) {
            urlError = EditProfileViewModel.EditUrlInputError.NO_INPUT;
        } else if (url.length() > viewModel.urlInputLimit) {
            urlError = EditProfileViewModel.EditUrlInputError.INVALID_LENGTH;
        } else if (!EmojiParser.extractEmojis(url).isEmpty() || !URL_PATTERN.matcher(url).matches()) {
            urlError = EditProfileViewModel.EditUrlInputError.INVALID_URL;
        } else {
            isValid = true;
        }
        viewModel.urlError = urlError;
        getView2().updateUrlError();

        return isValid;

    }

    /**
     * The about text is limited by the view model's jobInputLimit; a null text counts as empty and
     * passes.
     */
    private boolean validateAbout() {

        boolean isValid = true;

        EditProfileViewModel viewModel = getView2().getViewModel();

        String about = viewModel.getAboutText() != null ? viewModel.getAboutText() : "";
        if (about.length() > viewModel.jobInputLimit) {
            viewModel.aboutError = EditProfileViewModel.AboutTextInputError.INVALID_LENGTH;
            isValid = false;
        } else {
            viewModel.aboutError = EditProfileViewModel.AboutTextInputError.NONE;
        }
        getView2().updateAboutError();

        return isValid;

    }

    /**
     * Applies only to shop and official users; it checks getJobText against aboutInputLimit and
     * rejects emoji. Other types pass without touching profileUrlError.
     */
    private boolean validateProfileUrl() {
        EditProfileViewModel.ProfileUrlInputError urlError = EditProfileViewModel.ProfileUrlInputError.NONE;
        boolean isValid = true;
        EditProfileViewModel viewModel = getView2().getViewModel();

        UserModel.UserType type = viewModel.user.getType();

        if ((viewModel.user == null) || (type != UserModel.UserType.shop && type != UserModel.UserType.official )) {
            return isValid;
        }

        String url = viewModel.getJobText();

        if (url.length() > viewModel.aboutInputLimit) {
            urlError = EditProfileViewModel.ProfileUrlInputError.INVALID_LENGTH;
            isValid = false;
        } else if (!EmojiParser.extractEmojis(url).isEmpty()) {
            urlError = EditProfileViewModel.ProfileUrlInputError.INVALID_URL;
            isValid = false;
        }
        viewModel.profileUrlError = urlError;
        getView2().updateProfileUrlError();

        return isValid;
    }

    /**
     * Applies only to official users; getProfileUrlText longer than the view model's imageWidth is
     * rejected.
     */
    private boolean validateJob() {
        EditProfileViewModel.ProfileJobInputError jobError = EditProfileViewModel.ProfileJobInputError.NONE;
        boolean isValid = true;
        EditProfileViewModel viewModel = getView2().getViewModel();

        UserModel.UserType type = viewModel.user.getType();

        if ((viewModel.user == null) || (type != UserModel.UserType.official )) {
            return isValid;
        }

        String url = viewModel.getProfileUrlText();

        if (url.length() > viewModel.imageWidth) {
            jobError = EditProfileViewModel.ProfileJobInputError.INVALID_LENGTH;
            isValid = false;
        }
        viewModel.jobError = jobError;
        getView2().updateJobError();

        return isValid;
    }

    /**
     * A null name counts as empty, so it fails as NO_INPUT; a name longer than nameInputLimit
     * fails as INVALID_LENGTH.
     */
    private boolean validateUserName() {

        boolean isValid = false;
        EditProfileViewModel viewModel = getView2().getViewModel();
        EditProfileViewModel.UserNameInputError nameInputError = EditProfileViewModel.UserNameInputError.NONE;

        String username = viewModel.getNameText() != null ? viewModel.getNameText() : "";
        if (StringUtils.isBlank(username)) {
            nameInputError = EditProfileViewModel.UserNameInputError.NO_INPUT;
        } else if (username.length() > viewModel.nameInputLimit) {
            nameInputError = EditProfileViewModel.UserNameInputError.INVALID_LENGTH;
        } else {
            isValid = true;
        }
        viewModel.nameError = nameInputError;
        getView2().updateNameError();

        return isValid;
    }

    /**
     * Always passes in registration mode; in edit mode only an empty, non-null list fails, so a
     * user whose interests were never loaded passes.
     */
    private boolean validateInterests() {

        boolean isValid = true;
        EditProfileViewModel viewModel = getView2().getViewModel();

        if (!viewModel.isUserEdited) {
            return true;
        }

        if (viewModel.user.getInterests() != null && viewModel.user.getInterests().isEmpty()) {
            isValid = false;
            getView2().showInterestsError();
        }

        return isValid;
    }



    /**
     * Runs at the end of submitProfile; only in edit mode does it hide the loading dialog and show
     * the saved dialog, whose OK button commits the returned user through onSaveConfirmed.
     */
    private void showConfirmDialog(UserModel user) throws Exception {
        EditProfileViewModel viewModel = getView2().getViewModel();

        if (viewModel.isUserEdited) {
            getView2().hideLoadingDialog();
            DialogInterface.OnClickListener okListener =
                    (dialog, selection) ->
                            onSaveConfirmed(user, viewModel, dialog, selection);
            getView2().showSavedDialog(okListener);
        }

    }

    private static boolean isTemporaryMember(UserModel user) {

        return (user.getType() != null && user.getType().equals(UserModel.UserType.temporary_member));
    }

    /**
     * Only the profile response matters: the cover response is ignored and the user comes from the
     * second response's data.
     */
    private static UserModel extractUser(ApiResponse imageResponse, ApiResponse response) throws Exception {
        return (UserModel) response.data;
    }

    /**
     * Despite the name, no network call happens: it encodes the bitmap through emitCroppedBitmap
     * and emits a single pair, then completes.
     */
    private ObservableSource uploadBitmap(Bitmap bitmap) throws Exception {
        return Observable.create((ObservableOnSubscribe<Object>)emitter -> emitCroppedBitmap(bitmap, emitter));
    }

    /**
     * Expects the pair from emitCroppedUri (rect first, encoded image second) and uploads it with
     * the rect as crop parameters.
     */
    private ObservableSource uploadCroppedImage(Pair pair) throws Exception {
        return imageApi.uploadImageObservable(ApiParam.Companion.imageToPart((ApiUploadImage) pair.second),
                ApiParam.Companion.rectToMap((Rect) pair.first));
    }

    /**
     * Commits an edit: stores the user with sdkManager and in the view model, tells the view, and
     * posts UserEditEvent so other event bus subscribers can refresh.
     */
    private void onSaveConfirmed(UserModel user, EditProfileViewModel viewModel, DialogInterface dialog, int selection) {
        sdkManager.saveUser(user);
        viewModel.user = user;
        getView2().onProfileEdited();
        eventBus.post(new UserEditEvent(user));
    }

    /**
     * Finishes registration: stores the user, records the sign-up with the analytics and push
     * services, and tells the view whether the register path (true) or the create path (false) was
     * used.
     */
    private void onProfileSaved(UserModel user, boolean isRegister) {
        getView2().hideLoadingDialog();
        sdkManager.saveUser(user);
        AdjustROOM.trackSignUp(context.getApplicationContext());

        appboyService.onUserRegistered();

        getView2().getViewModel().user = user;

        getView2().onSignUpCompleted(isRegister);
    }

    private void onSaveSucceeded(ApiResponse response) throws Exception { onProfileSaved((UserModel)response.data, true); }

    private void showLoading(Disposable it) throws Exception {
        getView2().showLoadingDialog((LoadingDialogData)null);
    }

    /**
     * Applies the banner crop to the picture the cover upload just returned.
     */
    private ObservableSource updateAvatarCrop(ApiResponse uploadResponse) throws Exception { return this.cropPicture((PictureModel)uploadResponse.data, getView2().getViewModel().user); }

    private void onUserUpdated(ApiResponse response) throws Exception { onProfileSaved((UserModel)response.data, false); }

    /**
     * After an avatar upload, temporary members are registered in place with the new picture id,
     * while others are created as new users.
     */
    private void onPictureUploaded(String url, String name, Boolean isEdit, ApiResponse response) throws Exception {
        if (getView2().getViewModel().user != null && isTemporaryMember(getView2().getViewModel().user)) {
            updateUserWithId(url, name, isEdit, getPictureId((PictureModel)response.data));
        } else {
            updateUser(url, name, isEdit, getPictureId((PictureModel)response.data));
        }
    }

    /**
     * All these error handlers converge on onSaveError, so any failing step hides the loading
     * dialog and reports through handleError.
     */
    private void onPictureError(Throwable it) throws Exception { onSaveError(it); }

    private void onUpdateError(Throwable _e) throws Exception { onSaveError(_e); }

    private void onUploadError(Throwable _e) throws Exception { onSaveError(_e); }

    private void onCropError(Throwable _e) throws Exception { onSaveError(_e); }

    private void onFetchError(Throwable _e) throws Exception { onSaveError(_e); }

    private void onInterestsError(Throwable _e) throws Exception { onSaveError(_e); }

    private void onRInfoError(Throwable _e) throws Exception { onSaveError(_e); }

    /**
     * Receives the decoded avatar region on the main thread; setting HAS_LOCAL and isImageChanged
     * makes submitProfile upload it.
     */
    private void onBitmapCropped(Bitmap it) throws Exception {
        getView2().showAvatarBitmap(it);
        getView2().getViewModel().avatarState = EditProfileViewModel.ImageState.HAS_LOCAL;
        getView2().getViewModel().isImageChanged = true;
        getView2().updateAvatarView();
    }

    private ObservableSource fetchUserAfterRemote(ApiResponse response) throws Exception { return this.updateUserProfile(getPictureId((PictureModel)response.data)); }

    private ObservableSource fetchUserAfterUpload(ApiResponse response) throws Exception { return this.updateUserProfile(getPictureId((PictureModel)response.data)); }

    /**
     * Used after deleteAvatar so the settings update carries no picture_id.
     */
    private ObservableSource fetchUserWithoutPicture(ApiResponse _it) throws Exception { return updateUserProfile((Long)null); }

    /**
     * Interests are saved first and the profile only after they succeed, so a failure leaves the
     * profile unsubmitted.
     */
    private void onInterestsSaved(ApiResponse _it) throws Exception { submitProfile(); }

    /**
     * Prefills registration from the fetched info: the name is "last first" only when both parts
     * exist (first Ann, last Lee gives "Lee Ann"), otherwise empty; an empty or missing auto URL
     * leaves the handle empty. Null data only hides the dialog.
     */
    private void onRInfoFetched(ApiResponse response) throws Exception {
        getView2().hideLoadingDialog();
        if (response.data == null) {
            return;
        }
        RInfoModel rInfo = (RInfoModel) response.data;
        String name = rInfo.getFirstName() != null && rInfo.getLastName() != null
                ? rInfo.getLastName() + " " + rInfo.getFirstName() : "";
        String url = rInfo.getAutoUrl() != null && !rInfo.getAutoUrl().equals("") ? rInfo.getAutoUrl() : "";
        getView2().setNameAndUrl(name, url);
    }


    private void onSaveFailed(Throwable it) throws Exception {
        getView2().hideLoadingDialog();
    }

    private static void logProfileError(Throwable it) throws Exception {
        String message = it.getMessage();
        Timber.e(it,  message );
    }

    private static void logPictureError(Throwable it ) throws Exception {
        String message = it.getMessage();
        Timber.e( it, message );
    }

    /**
     * Copies the form into the held user and sends it: name and about always, link_url from the
     * job field for shop and official users, and job plus flg_commentable (1 or 0 from
     * isSubmitting) for official users. picture_id is only added when non-null. The user object is
     * changed before the request, so a failed request leaves local edits in it. With no user an
     * empty response is emitted instead.
     */
    private Observable<ApiResponse<UserModel>> updateUserProfile(Long pictureId) {
        if (getView2().getViewModel().user == null) {
            return Observable.just(new ApiResponse<>());
        }

        Map<String, Object> ros = new HashMap<>();
        UserModel user = getView2().getViewModel().user;
        user.setFullname(getView2().getViewModel().getNameText());
        user.getRoom().setAbout(getView2().getViewModel().getAboutText());

        if (user.getType() == UserModel.UserType.shop ||
                user.getType() == UserModel.UserType.official ) {
            user.getProfile().setLinkUrl(getView2().getViewModel().getJobText());
            ros.put("link_url", getView2().getViewModel().getJobText());
        }

        if (user.getType() == UserModel.UserType.official) {
            user.getProfile().setJob(getView2().getViewModel().getProfileUrlText());
            user.setFlgCommentable(getView2().getViewModel().isSubmitting);
            ros.put("job", getView2().getViewModel().getProfileUrlText());
            ros.put("flg_commentable", getView2().getViewModel().isSubmitting ? 1 : 0);
        }
        ros.put("about", getView2().getViewModel().getAboutText());

        if (pictureId != null) {
            ros.put("picture_id", pictureId);
        }

        return userApi.updateBasicSettings(user.getId(), user.getFullname(), ros);
    }

    /**
     * Sends the banner crop geometry for a picture already on the server, keyed by the user id.
     */
    private Observable<ApiResponse> cropPicture(PictureModel model, UserModel user) {
        return userApi.updateRoomBanner(user.getId(), model.getId(), model.getOffsetX(), model.getOffsetY(),
                model.getHeight(), model.getWidth());
    }

    /**
     * Creates a new user from the handle, name and token, with the optional picture id;
     * is_accepted_privacy receives whatever the caller passes, null in edit mode.
     */
    private void updateUser(String user_identifier, String fullName, Boolean is_accepted_privacy, Long pictureId) {
        Disposable disposable =
                userApi.createUser(user_identifier, fullName, ApiParam.Companion.toBool(is_accepted_privacy), getView2().getViewModel().token, pictureId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onUserUpdated
                                ,
                                _e -> onUploadError(_e));
        disposables.add(disposable);
    }

    /**
     * Registers the held temporary user under a handle and name; a null view model user would fail
     * here before any request.
     */
    private void updateUserWithId(String user_identifier, String fullName, Boolean is_accepted_privacy, Long pictureId) {
        Disposable disposable =
                userApi.registerUserType(getView2().getViewModel().user.getId(), user_identifier, fullName, ApiParam.Companion.toBool(is_accepted_privacy), getView2().getViewModel().token, pictureId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onSaveSucceeded
                                ,_e -> onUpdateError(_e));
        disposables.add(disposable);
    }

    /**
     * Shared failure path: hide the loading dialog and hand the error to the inherited handleError
     * with code 0.
     */
    private void onSaveError(Throwable error) {
        getView2().hideLoadingDialog();
        handleError(error, 0);
    }

    private void openFeed() {
        context.startActivity(UiUtils.createMainNaviIntent(context,
                MainNaviActivity.ContentFragmentType.COLLECT_FEED));
    }

    /**
     * Callback for sdkManager.fetchUser in loadProfile; only a temporary member changes the view.
     */
    private void navigateToFeedIfTemporary(UserModel user) {

        if (user != null && user.getType() != null &&
                user.getType().equals(UserModel.UserType.temporary_member)) {
            getView2().showTemporaryMemberView();
        }

    }

    private void hideLoadingSafely() throws Exception {
        getView2().hideLoadingDialog();
    }

    /**
     * Builds two independent requests and zips them, so the saved dialog appears only after both
     * emit. The cover request is an upload plus crop for a local cover, a crop for a remote one,
     * or a placeholder. The avatar request updates settings with the current picture id when the
     * avatar is unchanged, deletes it for NONE, re-crops a remote id, or encodes and uploads a
     * local file, always ending in updateUserProfile. Loading is shown on subscribe and hidden
     * when the stream ends.
     */
    private void submitProfile() {
        Observable imageObservable;

        if (!getView2().getViewModel().isAvatarChanged) {
            imageObservable = Observable.just(new ApiResponse<>());
        } else if (getView2().getViewModel().coverState == EditProfileViewModel.ImageState.HAS_LOCAL) {

            Pair pair = getView2().getViewModel().cropResult;

            // An invalid or missing cover pair shows its dialogs through validateCroppedCoverImage
            // and falls back to a placeholder, so the profile is still saved without the cover.
            if (pair != null && pair.second != null && pair.first != null
                    && validateCroppedCoverImage((ApiUploadImage) pair.second, (Rect) pair.first)) {
                imageObservable = imageApi.uploadImageObservable(((ApiUploadImage) pair.second)
                        .toMultipartPart(), ApiParam.Companion.rectToMap((Rect) pair.first)).flatMap((io.reactivex.functions.Function<ApiResponse, ObservableSource>) response -> updateAvatarCrop(response), Integer.MAX_VALUE);

            } else {
                imageObservable = Observable.just(new ApiResponse<>());
            }

        } else if (getView2().getViewModel().coverState == EditProfileViewModel.ImageState.HAS_REMOTE) {

            imageObservable = this.cropPicture(getView2().getViewModel().picture, getView2().getViewModel().user);

        } else {

            imageObservable = Observable.just(new ApiResponse<>());
        }

        EditProfileViewModel.ImageState avatarState = getView2().getViewModel().avatarState;

        // Null anywhere along user, profile, avatar picture gives a null id, so updateUserProfile
        // then sends no picture_id.
        Long pictureId = (Long) Optional.ofNullable(getView2().getViewModel().user).map(EditProfileFragmentPresenter::getProfile).map(EditProfileFragmentPresenter::getAvatarPicture).map(EditProfileFragmentPresenter::getPictureId).orElse(null);

        Observable profileObservable;

        if (!getView2().getViewModel().isImageChanged) {
            profileObservable = updateUserProfile(pictureId);

        } else if (avatarState == EditProfileViewModel.ImageState.NONE) {

            profileObservable = userApi.deleteAvatar(getView2().getViewModel().user.getId())
                    .flatMap((io.reactivex.functions.Function<ApiResponse, ObservableSource>) response -> fetchUserWithoutPicture(response), Integer.MAX_VALUE);

        } else if (avatarState == EditProfileViewModel.ImageState.HAS_REMOTE) {

            // A remote avatar is re-posted by its existing id with the latest cropRect, and the id
            // the server returns goes into the settings update.
            profileObservable = imageApi.postPictureIdObservable(pictureId, ApiParam.Companion.rectToMap(getView2().getViewModel().cropRect))
                    .flatMap((io.reactivex.functions.Function<ApiResponse, ObservableSource>) response -> fetchUserAfterRemote(response), Integer.MAX_VALUE);
        } else if (avatarState == EditProfileViewModel.ImageState.HAS_LOCAL) {
            Uri uri = getView2().getViewModel().avatarUri;
            Rect cropRect = getView2().getViewModel().cropRect;

            // Reading, cropping and encoding use blocking calls inside Observable.create, which is
            // acceptable only because the zipped stream subscribes on the io scheduler.
            profileObservable = Observable.create((ObservableOnSubscribe<Object>)emitter -> emitCroppedUri(uri, cropRect, emitter))
                            .flatMap(pair -> uploadCroppedImage((Pair)pair), Integer.MAX_VALUE)
                    .flatMap((io.reactivex.functions.Function<ApiResponse, ObservableSource>) response -> fetchUserAfterUpload(response), Integer.MAX_VALUE);
        } else {
            profileObservable = Observable.just(new ApiResponse<>());
        }

        Disposable disposable =
                Observable.zip(imageObservable, profileObservable, (BiFunction<ApiResponse, ApiResponse, UserModel>) (v1, v2) -> extractUser(v1, v2))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Consumer<Disposable>) it -> showLoading(it))
                        .doFinally(() -> hideLoadingSafely())
                        .subscribe(
                                (Consumer<UserModel>) _ref -> showConfirmDialog(_ref)
                                , (Consumer<Throwable>) _e -> onRInfoError(_e));
        disposables.add(disposable);
    }

    private void saveAfterCheck(String url, String name, ApiResponse response) throws Exception {
        saveWithImage(url, name);
    }

    /**
     * Registration save for temporary members: with a changed, non-empty local avatar it loads the
     * crop region up to 512 by 512 off the main thread, encodes it, validates it on the main
     * thread and uploads it before registering. Otherwise the user is registered at once with no
     * picture id.
     */
    private void saveWithImage(String url, String name) {
        Bitmap bitmap = null;
        ApiUploadImage encodedBitmap = null;

        // Load present avatar bitmap
        if (getView2().getViewModel().isImageChanged && getView2().getViewModel().avatarState != EditProfileViewModel.ImageState.NONE && getView2().getViewModel().avatarUri != null) {

            Disposable disposable = imageRepository.loadBitmapFromUriRegion(getView2().getViewModel().avatarUri, getView2().getViewModel().cropRect, new Dimension(512, 512))
                    .subscribeOn(Schedulers.io())
                    .map(loaded -> encodeAvatarBitmap((Bitmap) loaded))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Consumer<Pair<Rect, ApiUploadImage>>) encodedPair -> {
                                if (validateImage(encodedPair.second)) {
                                    uploadAvatarAndSave(encodedPair, url, name, null);
                                }
                            },
                            (Consumer<Throwable>) _e -> onPictureError(_e));
            disposables.add(disposable);
            // Returns early so the no-avatar registration below does not also run; the upload
            // callback continues the save.
            return;

        }

        if (encodedBitmap == null) {
            updateUserWithId(url, name, null, null);
        } else if(validateImage(encodedBitmap)) {
            uploadAvatarAndSave(new Pair<>(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), encodedBitmap), url, name, null);

        }

    }

    /**
     * Blocks until encoding finishes, so it must run off the main thread, as the io map calls do;
     * the rect covers the whole bitmap, so a 512 by 384 bitmap gives Rect(0, 0, 512, 384).
     */
    private Pair<Rect, ApiUploadImage> encodeAvatarBitmap(Bitmap bitmap) {
        ApiUploadImage encoded = (ApiUploadImage) imageRepository.encodeBitmap(bitmap)
                .blockingFirst();
        return new Pair<>(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), encoded);
    }

    /**
     * Same flow as saveWithImage but ends in createUser; is_accepted_privacy is null in edit mode
     * and isCoverChanged otherwise.
     */
    private void saveWithoutImage(String url, String name, ApiResponse response) throws Exception {
        Bitmap bitmap = null;
        ApiUploadImage encodedBitmap = null;

        // Load present avatar bitmap

        if (getView2().getViewModel().isImageChanged && getView2().getViewModel().avatarState != EditProfileViewModel.ImageState.NONE && getView2().getViewModel().avatarUri != null) {

            Boolean isCoverEdit = getView2().getViewModel().isUserEdited ? null : getView2().getViewModel().isCoverChanged;
            Disposable disposable = imageRepository.loadBitmapFromUriRegion(getView2().getViewModel().avatarUri, getView2().getViewModel().cropRect, new Dimension(512, 512))
                    .subscribeOn(Schedulers.io())
                    .map(loaded -> encodeAvatarBitmap((Bitmap) loaded))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Consumer<Pair<Rect, ApiUploadImage>>) encodedPair -> {
                                if (validateImage(encodedPair.second)) {
                                    uploadAvatarAndSave(encodedPair, url, name, isCoverEdit);
                                }
                            },
                            (Consumer<Throwable>) _e -> onPictureError(_e));
            disposables.add(disposable);
            return;

        }

        if (encodedBitmap == null) {
            updateUser(url, name, getView2().getViewModel().isUserEdited ? null : getView2().getViewModel().isCoverChanged, null);
        } else if(validateImage(encodedBitmap)){
            uploadAvatarAndSave(new Pair<>(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), encodedBitmap), url, name, getView2().getViewModel().isUserEdited ? null : getView2().getViewModel().isCoverChanged);
        }

    }


    /**
     * Rejects a changed avatar whose crop is smaller than imageHeight by iconSize, then a changed
     * local avatar whose encoding is over the size limit; each case shows its dialog and hides the
     * loading dialog. A null encoding passes.
     */
    private boolean validateImage(ApiUploadImage encodedBitmap) {

        if ( encodedBitmap != null ) {
            EditProfileViewModel.ImageState avatarState = getView2().getViewModel().avatarState;
            boolean isImageChanged = getView2().getViewModel().isImageChanged;
            int imageHeight = getView2().getViewModel().imageHeight;
            int iconSize = getView2().getViewModel().iconSize;
            Rect cropRect = getView2().getViewModel().cropRect;
            AlertDialog dialog;

            if (avatarState != EditProfileViewModel.ImageState.NONE && isImageChanged && !Validation.Image.isLargeEnough(cropRect, imageHeight, iconSize)) {
                dialog = Validation.Error.createCountErrorDialog(context, imageHeight, iconSize);
            } else if (avatarState == EditProfileViewModel.ImageState.HAS_LOCAL && isImageChanged && !Validation.Image.isUnderSizeLimit(encodedBitmap)) {
                dialog = Validation.Error.createErrorDialog(context);
            } else {
                return true;
            }
            dialog.show();
            getView2().hideLoadingDialog();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uploads the encoded avatar with the session token and the crop rect as parameters;
     * onPictureUploaded then creates or registers the user with the returned picture id.
     */
    private void uploadAvatarAndSave( Pair<Rect, ApiUploadImage> encodedBitmapPair, String url, String name, Boolean isCoverEdit ) {
        Disposable disposable = imageApi.uploadImage(getView2().getViewModel().token,
                ApiParam.Companion.imageToPart(encodedBitmapPair.second),
                ApiParam.Companion.rectToMap(encodedBitmapPair.first))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        _ref -> onPictureUploaded(url, name, isCoverEdit, _ref)
                        ,
                        _e -> onPictureError(_e));

        disposables.add(disposable);
    }

    private void previewBitmap(Bitmap it) throws Exception {
        getView2().showCoverBitmap(it);
    }

    /**
     * Stores the encoded cover until submit and marks the cover as a changed local image; the flag
     * is the one submitProfile reads for covers.
     */
    private void storeLocalImage(Pair it) throws Exception {
        getView2().getViewModel().cropResult = it;
        getView2().getViewModel().isAvatarChanged = true;
        getView2().getViewModel().coverState = EditProfileViewModel.ImageState.HAS_LOCAL;
    }

    /**
     * Same parameters as the submit event but with the register_later target; a JSON failure only
     * drops "cp".
     */
    private void sendRegisterLaterRat() {
        RoomRatTracker tracker = this.ratTracker;
        Map ratParams = new HashMap();
        ratParams.put("ssc", "signup");
        ratParams.put("pgn", "signup1");
        try {
            JSONObject customParams = new JSONObject();
            customParams.put("login_status", tracker.getLoginStatus());
            ratParams.put("cp", customParams);
        } catch (JSONException e) {
            Timber.d("RoomRatTracker", e.getMessage());
        }

        RoomRatTracker.putTarget(ratParams, "signup:signup1", "signup:signup1.register_later");
        tracker.sendEvent("signup", ratParams);
    }

    /**
     * Blocks twice, first for the decoded region up to 512 by 512, then for its encoding, and
     * emits one pair whose rect covers the decoded bitmap; it runs on whatever thread subscribes.
     */
    private void emitCroppedUri(Uri imageUri, Rect cropRect, ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = (Bitmap)imageRepository.loadBitmapFromUriRegion(imageUri, cropRect, new Dimension(512, 512))
                .blockingFirst();
        ApiUploadImage apiUploadImage = (ApiUploadImage) imageRepository.encodeBitmap(bitmap).
                blockingFirst();

        emitter.onNext(new Pair<Rect, ApiUploadImage>(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), apiUploadImage));
        emitter.onComplete();
    }

    /**
     * Emits exactly one pair of full-bitmap rect and encoded image, then completes; a failed
     * encode surfaces as an exception from the blocking call.
     */
    private void  emitCroppedBitmap( Bitmap bitmap, ObservableEmitter emitter) throws Exception {
        ApiUploadImage uploadImage = (ApiUploadImage)imageRepository.encodeBitmap(bitmap)
                .blockingFirst();
        Pair pair = new Pair(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), uploadImage);
        emitter.onNext(pair);
        emitter.onComplete();

    }

    /**
     * Checks the cover before upload: a crop under minHeight or minWidth shows a size dialog with
     * those two values (a 500-high crop fails a 600 minimum), and only a crop of valid size goes
     * on to the encoded-size limit check, which has its own dialog. Either failure returns false.
     */
    private boolean validateCroppedCoverImage(ApiUploadImage imageData, Rect rect) {

        int width = rect.width();
        int height = rect.height();
        boolean isImageValid = true;
        boolean validCropRect;

        // Validate Crop Selection
        if (height < minHeight || width < minWidth) {
            new RoomDialogBuilder(context)
                    .setTitle(R.string.create_user_type_size_title)
                    .setMessage(String.format(Locale.JAPAN, context.getString(R.string.create_user_type_size_for_cover_body), minHeight, minWidth))
                    .setPositiveButton(R.string.create_user_type_size_ok, null)
                    .create()
                    .show();
            validCropRect = false;
        } else {
            validCropRect = true;
        }

        // Validate Crop Image
        if (validCropRect) {
            if (!Validation.Image.isUnderSizeLimit(imageData)) {
                AlertDialog dialog = Validation.Error.createErrorDialog(context);
                dialog.show();
                isImageValid = false;
            }
        } else {
            isImageValid = false;
        }

        return isImageValid;
    }

}
