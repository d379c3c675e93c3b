/*
 * Runs one profile form in two modes: editing an existing profile, or the account sign-up step.
 * `createPresenter` builds the avatar and banner image pickers and hands them, with this fragment
 * as the view, to the presenter. `createContentView` injects dependencies and inflates the
 * binding. `initData` then fills the shared `ProfileEditViewModel` with the user, length limits
 * and image states, and sets up the URL list. Text watchers and the property callback push every
 * edit into the view model and ask the presenter to validate. Presenter results come back through
 * the overridden view methods, and the Next or Save actions copy the URL rows into the view model
 * before `onSaveClicked`.
 */
package com.valvilio.room.common.profile;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.genre.SelectCategoryFragment;
import com.valvilio.room.common.genre.SelectCategoryFragmentBuilder;
import com.valvilio.room.common.genre.SelectInterestFragment;
import com.valvilio.room.common.genre.SelectInterestFragmentBuilder;
import com.valvilio.room.common.imagepicker.ImagePicker;
import com.valvilio.room.common.imagepicker.ImagePickerFactory;
import com.valvilio.room.common.mvp.core.CoreFragment;
import com.valvilio.room.common.view.NoticeViewHolder;
import com.valvilio.room.common.web.WebViewLauncher;
import com.valvilio.room.model.PictureModel;
import com.valvilio.room.model.ProfileModel;
import com.valvilio.room.model.RoomCategoryModel;
import com.valvilio.room.model.RoomModel;
import com.valvilio.room.model.TempUserBannerModel;
import com.valvilio.room.model.UserModel;
import com.valvilio.room.myroom.profile.ProfileEditActivity;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import com.valvilio.room.ui.RoomDialogBuilder;
import unnamed.ActionBarHelper;
import unnamed.AppUtils;
import unnamed.BlankUrlChecker;
import unnamed.CroppedImage;
import unnamed.EditProfileBinding;
import unnamed.GatewayUrlResolver;
import unnamed.GlideImageRequestBuilder;
import unnamed.ImageLoader3;
import unnamed.PendingChangeCallback;
import unnamed.ProfileEditContract;
import unnamed.ProfileEditView;
import unnamed.AuthResult;
import unnamed.SessionManager;
import unnamed.TextValidator;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import unnamed.UrlListAdapter;

/**
 * All three arguments are optional and set through the builder that FragmentArgs generates.
 * `isRoomCreation` becomes the view model's profile-edit flag, so `true` selects the profile-edit
 * mode and `false` the sign-up mode.
 */
@FragmentWithArgs
public class EditProfileFragment extends CoreFragment<ProfileEditContract, ProfileEditViewModel> implements ProfileEditView, ImagePicker.OnImagePickedListener {

    /**
     * The user passed in, or `null`. `initData` stores it in the view model, `setUpUrlList` seeds
     * the URL rows from its profile, and `cropImage` passes this argument rather than the view
     * model's copy.
     */
    @Arg(required = false)
    public UserModel userModel;

    /**
     * Given to `presenter.loadData` in `contentViewCreated`, and used as the access token in place
     * of the session token whenever it is non-null.
     */
    @Arg(required = false)
    public String initialText;

    /**
     * Also decides whether `setUpTermsText` does anything and which guidance text
     * `showEditUrlValidationResult` shows for a valid URL.
     */
    @Arg(required = false)
    public boolean isRoomCreation;

    @Inject
    public Resources resources;

    @Inject
    public ImageLoader3 requestManager;

    @Inject
    public SharedPreferenceRepository prefStore;

    /**
     * Used only by `initData` to fetch the session that supplies the access token.
     */
    @Inject
    public SessionManager dataLoader;

    @Inject
    public CoroutineScope coroutineScope;

    /**
     * Set from `getActivity()` in `createPresenter`. Glide requests, string lookups for the banner
     * crop action and the keyboard service all read it.
     */
    public Context activityContext;
    /**
     * Created in `createContentView`; every view lookup in this class goes through it.
     */
    public EditProfileBinding binding;

    /**
     * Both pickers come from the same factory for this fragment. `onRequestPermissionsResult`
     * chooses between them with the view model's `avatarEdit` flag.
     */
    public ImagePicker avatarPicker;
    public ImagePicker bannerPicker;

    /**
     * Created in `setUpUrlList`. `addUrlField` and `addUrlFieldIfEmpty` check it for `null`, but
     * `scrollToLastUrlField`, `hideAddUrlButtonIfFull`, `hideSoftInput` and `onNextClicked` assume
     * it already exists.
     */
    public UrlListAdapter urlAdapter;
    /**
     * Only `showCategoryListView` creates this, and only for member, temporary_member and official
     * users; otherwise it stays `null`, which `displayInterest` checks.
     */
    public CategoryItemsListAdapter interestAdapter;

    /**
     * Passed only to the interest list adapter.
     */
    @Inject
    public GatewayUrlResolver eventSink;

    @Override
    public ProfileEditContract createPresenter() {
        // The context and both pickers must be set here, first, because `initData` later registers
        // an action on `bannerPicker` and reads `activityContext`.
        activityContext = getActivity();
        ImagePickerFactory factory = ImagePickerFactory.INSTANCE;
        avatarPicker = factory.forFragment(this);
        bannerPicker = factory.forFragment(this);
        return new ProfileEditPresenter(this, avatarPicker, bannerPicker);
    }

