/*
 * Turns a failed create-collect request into a reaction on the CreateCollectMvp view. handle
 * returns true when the failure was dealt with here. A null throwable shows a generic error. An
 * HttpException has its response parsed into an ApiError and is routed by message code. Any other
 * throwable returns false and is left to the caller. API errors are matched in the order of the
 * when branches, and the first branch whose code is contained in the messageCode wins.
 */
package com.valvilio.room.collect.create

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.AndroidResource
import com.valvilio.room.model.CollectModel
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.utils.eventbus.CollectDeletedEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Handle error from server
 */
class ServerErrorHandler {

    /**
     * Filled when the handler is constructed. It is only read by the NG-word branch, to build the
     * message title.
     */
    @Inject
    lateinit var androidResource: AndroidResource

    /**
     * Injection runs in init, so the handler can be created with a plain constructor call.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * A false result means the throwable is neither null nor an HttpException, so nothing was
     * shown to the user.
     */
    fun handle(view: CreateCollectMvp.View, throwable: Throwable?): Boolean {
        if (throwable == null) {
            view.showMessage(R.string.error)
            return true
        }

        if (throwable is HttpException) {
            val error = ApiError.parse(throwable.response())
            return handleApiError(view, error)
        }

        return false
    }

    private fun handleApiError(view: CreateCollectMvp.View, error: ApiError?): Boolean {
        // While the view holds a draft, every API error is swallowed: the method reports handled
        // without refreshing and without showing a message.
        if (view.hasDraft()) {
            return true
        }

        // The view is refreshed before matching, even for codes that end in the else branch and
        // return false.
        view.refresh()

        // A null error or a missing field becomes an empty string, so the matching below never
        // deals with null.
        val status = error?.status ?: ""
        val messageCode = error?.messageCode ?: ""
        val message = error?.message ?: ""
        return handleErrorCode(view, status, messageCode, message)
    }

    private fun handleErrorCode(view: CreateCollectMvp.View, status: String, messageCode: String, message: String): Boolean {
        when {
            // The tap action marks the collect and its item as not collected. It then posts a
            // CollectDeletedEvent carrying the collect and a new empty CollectModel. It does
            // nothing if the view model has no collect.
            messageCode.contains(ERROR_DELETED_COLLECTION) || status.contains("not found") -> {
                view.showActionAt(R.string.error_r119) {
                    view.createViewModel.collect?.apply {
                        isCollected = false
                        item?.isCollected = false
                        EventBus.getDefault().post(CollectDeletedEvent(this, CollectModel()))
                    }
                }
                return true
            }
            messageCode.contains(ERROR_DUPLICATED_ROOM) -> {
                view.showMessage(R.string.error_duplicated_room)
                return true
            }
            messageCode.contains(ERROR_DUPLICATED_DESCRIPTION) -> {
                view.showMessage(R.string.error_duplicated_description)
                return true
            }
            messageCode.contains(ERROR_DUPLICATED_NOTE) -> {
                view.showMessage(R.string.error_r106)
                return true
            }
            messageCode.contains(ERROR_MODIFIED_URL) -> {
                view.showMessage(2131820925)
                return true
            }
            // For R108 and R000, the server's own message text is shown unchanged.
            messageCode.contains(ERROR_ITEM_INVALID) || messageCode.contains("R000") -> {
                view.showMessage(message)
                return true
            }
            messageCode.contains(ERROR_YOUTUBE_INVALID) -> {
                // The only action offered for an invalid link closes the screen.
                view.showActionAt(R.string.error_invalid_link) {
                    view.finishScreen()
                }
                return true
            }
            messageCode.contains(ERROR_NG_WORD_INVALID) -> {
                // The detail keeps the colon itself. For example, "word: abc" gives an index of 4
                // and a detail of ": abc", which is appended to the error_ng_word string. A
                // message with no colon adds nothing.
                val indexOf = message.indexOf(":")
                val length = message.length
                val detail = if (indexOf >= 0) message.substring(indexOf, length) else ""
                val title = androidResource.getString(R.string.error_ng_word) + detail
                view.showMessage(title) {
                    view.refresh()
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Codes are compared with contains, not with equality.
     */
    companion object {
        private const val ERROR_DELETED_COLLECTION = "R119"
        private const val ERROR_DUPLICATED_ROOM = "R200"
        private const val ERROR_DUPLICATED_DESCRIPTION = "R122"
        private const val ERROR_DUPLICATED_NOTE = "R106"
        private const val ERROR_MODIFIED_URL = "R117"
        private const val ERROR_ITEM_INVALID = "R108"
        private const val ERROR_YOUTUBE_INVALID = "R150"
        private const val ERROR_NG_WORD_INVALID = "R145"
    }
}
