package unnamed;

/**
 * What the interest selection screen asks of its presenter.
 */
public interface InterestsContract extends ActivityErrorHandler {

    /**
     * Loads the categories to choose from.
     */
    void setupView();

    /**
     * Saves the selected categories as the user's interests.
     */
    void saveSelectedInterests();

    /**
     * Ends the step and returns to the room.
     */
    void finish();
}
