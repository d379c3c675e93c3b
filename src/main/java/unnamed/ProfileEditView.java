/*
 * View contract for a profile edit screen, extending ActivityHost and LoadingView. A caller drives
 * it through these callbacks: setup, showing images, per-field validation results, error and
 * success messages, and opening other screens by Intent. Only signatures are declared, so
 * behaviour belongs to implementing classes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.common.profile.ProfileEditViewModel;
import com.valvilio.room.model.PictureModel;

import java.util.List;

public interface ProfileEditView extends ActivityHost, LoadingView {

    Context getFragmentContext();

    ProfileEditViewModel getEditViewModel();

    void displayEditProfileError(String errorMessage);

    void showProfileJobValidationResult();

    void setUpProfileEdit();

    void setUpAccountEdit();

    void initData();

    void onProfileEdit();

    void hideCategoryGenreValidationResult();

    /**
     * Two overloads accept either a decoded Bitmap or a PictureModel, both marked non-null;
     * showBannerImage follows the same pattern.
     */
    void showUserImage(@NonNull Bitmap image);

    void showUserImage(@NonNull PictureModel picture);

    void showBannerImage(@NonNull Bitmap image);

    void showBannerImage(@NonNull PictureModel picture);

    void showUserNameValidationResult();

    void showAboutTextValidationResult();

    void updateUserRInfo(String coverImage, String profileImage);

    void displayInterest();

    void showNoticeBanner();

    /**
     * errorMessage is marked nullable.
     */
    void displayErrorMessage(@Nullable String errorMessage);

    void deleteImage();

    void showCopyUrlAlert(String copyText);

    void updateImagePickerOptions();

    void showCategoryGenreValidationResult();

    void displayEditProfileSuccess(DialogInterface.OnClickListener onClickListener);

    void displayProfileUrlError(List<Integer> listAlertError);

    void openHomeScreen(Intent intent);

    void openCropImageScreen(Intent intent, int requestMode);

    void openSelectCategoryScreen(boolean isUserInterestSelected);

    void hideSoftInput();

    void showEditUrlValidationResult();

    void showCropErrorDialog();
}
