package unnamed

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The app's image loader, injected where views load pictures. Each with(..) hands out Glide's
 * request manager for that host, so a request is cancelled with the host's lifecycle.
 */
class ImageLoader3 {

    fun with(context: Context): RequestManager = Glide.with(context)

    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    fun with(view: View): RequestManager = Glide.with(view)
}
