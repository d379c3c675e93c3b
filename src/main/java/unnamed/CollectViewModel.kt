/*
 * Holds the state of an image-collect screen. Search results, the busy and enabled flags and the
 * chosen image URI are observable LiveData. Crop area, bitmap, title, step and the collect models
 * are plain fields that other code reads and sets directly.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.CollectModel
import com.valvilio.room.common.imagesearch.collect.CollectImageSearchItem

class CollectViewModel : BaseViewModel() {
    val items: MutableLiveData<List<CollectImageSearchItem>>
    val busyState: MutableLiveData<Boolean>
    val imageUri: MutableLiveData<Uri?>
    val enabledState: MutableLiveData<Boolean>
    var cropRect: Rect? = null
    var bitmap: Bitmap? = null
    var title: String? = null
    var step = 1
    var ready = false
    var loading = false
    var collectModel: CollectModel? = null
    var pendingCollect: CollectModel? = null

    /**
     * Every LiveData starts with a value, so observers get one at once: imageUri starts as null,
     * items as an empty list, and both flags as false.
     */
    init {
        imageUri = MutableLiveData<Uri?>(null)
        items = MutableLiveData<List<CollectImageSearchItem>>(emptyList())
        busyState = MutableLiveData<Boolean>(false)
        enabledState = MutableLiveData<Boolean>(false)
    }
}
