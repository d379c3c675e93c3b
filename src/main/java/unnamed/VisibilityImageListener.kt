/*
 * Load listener for an ImageView: it shows the view when a load succeeds and hides it on error.
 * bindRankIcon uses it, so a failed rank icon stays hidden.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.valvilio.room.services.image_loader.ImageLoaderException
import com.valvilio.room.services.image_loader.SimpleRequestListener

class VisibilityImageListener(
        private val imageView: ImageView
) : SimpleRequestListener<Drawable> {

    override fun onSuccess(
            resource: Drawable,
            dataSource: DataSource2
    ) {
        imageView.visibility = View.VISIBLE
    }

    override fun onError(e: ImageLoaderException) {
        imageView.visibility = View.GONE
    }
}
