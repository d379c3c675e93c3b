package unnamed

import org.greenrobot.eventbus.EventBus

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CollectPage
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.CollectModel
import javax.inject.Inject
import retrofit2.HttpException

/**
 * androidResource is injected in init, so it is ready once construction finishes.
 */
class CollectErrorHandler {

    @Inject
    lateinit var androidResource: ResourceProvider

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Handles an API error. You can substrict the error code by
     * examine error.status and error.messageCode
     *
     * @param view    the [CollectPage] implementation
     * @param apiError the [ApiError] object
     * @return true if error has been handled
     */
    fun handleApiError(view: CollectPage,
                              apiError: ApiError?): Boolean {
        // When the view reports storage permission, the error counts as handled and nothing is
        // shown.
        if (view.hasStoragePermission()) {
            return true
        }
        view.hideLoadingDialog()
        // A null ApiError or null field becomes an empty string. All-empty inputs match no branch,
        // so handleErrorCode returns false.
        val status = if (apiError?.status == null) "" else apiError.status
        val errorCode = if (apiError?.messageCode == null) "" else apiError.messageCode
        val message = if (apiError?.message == null) "" else apiError.message
        return handleErrorCode(view, status, errorCode, message)
    }

    /**
     * Handles an an error code.
     *
     * @param view    the [CollectPage] implementation
     * @param status  HTTP status code
     * @param error   Error code
     * @param message the error message
     * @return true if error has been handled
     */
    fun handleErrorCode(view: CollectPage,
                               status: String,
                               error: String,
                               message: String): Boolean {
        var message = message
        // Codes are matched as substrings and the first match wins. For example, error "R119,R200"
        // takes this branch, as does status "404 not found".
        if (error.contains("R119") ||
                status.contains("not found")) {
            // On confirm, clears both collected flags and posts the update event. Nothing is
            // posted when there is no collect model.
            view.showConfirmDialog(R.string.error_r119) {
                // Reset the collect to the not collected state
                val collectModel = view.viewModel.collect
                if (collectModel != null) {
                    collectModel.isCollected = false
                    collectModel.item?.isCollected = false
                    EventBus.getDefault().post(CollectModelUpdateEvent(collectModel, CollectModel()))
                }
            }
            return true
        } else if (error.contains("R200")) {
            view.showErrorDialog(R.string.error_message_already_collected)
            return true
        } else if (error.contains("R122")) {
            view.showErrorDialog(R.string.error_r122)
            return true
        } else if (error.contains("R106")) {
            view.showErrorDialog(R.string.error_r106)
            return true
        } else if (error.contains("R117")) {
            view.showErrorDialog(R.string.error_r117)
            return true
        } else if (error.contains("R108") ||
                error.contains("R000")) {
            // Shows the server's message as is, which may be empty.
            view.showErrorDialog(message)
            return true
        } else if (error.contains("R150")) {
            // Close the collect page when R150 triggers
            view.showConfirmDialog(R.string.error_r150) { view.close() }
            return true
        } else if (error.contains("R145")) {
            // Keeps the text from the first colon on, colon included: "R145: word" becomes ":
            // word", which is appended to the localized prefix. Without a colon nothing is kept.
            message = message.substring(message.indexOf(":").let { i -> if (i < 0) message.length else i }, message.length)
            // Dismiss the loading dialog on R145
            view.showConfirmMessage(androidResource.getStringOrNull(R.string.error_foul_language) + message) { view.hideLoadingDialog() }
            return true
        }
        // Unknown codes show nothing; the caller must handle them.
        return false
    }

    /**
     * A null throwable shows the generic error. An HttpException is parsed into an ApiError. Any
     * other throwable returns false and shows nothing.
     */
    fun handleThrowable(view: CollectPage, throwable: Throwable?): Boolean {
        if (throwable == null) {
            view.showErrorDialog(R.string.error_common)
            return true
        }
        return if (throwable is HttpException) {
            handleApiError(view, ApiError.parse(throwable.response()))
        } else false
    }
}
