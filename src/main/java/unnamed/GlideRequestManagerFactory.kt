/*
 * Implements ImageLoader on Glide. Each get overload wraps Glide.with for the given activity,
 * fragment or context in a new GlideImageLoader, and the no-argument form uses the application
 * context passed in.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide

class GlideRequestManagerFactory(
    private val applicationContext: Context
    ) : ImageLoader {

    override fun get(fragmentActivity: FragmentActivity): ImageRequestManager {
        return GlideImageLoader(Glide.with(fragmentActivity))
    }

    override fun get(fragment: Fragment): ImageRequestManager {
        return GlideImageLoader(Glide.with(fragment))
    }

    override fun get(context: Context): ImageRequestManager {
        return GlideImageLoader(Glide.with(context))
    }

    /**
     * Requests made here follow the application's lifetime, not the lifecycle of any single
     * screen.
     */
    override fun get(): ImageRequestManager {
        return GlideImageLoader(Glide.with(applicationContext))
    }
}
