/*
 * After the top image loads, waits 500 ms on the image view, then draws the view model's tags on
 * the image and shows a tutorial when there are any.
 */
package com.valvilio.room.coordinate.detail.fragment

import android.graphics.drawable.Drawable
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import unnamed.DataSource2

class ImageLoadListener(private val fragment: CoordinateFragment) :
    SimpleRequestListener<Drawable> {
    override fun onError(exception: ImageLoaderException) {

    }

    override fun onSuccess(resource: Drawable, source: DataSource2) {
        fragment.binding.ivTopImage.postDelayed(
            {
                onImageReady(fragment)
            },
            500
        )
    }

    companion object {
        private fun onImageReady(fragment: CoordinateFragment) {
            // fragment.viewModel must be a CoordinateViewModel, or the cast throws
            // ClassCastException.
            val tags = (fragment.viewModel as CoordinateViewModel).tags
            if (tags != null) {
                fragment.addTags(tags)
                // An empty list still goes to addTags but shows no tutorial; a fragment without a
                // context skips the tutorial too.
                if (tags.isNotEmpty() && fragment.context != null) {
                    fragment.activity?.window?.let {
                        fragment.showTutorial(it)
                    }
                }
            }
        }
    }
}
