package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CommentModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.RecommendationOtherItemsData
import com.valvilio.room.services.imagesearch.raltano.model.RaltanoImageSearchTrackingParams

/**
 * State of the collect detail screen (CollectDetailActivity): what its launch intent carries, the
 * loaded collect and the sections its presenter loads.
 */
class CollectDetailViewModel : BaseViewModel() {

    /** Setting it notifies property 5, on which the screen binds the whole collect again. */
    var collect: CollectModel? = null
        set(value) {
            field = value
            notifyPropertyChanged(5)
        }

    private var _collectId: Long? = null
    val collectId: Long? get() = _collectId

    private var _imageSearchTracking: RaltanoImageSearchTrackingParams? = null
    val imageSearchTracking: RaltanoImageSearchTrackingParams? get() = _imageSearchTracking

    /** Null while the launch intent did not say whether the collect is pinned. */
    private var _isPinned: Boolean? = null
    val isPinned: Boolean? get() = _isPinned
    private var _myCollect = false
    val isMyCollect: Boolean get() = _myCollect
    private var _recCid = ""
    val recCid: String get() = _recCid
    private var _recRtg = ""
    val recRtg: String get() = _recRtg

    /** How many comments are already shown, so the next page starts after them. */
    private var _loadedCommentCount = 0
    val loadedCommentCount: Int get() = _loadedCommentCount

    var isShareMenuOnly = false
    /** The remote flag: items may open in the Ichiba app. */
    var canDeepLink = true
    /** The signed-in user's rank, sent with recommended item clicks. */
    var userRank: Int? = null
    var recommendImpressionTracked = false
    var otherImpressionTracked = false
    var shouldOpenItemOnLoad = false
    var userFullName: String? = null
    val userImageUrl = MutableLiveData<String?>()

    val commentCount = MutableLiveData<Int>()
    val commented = MutableLiveData<Boolean>()
    val comments = MutableLiveData<List<CommentModel>>()

    /** True keeps the comments shown and loads the next ones; false reloads them from the first. */
    val keepLoadedComments = MutableLiveData<Boolean>()
    val otherItems = MutableLiveData<RecommendationOtherItemsData>()
    val recommendItems = MutableLiveData<List<RecommendItemModel>>()
    val couponVisible = MutableLiveData<Boolean>()

    fun setCollectId(collectId: Long?) {
        _collectId = collectId
    }

    fun setImageSearchTracking(tracking: RaltanoImageSearchTrackingParams?) {
        _imageSearchTracking = tracking
    }

    fun setIsPinned(pinned: Boolean?) {
        _isPinned = pinned
    }

    fun setMyCollect(myCollect: Boolean) {
        _myCollect = myCollect
    }

    fun setRecCid(cid: String) {
        _recCid = cid
    }

    fun setRecRtg(rtg: String) {
        _recRtg = rtg
    }

    fun setLoadedCommentCount(count: Int) {
        _loadedCommentCount = count
    }
}
