package com.valvilio.room.common.collection

import android.graphics.drawable.Drawable
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener
import unnamed.DataSource

/**
 * Passes the avatar load result on to the presenter of the given view.
 */
class ImageLoadCallback(private val view: CollectionView) : SimpleRequestListener<Drawable> {
    override fun onSuccess(resource: Drawable, source: DataSource) {
        view.presenter.onDestroy2()
    }

    override fun onError(e: ImageLoaderException?) {
        view.presenter.showLoading()
    }
}
