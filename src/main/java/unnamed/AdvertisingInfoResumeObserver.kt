/*
 * Reloads advertising info each time the observed lifecycle owner resumes, passing null for both
 * manager arguments.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valvilio.room.services.advertising.AdvertisingInfoManager

class AdvertisingInfoResumeObserver(
    private val advertisingInfoManager: AdvertisingInfoManager,
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        advertisingInfoManager.loadAdvertisingInfo(null, null)
    }
}