    @Override
    public void initData() {
        // Called after the view exists, since `setUpUrlList` below needs `binding`. It resets all
        // form state, so every call starts from the arguments again.
        ProfileEditViewModel viewModel = getViewModel();
        viewModel.setEditUser(userModel);

        // Both callbacks fill the access token. On success initialText takes priority over the
        // session access token. On failure only initialText is used, and the token stays untouched
        // if initialText is null.
        dataLoader.fetchSession(
                session -> onUserDataLoaded(viewModel, session),
                error -> onUserDataLoadFailed(viewModel, error)
        );

        // The options menu, `getPgn`, `getSsc` and `isProfileEdit` all read this flag.
        viewModel.setProfileEdit(isRoomCreation);

        // Only profile-edit mode derives the image states from the user; sign-up always starts
        // with both images at `NONE`.
        if (isRoomCreation) {
            // `HAS_REMOTE` needs the whole chain from user to avatar URL to be non-null.
            // `contains` is called on the fixed placeholder address with the user's URL as
            // argument, so a URL equal to that address, or any part of it, gives `NONE`.
            viewModel.setAvatarState(viewModel.getEditUser() != null && viewModel.getEditUser().getProfile() != null
                    && viewModel.getEditUser().getProfile().getImageAvatar() != null
                    && viewModel.getEditUser().getProfile().getImageAvatar().getUrl() != null
                    && !"https://images.example/img/img_noprofile.gif".contains(viewModel.getEditUser().getProfile().getImageAvatar().getUrl())
                            ? ProfileEditViewModel.ImageState.HAS_REMOTE
                            : ProfileEditViewModel.ImageState.NONE);

            if (userModel != null) {
                viewModel.setUserType(userModel.getType());
                // Crop on the banner picker calls `cropImage`, which sends `userModel` to
                // `onEditBannerClicked`.
                bannerPicker.registerAction(activityContext.getString(R.string.crop),
                        this::cropImage);

                // Unlike the avatar, the banner has no placeholder check: any non-null room banner
                // URL counts as `HAS_REMOTE`.
                viewModel.setBannerState(userModel.getRoom() != null
                        && userModel.getRoom().getImageBanner() != null
                        && userModel.getRoom().getImageBanner().getUrl() != null
                        ? ProfileEditViewModel.ImageState.HAS_REMOTE
                        : ProfileEditViewModel.ImageState.NONE);
            }
        } else {
            viewModel.setAvatarState(ProfileEditViewModel.ImageState.NONE);
            viewModel.setBannerState(ProfileEditViewModel.ImageState.NONE);
        }

        // This local variable hides the injected `resources` field, so the limits below come from
        // the fragment's own resources.
        final Resources resources = getResources();

        viewModel.setAvatarChanged(false);
        viewModel.setBannerChanged(false);
        viewModel.setDefaultAvatar(false);
        // Each limit comes from an integer resource. `addUrlField`, `hideAddUrlButtonIfFull` and
        // `showCropErrorDialog` read the URL count and avatar sizes back from the view model.
        viewModel.setAboutMaxLength(resources.getInteger(R.integer.validation_max_length_profile_about));
        viewModel.setLinkUrlMaxLength(resources.getInteger(R.integer.validation_max_length_profile_url));
        viewModel.setLinkUrlMaxCount(resources.getInteger(R.integer.validation_max_number_of_profile_url));
        viewModel.setFullNameMaxLength(resources.getInteger(R.integer.validation_max_length_user_name));
        viewModel.setJobMaxLength(resources.getInteger(R.integer.validation_max_length_job));
        viewModel.setRoomUrlMaxLength(resources.getInteger(R.integer.name_max_length));
        viewModel.setAvatarMinHeight(resources.getInteger(R.integer.validation_min_profile_avatar_height));
        viewModel.setAvatarMinWidth(resources.getInteger(R.integer.validation_min_profile_avatar_width));
        // Starting at `false` lets `openSelectInterestDialog` open its dialog once.
        viewModel.setCategorySelecting(false);

        // Must run after the limits above, because `hideAddUrlButtonIfFull` compares the row count
        // with `getLinkUrlMaxCount()`.
        setUpUrlList();

        viewModel.addOnPropertyChangedCallback(new PendingChangeCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Only these bound property ids trigger a form re-check
                switch (propertyId) {
                    case 27:
                    case 24:
                    case 23:
                    case 25:
                        // Runs a full validation on every change to these properties, including
                        // the changes made by `ValidationTextWatcher` on each keystroke.
                        getPresenter().validateInputs();
                        break;
                }
            }
        });
    }

    /**
     * Success callback of `fetchSession` in `initData`. For example, with `initialText` "abc" and
     * session token "xyz" the token becomes "abc"; with `initialText` `null` it becomes "xyz".
     */
    public final Unit onUserDataLoaded(ProfileEditViewModel viewModel, AuthResult session) {
        if (session != null && session.getAccessToken() != null) {
            // The token is set only when the session has a non-null access token, so a session
            // without a token leaves it unset even when initialText exists.
            viewModel.setAccessToken(initialText == null ? session.getAccessToken() : initialText);
        }
        return null;
    }

    /**
     * Failure callback of `fetchSession`; the exception itself is ignored.
     */
    public final Unit onUserDataLoadFailed(ProfileEditViewModel viewModel, Exception error) {
        if (initialText != null) {
            viewModel.setAccessToken(initialText);
        }
        return null;
    }

    @Override
    public void contentViewCreated() {
        // `initialText` goes to the presenter's load, the fragment opts into the options menu, and
        // the avatar picker actions are matched to the avatar state set in `initData`.
        getPresenter().loadData(initialText);
        setHasOptionsMenu(true);
        updateImagePickerOptions();
    }

    @Override
    public View createContentView() {
        // Injection comes first, because everything after this point may read the injected fields.
        RoomApp.netComponent.inject(this);
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated with no parent and not attached; the fragment host attaches the returned root.
        // The view model is bound so the layout's binding expressions can read it.
        binding = EditProfileBinding.inflate(
                layoutInflater, null, false);
        binding.setViewModel(getViewModel());
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only profile-edit mode gets the Next menu item; sign-up uses `nextButton`, which
        // `setUpAccountEdit` wires to `onNextClicked`.
        if (getViewModel().isProfileEdit()) {
            inflater.inflate(R.menu.next, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.abtn_next) {
            // The URL rows are copied into the view model only here and in `onNextClicked`, just
            // before saving, so the presenter sees the rows as they are at save time.
            getViewModel().setLinkUrls(urlAdapter.snapshotUrls());
            getPresenter().onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
        final int requestCode,
        @NonNull final String[] permissions,
        @NonNull final int[] grantResults
    ) {
        // avatarEdit is set to true by openAvatarPicker and to false by openBannerPicker, so it records
        // which picker was opened last, and only that picker gets the permission result. If that
        // picker does not consume the request code, the result falls through to super.
        if (getViewModel().isAvatarEdit()
                ? avatarPicker.handlePermissionResult(requestCode, grantResults)
                : bannerPicker.handlePermissionResult(requestCode, grantResults)) {
           return;
        }

       super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void displayProfileUrlError(final List<Integer> tagsError) {
        // `tagsError` holds adapter positions. With 3 rows and `tagsError` [1], row 1 shows the
        // invalid-URL error and rows 0 and 2 are re-validated. Rows with no bound view holder,
        // such as rows scrolled off screen, are skipped.
        int rowCount = urlAdapter.getItemCount();

        for (int i = 0; i < rowCount; i ++) {
            UrlListAdapter.UrlViewHolder holder = (UrlListAdapter.UrlViewHolder)
                    binding.urlRecyclerView.findViewHolderForAdapterPosition(i);

            if (holder != null) {
                if (tagsError.contains(i)) {
                    holder.showInvalidUrlError();
                } else {
                    holder.validate();
                }
            }
        }
    }

    @Override
    public void openCropImageScreen(final Intent intent, final int requestCode) {
        // The crop screen's result returns through `onActivityResult`, which forwards it to the
        // presenter.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showBannerImage(@NonNull Bitmap bitmap) {
        // The `Bitmap` overloads show a local image directly; the `PictureModel` overloads below
        // load the picture's URL with Glide.
        binding.bannerImage.setImageBitmap(bitmap);
    }

    @Override
    public void showUserImage(@NonNull Bitmap bitmap) {
        binding.avatarImage.setImageBitmap(bitmap);
    }

    @Override
    public void showBannerImage(@NonNull PictureModel picture) {
        // The `CroppedImage` target gets both the view and the picture, so the loaded image is
        // shown through the picture's data instead of going straight into the view.
        new GlideImageRequestBuilder<>(requestManager
                .with(activityContext)
                .load(picture.getUrl()))
                .into(new CroppedImage(binding.bannerImage, picture));
    }

    @Override
    public void showUserImage(@NonNull PictureModel picture) {
        new GlideImageRequestBuilder<>(requestManager
                .with(activityContext)
                .load(picture.getUrl()))
                .into(new CroppedImage(binding.avatarImage, picture));
    }

    @Override
    public void showAboutTextValidationResult() {
        // Only `INVALID_LENGTH` shows an error; any other state clears it. The counter below needs
        // `getAbout()` to be non-null.
        if (getViewModel().getAboutValidation() == ProfileEditViewModel.AboutValidation.INVALID_LENGTH) {
            binding.aboutField.setError(resources.getString(R.string.error_input_text_too_long));
        } else {
            binding.aboutField.setError(null);
        }

        binding.aboutCountText.setText(resources.getString(R.string.edit_profile_about_count_format,
                getViewModel().getAbout().length()));
    }

    @Override
    public void showProfileJobValidationResult() {
        // Needs a non-null edit user, since the counter decision below reads its type.
        if (getViewModel().getJobValidation() == ProfileEditViewModel.JobValidation.INVALID_LENGTH) {
            binding.jobField.setError(resources.getString(R.string.error_input_text_too_long));
        } else {
            binding.jobField.setError(null);
        }

        // Only official users see the job counter; for everyone else it is emptied and removed
        // from layout with `GONE`.
        if (getViewModel().getEditUser().getType() == UserModel.UserType.official) {
            binding.jobCountText.setText(resources.getString(R.string.edit_profile_job_count_format,
                    getViewModel().getJob().length()));
            binding.jobCountText.setVisibility(View.VISIBLE);

        } else {
            binding.jobCountText.setText("");
            binding.jobCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserNameValidationResult() {
        // The message is visible in both branches; only its text and colour change.
        ProfileEditViewModel.FullNameValidation nameValidity = getViewModel().getFullNameValidation();

        // `NO_INPUT` and `INVALID_LENGTH` both show the red no-input message, and any other state
        // shows the guidance text. For example, `INVALID_LENGTH` gives the red message, not the
        // guidance.
        if (nameValidity != ProfileEditViewModel.FullNameValidation.NO_INPUT
                && nameValidity != ProfileEditViewModel.FullNameValidation.INVALID_LENGTH) {
            binding.usernameMessageText.setVisibility(View.VISIBLE);
            binding.usernameMessageText.setText(R.string.room_creation_username_msg);
            binding.usernameMessageText.setTextColor(
                    resources.getColor(R.color.register_input_description_text_color));
        } else {
            binding.usernameMessageText.setVisibility(View.VISIBLE);
            binding.usernameMessageText.setText(resources.getString(R.string.account_edit_no_input));
            binding.usernameMessageText.setTextColor(resources.getColor(R.color.rakuten_red));
        }

        // The counter is shown only for a non-blank name, with the name's length filled into the
        // format string.
        if (BlankUrlChecker.isBlank(getViewModel().getFullName())) {
            binding.usernameCountText.setVisibility(View.GONE);
            binding.usernameCountText.setText("");
        } else {
            binding.usernameCountText.setVisibility(View.VISIBLE);
            binding.usernameCountText.setText(resources.getString(R.string.edit_profile_user_name_format,
                    getViewModel().getFullName().length()));
        }
    }

    @Override
    public void showEditUrlValidationResult() {
        // Checked in order: `NO_INPUT` or `INVALID_LENGTH` shows the red no-input message,
        // `INVALID_URL` shows the invalid-URL text, and any other state shows the mode's guidance
        // text. This method never changes visibility.
        ProfileEditViewModel.RoomUrlValidation websiteValidity = getViewModel().getRoomUrlValidation();

        if (websiteValidity == ProfileEditViewModel.RoomUrlValidation.NO_INPUT
                || websiteValidity == ProfileEditViewModel.RoomUrlValidation.INVALID_LENGTH) {
            binding.urlMessageText.setText(resources.getString(R.string.account_edit_no_input));
            binding.urlMessageText.setTextColor(resources.getColor(R.color.rakuten_red));
        } else if (websiteValidity == ProfileEditViewModel.RoomUrlValidation.INVALID_URL) {
            binding.urlMessageText.setText(resources.getString(R.string.error_invalid_url_input));
            binding.urlMessageText.setTextColor(resources.getColor(R.color.rakuten_red));
        } else {
            if (isRoomCreation) {
                binding.urlMessageText.setText(R.string.room_creation_url_msg);
            } else {
                binding.urlMessageText.setText(R.string.room_registration_url_msg);
            }

            binding.urlMessageText.setTextColor(
                    resources.getColor(R.color.register_input_description_text_color));
        }
    }

    @Override
    public void showCopyUrlAlert(String message) {
        // Once the view is destroyed `getView()` is `null`, and the alert is dropped instead of
        // creating a `Snackbar` without a parent.
        if (getView() == null) {
            return;
        }
        Snackbar.make(getView().getRootView(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showCropErrorDialog() {
        // The dialog states the minimum avatar width and height that `initData` loaded from
        // resources.
        TextValidator.Dialogs.cropSizeError(getContext(), getViewModel().getAvatarMinWidth(),
                getViewModel().getAvatarMinHeight()).show();
    }

    public void showCategoryListView(UserModel.UserType userType, List<RoomCategoryModel> userInterests) {
        // Any other user type returns early and leaves `interestAdapter` as it was.
        if (userType != UserModel.UserType.member && userType != UserModel.UserType.temporary_member
            && userType != UserModel.UserType.official) {
            return;
        }
        interestAdapter = new CategoryItemsListAdapter(userInterests, activityContext, eventSink);
        binding.interestRecyclerView.setAdapter(interestAdapter);
    }

    @Override
    public void displayInterest() {
        // Returns without change if the user, its type or its interest list is missing.
        UserModel user = getViewModel().getEditUser();
        if (user == null || user.getType() == null || user.getInterests() == null) {
            return;
        }

        if (user.getType() == UserModel.UserType.member || user.getType() == UserModel.UserType.temporary_member || user.getType() == UserModel.UserType.official) {
            // Builds one line of names, each followed by a space. For example, interests "Books"
            // and "Games" give "Books Games ".
            String interest_list = "";
            for (int i = 0; i < user.getInterests().size(); i++) {
                interest_list = interest_list + user.getInterests().get(i).getName() + " ";
            }
            binding.interestsText.setText(interest_list);
            // The adapter exists only after `showCategoryListView`, so before that only the text
            // line is updated.
            if (interestAdapter != null) {
                interestAdapter.setItems(user.getInterests());
                interestAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateImagePickerOptions() {
        // With an avatar present, crop and delete are each registered once. The
        // `isActionAvailable` checks keep repeated calls from adding duplicate entries.
        if (getViewModel().getAvatarState() != ProfileEditViewModel.ImageState.NONE) {
            if (!avatarPicker.isActionAvailable(resources.getString(R.string.crop))) {
                avatarPicker.registerAction(resources.getString(R.string.crop),
                        this::onCropClicked);
            }
            if (!avatarPicker.isActionAvailable(resources.getString(R.string.delete))) {
                avatarPicker.registerAction(resources.getString(R.string.delete),
                        this::showDeleteImageDialog);
            }
        } else {
            if (avatarPicker.isActionAvailable(resources.getString(R.string.crop))) {
                avatarPicker.performAction(resources.getString(R.string.crop));
            }
            if (avatarPicker.isActionAvailable(resources.getString(R.string.delete))) {
                avatarPicker.performAction(resources.getString(R.string.delete));
            }
        }
    }

    @Override
    public void showNoticeBanner() {
        // The notice content and the banner root are both made visible. The banner data is read
        // from preferences under the given keys, and `AppUtils` fills the holder with it.
        NoticeViewHolder noticeBanner = new NoticeViewHolder(binding.noticeBanner.content);
        binding.noticeBanner.content.setVisibility(View.VISIBLE);
        TempUserBannerModel bannerModel = prefStore.getObject("pref_key_pay_load",
                "temp_user_banner_key", TempUserBannerModel.class);
        AppUtils.showTempUserBanner(getContext(), false, noticeBanner, bannerModel);
        binding.noticeBanner.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void updateUserRInfo(String name, String username) {
        // Only non-blank values replace the field text, so a blank name or username leaves the
        // current input as it is.
        if (BlankUrlChecker.isNotBlank(name)) {
            binding.nameField.setText(name);
        }
        if (BlankUrlChecker.isNotBlank(username)) {
            binding.usernameField.setText(username);
        }
    }

    @Override
    public void showCategoryGenreValidationResult() {
        // Shows the genre error text in the error colour; `hideCategoryGenreValidationResult`
        // removes it from layout again.
        binding.genreErrorText.setVisibility(View.VISIBLE);
        binding.genreErrorText.setText(resources.getString(R.string.error_genre_selection));
        binding.genreErrorText.setTextColor(resources.getColor(R.color.rakuten_red));
    }

    @Override
    public void hideCategoryGenreValidationResult() {
        binding.genreErrorText.setVisibility(View.GONE);
    }

    @Override
    public void hideSoftInput() {
        // Clears the error state of each URL row that has a bound view holder; it does not touch
        // the keyboard itself.
        int count = urlAdapter.getItemCount();

        for (int i = 0; i < count; i++) {
            UrlListAdapter.UrlViewHolder holder = (UrlListAdapter.UrlViewHolder)
                    binding.urlRecyclerView.findViewHolderForAdapterPosition(i);

            if (holder != null) {
                holder.clearError();
            }
        }
    }

    @Override
    public void onProfileEdit() {
        // Hands the edited user back to the caller through the activity's own intent with
        // `RESULT_OK`, then finishes the activity.
        UserModel userModel = getViewModel().getEditUser();
        Intent intent = getActivity().getIntent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        intent.putExtra(ProfileEditActivity.Extras.USER_EXTRA, userModel);
        getActivity().finish();
    }

    @Override
    public void openHomeScreen(Intent intent) {
        // Skipped when the fragment is detached; otherwise `navigateHome` is posted to the UI
        // thread, so this may be called from any thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> navigateHome(intent)
            );
        }
    }

    @Override
    public void openSelectCategoryScreen(boolean isSignUpFlow) {
        // Replaces the content of `fl_container` with the interest selection screen for the edit
        // user. The transaction is not added to the back stack.
        getFragmentManager()
            .beginTransaction()
            .replace(R.id.fl_container,
                     new SelectInterestFragmentBuilder(false, getViewModel().getEditUser())
                         .setSignupFlag(isSignUpFlow)
                         .build(),
                     SelectInterestFragment.class.getName())
            .commit();
    }

    @Override
    public void deleteImage() {
        // The placeholder drawable is shown at once; the presenter then updates its own avatar
        // state.
        binding.avatarImage.setImageResource(R.drawable.user_profile);
        getPresenter().onDeleteAvatarClicked();
    }

    @Override
    public void onImagePicked(@NonNull Uri imageUri, int selectedItemId) {
        // A picked image is wrapped in an intent and sent through the same presenter entry as real
        // activity results, with the picker's item id as the request code.
        getPresenter().onActivityResult(selectedItemId, Activity.RESULT_OK, new Intent().setData(imageUri));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Class<ProfileEditViewModel> getViewModelClass() {
        return ProfileEditViewModel.class;
    }

    @Override
    public ProfileEditViewModel getEditViewModel() {
        return getViewModel();
    }

    @Override
    public Context getFragmentContext() {
        return getContext();
    }

    @Override
    public String getPgn() {
        // Page and section names differ only by mode: "profileedit" in profile-edit mode, and
        // "signup1" or "signup" in sign-up mode.
        return getViewModel().isProfileEdit() ? "profileedit" : "signup1";
    }

    @Override
    public String getSsc() {
        return getViewModel().isProfileEdit() ? "profileedit" : "signup";
    }

    @Override
    public void displayEditProfileSuccess(DialogInterface.OnClickListener onClickListener) {
        new RoomDialogBuilder(getContext())
                .setMessage(R.string.profile_edit_finished)
                .setPositiveButton(R.string.ok, onClickListener)
                .show();
    }

    @Override
    public void displayEditProfileError(String failedWord) {
        // `failedWord` is appended right after the foul-language message, with no separator.
        new RoomDialogBuilder(getContext())
                .setTitle(R.string.error)
                .setMessage(getResources().getString(R.string.error_foul_language).concat(failedWord))
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    @Override
    public void displayErrorMessage(@Nullable final String errorCode) {
        // Codes are checked in order and the first matching substring wins. For example,
        // "R106,R137" shows the `R106` message. A non-empty code that matches none of them shows
        // no dialog at all.
        if (errorCode == null || errorCode.isEmpty() ) {
            showErrorDialog(R.string.error_common);
        } else if (errorCode.contains("R138")) {
            showErrorDialog(R.string.error_r138);
        } else if (errorCode.contains("R106")) {
            showErrorDialog(R.string.error_r106);
        } else if (errorCode.contains("R137")) {
            showErrorDialog(R.string.account_edit_duplicate_url);
        } else if (errorCode.contains("R108")) {
            showErrorDialog(R.string.error_input_text_too_long);
        } else if (errorCode.contains("R117")) {
            showErrorDialog(R.string.error_r117);
        } else if (errorCode.contains(String.valueOf(405))) {
            showErrorDialog(R.string.login_error_pending_account_deletion_message);
        } else if (errorCode.contains("R141")) {
            showErrorDialog(R.string.uploaded_image_size_too_big);
        }
    }

    public final void showErrorDialog(@StringRes int messageId) {
        // A single-button error dialog; OK just closes it.
        new RoomDialogBuilder(getContext())
                .setTitle(R.string.error)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public final void showKeyboard(View view) {
        // `SHOW_IMPLICIT` asks for the keyboard without forcing it.
        InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void showDeleteImageDialog() {
        // Only the positive button deletes; Cancel closes the dialog without changes.
        new RoomDialogBuilder(getActivity())
                .setTitle(R.string.confirm)
                .setMessage(R.string.dialog_delete_image_message)
                .setPositiveButton(R.string.ok, this::onDeleteImageConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public final void onDeleteImageConfirmed(DialogInterface dialog, int which) {
        deleteImage();
    }

    /**
     * At most getLinkUrlMaxCount() rows are allowed. initData sets that value from
     * validation_max_number_of_profile_url. When the list is already full, or the adapter is not
     * yet created, nothing happens.
     */
    public final void addUrlField() {
        if (urlAdapter != null) {
            if (urlAdapter.getItemCount() < getViewModel().getLinkUrlMaxCount()) {
                urlAdapter.addEmptyUrl();
                urlAdapter.notifyItemChanged(urlAdapter.getItemCount());
                // Once the new row fills the list, the add button is hidden so no further rows can
                // be added.
                hideAddUrlButtonIfFull();
                scrollToLastUrlField();
            }
        }
    }

    public final void focusUrlField(int position) {
        // Returns without effect when the row has no bound view holder yet; that is why
        // `scrollToLastUrlField` posts this call.
        UrlListAdapter.UrlViewHolder viewHolder =
                (UrlListAdapter.UrlViewHolder) binding.urlRecyclerView.findViewHolderForAdapterPosition(position);

        if (viewHolder != null) {
            EditText editText = viewHolder.itemView.findViewById(R.id.input_edittext);

            if (editText != null) {
                editText.requestFocus();
                showKeyboard(editText);
            }
        }
    }

    public final void addUrlFieldIfEmpty() {
        // Keeps at least one empty row on screen when the user has no URLs.
        if (urlAdapter != null && urlAdapter.getItemCount() == 0) {
            addUrlField();
        }
    }

    public final void scrollToLastUrlField() {
        // With 3 rows the position is 2. Positions below 1, that is zero or one row, return early
        // with no scroll and no focus.
        final int lastUrlFieldPosition = urlAdapter.getItemCount() - 1;

        if (lastUrlFieldPosition < 1) { return; }

        binding.urlRecyclerView.scrollToPosition(lastUrlFieldPosition);

        // Posted so that focusing runs after the scroll has laid out the target row and its view
        // holder exists.
        binding.urlRecyclerView.post(() -> focusUrlField(lastUrlFieldPosition));
    }

    public final void hideAddUrlButtonIfFull() {
        // Only hides the button; nothing in this class shows it again.
        if (urlAdapter.getItemCount() >= getViewModel().getLinkUrlMaxCount()) {
            binding.addUrlButton.setVisibility(View.GONE);
        }
    }

    public final void onCropClicked() {
        getPresenter().onEditAvatarClicked();
    }

    public final void setUpTermsText() {
        // Terms text exists only in sign-up mode.
        if (isRoomCreation) {
            return;
        }

        String termsTextPartOne = resources.getString(R.string.account_registration_terms_part_1);
        String termsTextPartTwo = resources.getString(R.string.account_registration_terms_part_2);
        CharSequence hyperLink = resources.getString(R.string.account_registration_terms_link);

        // The link text gets a click span that opens the terms page and a colour span. The full
        // text is built as part 1 + link + part 2.
        SpannableString spannableString = new SpannableString(hyperLink);
        spannableString.setSpan(new ClickListenerSpan(this::openTermsPage), 0, hyperLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.registration_terms_link)), 0, hyperLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.termsContainer.setVisibility(View.VISIBLE);
        binding.termsText.setText(termsTextPartOne);
        binding.termsText.append(spannableString);
        binding.termsText.append(termsTextPartTwo);

        MovementMethod movementMethod =
                binding.termsText.getMovementMethod();

        // A `ClickableSpan` only receives taps when the `TextView` has a `LinkMovementMethod`, so
        // one is set unless it is already present or the view's links are not clickable.
        if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod))
                && binding.termsText.getLinksClickable()) {
            binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final void openTermsPage(View view) {
        // Opens an in-app web page whose URL and title come from string resources.
        WebViewLauncher launcher
                = new WebViewLauncher(getContext(), R.string.menu_user_policy_url, R.string.account_registration_terms_link, false);

        launcher.launch();
    }

    public final void cropImage() {
        // Sends this fragment's `userModel` argument, not the view model's edit user.
        getPresenter().onEditBannerClicked(userModel);
    }

    public final void openAvatarPicker(View v) {
        // Sets `avatarEdit` so the next permission result goes to the avatar picker, then clears
        // any image the picker is still holding.
        getViewModel().setAvatarEdit(true);
        avatarPicker.clearPendingImage();
    }

    public final void openBannerPicker(View v) {
        // The banner counterpart of `openAvatarPicker`: `avatarEdit` becomes `false`, so
        // permission results go to `bannerPicker`.
        getViewModel().setAvatarEdit(false);
        bannerPicker.clearPendingImage();
    }

    public final void navigateHome(Intent intent) {
        startActivity(intent);
    }

    public final void onEditLinkClicked(View v) {
        getPresenter().onCopyUrlClicked();
    }

    public final void onSkipClicked(View v) {
        getPresenter().onCloseClicked();
    }

    public final void onNextClicked(View v) {
        getViewModel().setLinkUrls(urlAdapter.snapshotUrls());
        getPresenter().onSaveClicked();
    }

    public final void setUpTitleBar(ActionBar actionBar) {
        // Replaces the standard title with a centred custom title view and hides the home and up
        // affordances.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = getLayoutInflater().inflate(R.layout.view_title, null);
        TextView titleView = customView.findViewById(R.id.tv_title);
        titleView.setText(R.string.account_sign_up_title_1);
        actionBar.setCustomView(customView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    public final void onAddUrlClicked(View v) {
        addUrlField();
    }

    public final void onCancelClicked(View v) {
        getPresenter().onCloseClicked();
    }

    public final void setUpUrlList() {
        // The adapter starts from the user's link URLs, or `null` when there is no user or
        // profile. The list then gets one empty row if none exist, and the add button is hidden
        // when the count is already at the limit.
        binding.urlRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        urlAdapter =
                new UrlListAdapter(this,
                        userModel != null && userModel.getProfile() != null ? userModel.getProfile().getLinkUrls() : null);
        binding.urlRecyclerView.setAdapter(urlAdapter);

        addUrlFieldIfEmpty();
        hideAddUrlButtonIfFull();
    }

    @Override
    public void setUpAccountEdit() {
        // Sign-up layout: the URL section and Next button are shown, while the category, about,
        // options, skip and banner-edit views are hidden.
        setUpTermsText();
        addValidationWatchers();

        ActionBarHelper.from(this).ifPresent(this::setUpTitleBar);

        binding.usernameMessageText.setVisibility(View.VISIBLE);
        binding.separatorView.setVisibility(View.VISIBLE);
        binding.urlMessageText.setVisibility(View.VISIBLE);
        binding.urlMessageText.setText(R.string.room_registration_url_msg);
        binding.urlSection.setVisibility(View.VISIBLE);
        binding.categorySection.setVisibility(View.GONE);
        binding.aboutField.setVisibility(View.GONE);
        binding.optionsSection.setVisibility(View.GONE);
        // The content frame is re-laid out centred, with `setMargins` values in pixels: 25 on top
        // and 4 at the bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 25, 0, 4);
        layoutParams.gravity = Gravity.CENTER;
        binding.contentFrame.setLayoutParams(layoutParams);
        binding.skipButton.setVisibility(View.GONE);
        binding.bannerEditButton.setVisibility(View.GONE);
        binding.nextButton.setVisibility(View.VISIBLE);
        binding.nextButton.setOnClickListener(this::onNextClicked);

        setUpImageClickListeners();

        // The edit-link text keeps its current wording and only gets an underline across its whole
        // length.
        SpannableString spanString = new SpannableString(binding.editLinkText.getText());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        binding.editLinkText.setText(spanString);
        binding.editLinkText.setOnClickListener(this::onEditLinkClicked);

        binding.skipButton.setOnClickListener(this::onSkipClicked);
    }

    public final void setUpImageClickListeners() {
        // The avatar opens through the image itself, the banner through its edit button.
        binding.avatarImage.setOnClickListener(this::openAvatarPicker);
        binding.bannerEditButton.setOnClickListener(this::openBannerPicker);
    }

    @Override
    public void setUpProfileEdit() {
        // Needs the edit user; without one the form is left as inflated.
        final UserModel user = getViewModel().getEditUser();
        if (user == null) {
            return;
        }

        addValidationWatchers();

        binding.nameField.setText(user.getFullname());
        // The username is shown through a format string and made non-focusable, so it cannot be
        // edited here.
        binding.usernameField.setText(String.format(resources.getString(R.string.copy_url_item_placeholder), user.getUsername()));
        binding.usernameField.setFocusable(false);

        // The cursor moves to the end of the name only when the name fits within the length limit.
        if (user.getFullname().length()
            <= resources.getInteger(R.integer.validation_max_length_user_name)) {
            binding.nameField.setSelection(user.getFullname().length());
        }

        final ProfileModel profile = user.getProfile();

        // The Glide target is also stored as the view's tag, and the avatar is loaded only when
        // the avatar state is `HAS_REMOTE`.
        if (getViewModel().getAvatarState() == ProfileEditViewModel.ImageState.HAS_REMOTE) {
            PictureModel avatar = profile.getImageAvatar();
            CroppedImage target = new CroppedImage(binding.avatarImage, avatar);
            binding.avatarImage.setTag(target);

            if (avatar != null) {
                new GlideImageRequestBuilder<>(requestManager
                        .with(activityContext)
                        .load(avatar.getUrl()))
                        .into(target);
            }
        }

        RoomModel room = user.getRoom();
        PictureModel banner = room != null ? room.getImageBanner() : null;

        // A non-blank banner URL is loaded at its original size, centre-cropped, and without using
        // Glide's memory cache.
        if (banner != null && banner.getUrl() != null && !banner.getUrl().isBlank()) {
            requestManager
                    .with(activityContext)
                    .load(banner.getUrl())
                    .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(binding.bannerImage);
        }

        setUpImageClickListeners();

        if (profile != null) {
            binding.aboutField.setText(profile.getAbout());
        }

        // The cursor moves to the end of the about text only when that text exists and fits the
        // length limit.
        if (profile != null && profile.getAbout() != null
                && profile.getAbout().length() <= resources.getInteger(R.integer.validation_max_length_profile_about)) {
            binding.aboutField.setSelection(profile.getAbout().length());
        }

        if (user.getType() != null && user.getInterests() != null) {
            showCategoryListView(user.getType(),user.getInterests());
        }

        displayInterest();
        // The interest list scrolls horizontally in a single row; both the text and the edit
        // button open the selection dialog.
        binding.interestRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        binding.interestsText.setOnClickListener(this::onInterestsClicked);
        binding.interestsEditButton.setOnClickListener(this::onInterestsTextClicked);

        // Shop users get the badge and no category section, official users get the badge plus the
        // comment checkbox and job section, and editor users lose the category section.
        if (user.getType() != null) {
            if (user.getType() == UserModel.UserType.shop) {
                binding.categorySection.setVisibility(View.GONE);
                binding.certifiedBadge.setVisibility(View.VISIBLE);
            } else if (user.getType() == UserModel.UserType.official) {
                binding.certifiedBadge.setVisibility(View.VISIBLE);
                binding.commentCheckBox.setChecked(user.isFlgCommentable());
                binding.jobField.setText(profile != null ? profile.getJob() : null);
                binding.jobSection.setVisibility(View.VISIBLE);
            } else if (user.getType() == UserModel.UserType.editor) {
                binding.categorySection.setVisibility(View.GONE);
            }
        }

        // Any certified user gets the badge, whatever the type.
        if (user.isCertified()) {
            binding.certifiedBadge.setVisibility(View.VISIBLE);
        }

        binding.addUrlButton.setOnClickListener(this::onAddUrlClicked);
        binding.infoText.setVisibility(View.GONE);
        binding.urlMessageText.setVisibility(View.VISIBLE);
        binding.nextButton.setVisibility(View.GONE);
        binding.editLinkText.setVisibility(View.GONE);

        binding.skipButton.setOnClickListener(this::onCancelClicked);
        binding.separatorView.setBackgroundColor(getResources().getColor(R.color.core_text_disabled_with_opacity));
    }

    public final void onInterestsClicked(View view) {
        openSelectInterestDialog();
    }

    public final void onInterestsTextClicked(View view) {
        openSelectInterestDialog();
    }

    public final void addValidationWatchers() {
        // Each field gets its own watcher; the watcher's view id decides which view model property
        // receives the text.
        binding.nameField.addTextChangedListener(new ValidationTextWatcher(binding.nameField));
        binding.usernameField.addTextChangedListener(new ValidationTextWatcher(binding.usernameField));
        binding.aboutField.addTextChangedListener(new ValidationTextWatcher(binding.aboutField));
        binding.jobField.addTextChangedListener(new ValidationTextWatcher(binding.jobField));
    }

    public final void openSelectInterestDialog() {
        UserModel.UserType userType = getViewModel().getUserType();
        // Shop and editor users cannot open the dialog. The `categorySelecting` flag blocks a
        // second dialog while one is open.
        if (!getViewModel().isCategorySelecting() && userType != UserModel.UserType.shop
                && userType != UserModel.UserType.editor) {
            SelectCategoryFragment selectInterestFragment = new SelectCategoryFragmentBuilder(true, getViewModel().getEditUser()).build();
            // The presenter must implement `CategorySelectionListener`, or this cast throws.
            selectInterestFragment.setInterestSelectionListener((SelectCategoryFragment.CategorySelectionListener) getPresenter());
            selectInterestFragment.show(getFragmentManager(), EditProfileFragment.class.getSimpleName());
            getViewModel().setCategorySelecting(true);
        }
    }

    /**
     * Copies each finished edit into the matching view model property, which in turn fires the
     * property callback from `initData`. A view whose id matches none of the cases is ignored.
     */
    public class ValidationTextWatcher implements TextWatcher {

        public View view;

        public ValidationTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.et_user_name:
                    getViewModel().setFullName(s);
                    break;
                case R.id.et_account_edit_url:
                    getViewModel().setRoomUrl(s);
                    break;
                case R.id.et_about_text:
                    getViewModel().setAbout(s);
                    break;
                case R.id.et_job:
                    getViewModel().setJob(s);
                    break;
            }
        }
    }

    /**
     * Adapts a `View.OnClickListener` to a `ClickableSpan`, so a method reference such as
     * `openTermsPage` can handle taps on a span; the default span styling is kept.
     */
    public static class ClickListenerSpan extends ClickableSpan {

        public final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }
}
