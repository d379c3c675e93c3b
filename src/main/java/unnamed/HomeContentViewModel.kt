/*
 * Holds the home screen's selected feed type and tutorial progress and publishes both through
 * LiveData. updateContentState replaces the state and then asks the navigator for the home screen.
 * showNextTutorial goes through the recommendation tutorial first and then the following tutorial,
 * reading their flags from shared preferences. Once both flags are set it sets
 * tutorialAcknowledgment. Tutorials are held back while initial tracking is pending and after
 * acknowledgment.
 */
package unnamed

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.valvilio.room.home.HomeContentType

class HomeContentViewModel(
    val contentType: HomeContentType,
    val skipInitialTracking: Boolean,
    private val ratTracker: RoomRatTracker,
    private val sharedPreferences: SharedPreferences,
    private val pitariManager: ScreenNavigator
) : ViewModel() {

    var isReady: Boolean = false

    /**
     * Starts equal to skipInitialTracking. While it is true, shouldSkipTutorials returns true.
     */
    private var initialTrackingPending: Boolean = skipInitialTracking
    var feedId = ""

    private val _state = MutableLiveData<ContentState>(ContentState(
        contentType = contentType,
        skipFeedInteraction = skipInitialTracking
    ))
    val state: LiveData<ContentState> get() = _state
    private val _contentNavigation = MutableLiveData<HomeContentType>()
    val contentNavigation: LiveData<HomeContentType> get() = _contentNavigation
    val tutorialAcknowledgment = SingleLiveEvent<Boolean>()
    private val _feedContentType = MutableLiveData<HomeContentType>()
    val feedContentType: LiveData<HomeContentType> get() = _feedContentType
    val trackingState = MutableLiveData<Boolean>()

    fun isTutorialDisplayed(sharedPreferencesGuideKey: String): Boolean {
        return sharedPreferences.getBoolean(sharedPreferencesGuideKey, false)
    }

    fun updateContentState(newContentType: HomeContentType, skipTracking: Boolean = false) {
        _state.value = ContentState(
            contentType = newContentType,
            skipFeedInteraction = skipTracking
        )
        notifyHomeTabSelected()
    }

    fun refreshTutorials() {
        showNextTutorial()
    }

    /**
     * The when has no else branch, so a content type other than these two stores nothing.
     */
    fun markTutorialDisplayed(contentType: HomeContentType) {
        when (contentType) {
            HomeContentType.RECOMMENDATION_FEED ->
                sharedPreferences.edit().putBoolean("room_home_recommendation_tutorial_displayed", true).apply()
            HomeContentType.FOLLOWING_FEED ->
                sharedPreferences.edit().putBoolean("room_home_following_tutorial_displayed", true).apply()
        }
    }

    fun reloadContent() {
        // The !! relies on _state being given a value at construction. The constructor's
        // skipInitialTracking is passed again, so a reload repeats the original tracking choice.
        updateContentState(_state.value!!.contentType, skipInitialTracking)
    }

    fun onTrackingResumed() {
        // showNextTutorial runs before the flag is cleared, so it still sees the previous pending
        // value.
        showNextTutorial()
        initialTrackingPending = false
    }

    fun reloadContentWithoutInitialTracking() {
        updateContentState(_state.value!!.contentType, false)
    }

    fun trackFeedContentType() {
        _feedContentType.value = _state.value!!.contentType
        trackFeedUpload()
    }

    fun showNextTutorial() {
        if (shouldSkipTutorials()) return

        // Example: if the recommendation flag is true and the following flag is false, navigation
        // goes to FOLLOWING_FEED. If both are true, acknowledgment is set, and from then on
        // shouldSkipTutorials stops every later call.
        when {
            !isTutorialDisplayed("room_home_recommendation_tutorial_displayed") ->
                _contentNavigation.value = HomeContentType.RECOMMENDATION_FEED
            !isTutorialDisplayed("room_home_following_tutorial_displayed") ->
                _contentNavigation.value = HomeContentType.FOLLOWING_FEED
            else ->
                tutorialAcknowledgment.value = true
        }
    }

    fun notifyHomeTabSelected() {
        pitariManager.navigateTo(ScreenNavigator.Screen.HOME)
    }

    fun shouldSkipTutorials(): Boolean =
        initialTrackingPending || tutorialAcknowledgment.value == true

    /**
     * With feedId "42", the refs become "feed:42" and "feed:42:upload.imagesearch". The default
     * feedId leaves only the "feed:" prefix.
     */
    fun trackFeedUpload() {
        ratTracker.trackClickWithRef(
            "feed", feedId, "feed:$feedId", "feed:$feedId:upload.imagesearch"
        )
    }

}
