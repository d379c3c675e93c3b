package unnamed

import androidx.lifecycle.LiveData

/**
 * Navigator class to handle screen navigation and updates within the app.
 */
interface ScreenNavigator {
    fun init()

    fun release()

    fun navigateTo(screen: Screen)

    /**
     * Because this is LiveData, observers receive each change on the main thread.
     */
    fun getCurrentScreen(): LiveData<PitariBanner?>

    /**
     * Represents different screens in the app.
     */
    enum class Screen {
        HOME,
        DISCOVER,
        NOTIFICATIONS,
        MY_ROOM_OWN,
        MY_ROOM_OTHER,
        SEARCH
    }
}
