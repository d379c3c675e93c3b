package unnamed;

import com.valvilio.room.model.UserModel;

/**
 * What the profile edit and account creation screen asks of its presenter.
 */
public interface ProfileEditContract extends ActivityErrorHandler {

    /**
     * Fills the form: the edited profile, or the account being created with the given token.
     */
    void loadData(String accessToken);

    /**
     * Checks every input and shows each one's state; true when the form can be saved.
     */
    boolean validateInputs();

    void onSaveClicked();

    /**
     * Leaves the screen: a temporary member just closes it, anyone else is signed out and sent
     * home.
     */
    void onCloseClicked();

    /**
     * Opens the crop screen on the current avatar.
     */
    void onEditAvatarClicked();

    void onDeleteAvatarClicked();

    /**
     * Opens the crop screen on the given user's room banner.
     */
    void onEditBannerClicked(UserModel user);

    /**
     * Copies the room's URL to the clipboard.
     */
    void onCopyUrlClicked();
}
