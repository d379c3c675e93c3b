package unnamed;

import com.valvilio.room.common.genre.SelectInterestViewModel;

/**
 * The interest selection screen as its presenter drives it: the state it reads and writes, the
 * loading dialog and the two ways the step ends.
 */
public interface InterestsView extends CoreView2, Trackable {

    SelectInterestViewModel getInterestsViewModel();

    /**
     * hideCloseButton is true while the categories load and false while the choice is saved.
     */
    void showLoadingDialog(boolean hideCloseButton);

    /**
     * Shows how many users the account follows after the auto-follow save.
     */
    void displayAutoFollowSuccess();

    void goToRoom();
}
