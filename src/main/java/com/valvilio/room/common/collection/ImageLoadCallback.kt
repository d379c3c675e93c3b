/*
 * Listens to the avatar load in CollectionView and passes the result to that view's presenter:
 * onDestroy2 on success, showLoading on failure.
 */
package com.valvilio.room.common.collection

import android.graphics.drawable.Drawable
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import unnamed.DataSource2

class ImageLoadCallback(private val view: CollectionView) : SimpleRequestListener<Drawable> {
    override fun onSuccess(resource: Drawable, source: DataSource2) {
        view.presenter.onDestroy2()
    }

    override fun onError(e: ImageLoaderException) {
        view.presenter.showLoading()
    }
}
