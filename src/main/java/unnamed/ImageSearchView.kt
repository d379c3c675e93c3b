/*
 * View contract for the image search screen. It covers the loading, error, empty and retry states,
 * dialog dismissal, opening a chosen collection with tracking parameters, and launching image
 * cropping through an intent and a request code.
 */
package unnamed

import android.content.Intent
import com.valvilio.room.services.imagesearch.raltano.model.RaltanoImageSearchTrackingParams

interface ImageSearchView : CoreView, Trackable {

    val viewModel: CollectViewModel

    fun showError()

    fun hideLoading()

    fun showEmptyState()

    fun dismissDialog()

    fun showRetry()

    fun openCollection(id: Long, name: String, myCollect: Boolean, trackingParams: RaltanoImageSearchTrackingParams)

    fun openCropImageScreen(intent: Intent, requestCode: Int)
}
