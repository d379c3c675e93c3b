/*
 * Holds the display state for one collection card as LiveData, filled from a CollectionModel by
 * bindCollection, along with layout numbers such as rowSize and cell sizes that callers set.
 * bindCollection reads the owner, counts and flags, and posts each derived value. Ownership is
 * checked against the shared companion loginUserId, so that value must be set before binding.
 * requireContext resolves a Context from the fragment first and the activity second, and
 * refreshWithContext passes it to AdjustHelper.trackLike.
 */
package com.valvilio.room.common.collection

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.UserModel
import unnamed.AdjustHelper
import unnamed.BaseViewModel
import unnamed.BatchCallback
import unnamed.NumberFormatter

class CollectionViewModel : BaseViewModel() {

    var activity: Activity? = null
    var fragment: Fragment? = null
    var rowSize = 0
        private set

    lateinit var ratListener: CollectionAdapter.LikeCallback
    var likeListener: CollectionView.LikeListener? = null

    val imageUrl = MutableLiveData<String>()
    val userFullname = MutableLiveData<String>()
    val rankIconUrl = MutableLiveData<String>()

    val showIcon = MutableLiveData<Boolean>()

    val loading = MutableLiveData<Boolean>()

    val collectionName = MutableLiveData<String>()
    val itemCount = MutableLiveData<Int>()
    val commentCount = MutableLiveData<String>()
    val likeCount = MutableLiveData<String>()

    val commented = MutableLiveData<Boolean>()
    val liked = MutableLiveData<Boolean>()
    val commentable = MutableLiveData<Boolean>()
    val ownCollection = MutableLiveData<Boolean>()
    val likeable = MutableLiveData<Boolean>()
    val shareable = MutableLiveData<Boolean>()

    var pageIndex: Int = 0
    var cellWidth: Int = 0
    var cellHeight: Int = 0
    var cellPadding: Int = 0
    var itemIndex: Int = 0

    /** Positions whose image load was already traced. */
    val trackedPositions = HashSet<Int>()
    var collection: CollectionModel? = null
        private set

    var performanceMeasurement : BatchCallback? = null

    /**
     * Prefers the fragment's context and falls back to the activity; throws if the fragment has no
     * context or if neither is set.
     */
    fun requireContext(): Context {
        fragment?.let {
            return it.context!!
        }

        return activity!!
    }

    fun refreshWithContext() {
        AdjustHelper.trackLike(requireContext())
    }

    /**
     * Uses postValue, so it may run off the main thread and observers receive the values later. A
     * null collection clears the stored model but leaves every LiveData at its previous value.
     */
    fun bindCollection(collection: CollectionModel?) {
        this.collection = collection
        if (collection != null) {
            val userHeader = collection.user
            val profile = userHeader?.profile
            val picture = profile?.imageAvatar

            // Stays null, and so posts null, when the user, profile or avatar is missing.
            var strImageUrl: String? = null
            if (userHeader != null &&
                profile != null &&
                picture != null
            ) {
                strImageUrl = picture.url
            }

            imageUrl.postValue(strImageUrl)
            userFullname.postValue(collection.user?.fullname)
            commentable.postValue(collection.user?.isFlgCommentable)
            // Only shop and official users get a rank icon; any other type, or a missing user,
            // posts null.
            when (collection.user?.type) {
                UserModel.UserType.shop -> {
                    rankIconUrl.postValue(collection.user?.rankIconUrlDetail)
                }
                UserModel.UserType.official -> {
                    rankIconUrl.postValue(collection.user?.rankIconUrlDetail)
                }
                else -> {
                    rankIconUrl.postValue(null)
                }
            }

            collectionName.postValue(collection.name)

            itemCount.postValue(collection.items)
            commentCount.postValue(NumberFormatter.format(collection.comments))
            likeCount.postValue(NumberFormatter.format(collection.likes))
            liked.postValue(collection.isLiked)
            commented.postValue(collection.isCommented)

            // Example: 7 items gives 5, while 3 items gives 4.
            rowSize = if (collection.items >= 5) 5 else 4

            // Example: 5 or more items show the icon, 4 items show it only when isAutoIcon is
            // false, and 3 or fewer never do.
            showIcon.postValue(collection.items >= 5 || (collection.items == 4 && !collection.isAutoIcon))

            // A collection with no user compares null with loginUserId, so it is not counted as
            // own.
            val isLoggedInUserCollection = collection.user?.id == loginUserId
            ownCollection.postValue(isLoggedInUserCollection)
            // Own collections are never likeable, whatever isLikeable says.
            likeable.postValue(!isLoggedInUserCollection && collection.isLikeable)
        }
    }

    companion object {
        /**
         * Shared by every instance and stays 0 until set elsewhere.
         */
        var loginUserId = 0L
    }
}
