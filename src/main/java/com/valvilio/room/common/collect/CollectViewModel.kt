/*
 * Holds the display state of one collect card as LiveData, which bindCollect fills from a
 * CollectModel. bindCollect decides edit, price and like-button visibility from the signed-in user
 * and from shared flags. Card size values come from dimension resources that are read once at
 * construction, after injection supplies them. Listeners, the host activity and the fragment are
 * plain fields set by the caller. The companion object keeps flags and the app user shared by
 * every instance, so changing them affects all later binds.
 */
package com.valvilio.room.common.collect

import android.app.Activity
import android.content.res.Resources
import android.text.util.Linkify
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.utils.URLSpanNoUnderline
import kotlin.math.roundToInt
import com.valvilio.room.services.sso.AppUser
import unnamed.BaseViewModel
import unnamed.BatchCallback
import com.valvilio.room.search.HashTagUtil
import unnamed.Trackable

class CollectViewModel : BaseViewModel() {
  val loadingLive: MutableLiveData<Boolean> = MutableLiveData()
  val rootUserLive: MutableLiveData<Boolean> = MutableLiveData()
  val userRankLive: MutableLiveData<Boolean> = MutableLiveData()
  val itemVisibleLive: MutableLiveData<Boolean> = MutableLiveData()
  val ownerLive: MutableLiveData<Boolean> = MutableLiveData()
  val editableLive: MutableLiveData<Boolean> = MutableLiveData()
  val buttonsLive: MutableLiveData<Boolean> = MutableLiveData()
  val priceLive: MutableLiveData<Boolean> = MutableLiveData()
  val imageLive: MutableLiveData<PictureModel> = MutableLiveData()
  val pairLive: MutableLiveData<Pair<Int, Int>> = MutableLiveData()
  val contentLive: MutableLiveData<String> = MutableLiveData()
  val followLive: MutableLiveData<Boolean> = MutableLiveData()
  val likedLive: MutableLiveData<Boolean> = MutableLiveData()
  val pinnedLive: MutableLiveData<Boolean> = MutableLiveData()
  val countLive: MutableLiveData<Int> = MutableLiveData()
  val cardHeight: Int
  val spacing: Float
  lateinit var resources: Resources

  init {
    // inject must run first, because it fills the lateinit resources read on the next lines;
    // reading them earlier would throw.
    RoomApp.netComponent.inject(this)
    // The dimension arrives in pixels as a Float and is rounded to the nearest whole pixel.
    cardHeight = resources.getDimension(R.dimen.height_collect_feed_image_max).roundToInt()
    spacing = resources.getDimension(R.dimen.spacing_medium)
  }

  /**
   * Only bindCollect changes these; a null argument clears currentCollect but leaves collectId at
   * the previous id.
   */
  var currentCollect : CollectModel? = null
    private set
  var collectId : Long? = null
    private set
  val checkedIds: HashSet<Int> = HashSet()
  var pagingHelper : BatchCallback? = null
  var selectedPosition = 0
  var itemCount = 0
  var activity : Activity? = null
  var fragment : Fragment? = null
  var isItemRanking = false
  var isFeedMode = false
  var deletedListener : CollectAdapter.OnDeletedListener? = null
  var hashTagFilter : Linkify.TransformFilter = HashTagUtil.FEED_FILTER
  var urlClickListener: URLSpanNoUnderline.UrlSpanClickListener? = null
  var likeClickListener : CollectAdapter.OnLikeClickListener? = null
  var collectClickListener : CollectAdapter.OnCollectClickListener? = null
  var likeCountListener : CollectAdapter.OnLikeCountChangeListener? = null
  var userClickListener : CollectAdapter.OnUserClickListener? = null
  var rootUserClickListener : CollectAdapter.OnRootUserClickListener? = null
  // The image load trace of one of the first cards: loaded and failed images counted by CollectPresenter
  var performance: ImagePerformanceMeasurement? = null
  var columnCount = 0
  var rowCount = 0

  fun bindCollect(data: CollectModel?) {
    currentCollect = data
    data?.let {
        collectId = it.id
        // postValue lets bindCollect run off the main thread; if several posts arrive before
        // delivery, observers see only the latest value.
        contentLive.postValue(it.content)
        imageLive.postValue(it.imageTop)
        // A collect counts as root only when it has an id equal to its rootCollectId, so two null
        // ids do not count.
        val isRootCollect = it.id != null && it.id == it.rootCollectId
        editableLive.postValue(!hideRootUser && !isRootCollect)
        val user = it.user
        val isOwnUser = appUser.isLoggedIn() &&
            user?.id != null &&
            appUser.userId == user.id
        // && binds tighter than ||, so a signed-out user always gets canLike true, while a
        // signed-in user needs the item to be both likeable and collectable.
        val canLike = it.isLikeable && it.isCollectable || !appUser.isLoggedIn()
        // Price shows only to the owner and like buttons only to other users, so at most one of
        // these two is true.
        priceLive.postValue(showLikeEditButtons && isOwnUser)
        buttonsLive.postValue(showLikeEditButtons && !isOwnUser && canLike)
        likedLive.postValue(it.isLiked)
        pinnedLive.postValue(it.isPinned)
      }
  }

  /**
   * fragment is a mutable property, so no smart cast applies and the cast is written out; a
   * fragment that is not Trackable gives an empty tag.
   */
  val pgnTag : String
    get() = if(fragment is Trackable) "explore_${(fragment as Trackable).getPgn()}" else ""

  companion object {
    /**
     * Starts as AppUser.EMPTY until replaced; as a companion field it is shared by all instances.
     */
    var appUser: AppUser = AppUser.EMPTY
    /** The current app user's id (null while nobody is signed in), kept by AppUserConsumer. */
    var lastViewedId: Long? = null
    var enableLongPress = false
    var hideRootUser = false
    var loginUserId = 0L
    var showLikeEditButtons = false
    var showUserRank = true
  }
}
