/*
 * Holds the state for the coordinate detail screen, mostly as LiveData that the screen observes.
 * bindCoordinate copies a CoordinateModel into these fields. Wherever sharedViewModel has a value
 * (tags, mannequin, title, cropped items), that value wins; otherwise the model's own value is
 * used. sharedViewModel is lateinit, so it must be assigned before bindCoordinate gets a non-null
 * coordinate.
 */
package com.valvilio.room.coordinate.detail.fragment

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.coordinates.filter.FashionFilter
import com.valvilio.room.common.coordinates.tag.TagView
import com.valvilio.room.common.mvp.core.CoreViewModel
import com.valvilio.room.coordinate.edit.EditCoordinateViewModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import com.valvilio.room.model.coordinate.TagModel
import com.valvilio.room.services.sso.AppUser
import java.util.Date

class CoordinateFragmentViewModel : CoreViewModel() {

    lateinit var sharedViewModel: EditCoordinateViewModel
    var sharedItemsLoaded: String? = null

    var coordinate: CoordinateModel? = null
    var coordinateUser: UserModel? = null
    var viewerUser: UserModel? = null
    var gender: String? = null
    var tagList: List<TagModel>? = null
    var tagChangeListener: TagView.TagChangeListener? = null
    var title: String? = null
    var editable: Boolean = false
    var screenType = CoordinateFragment.ScreenType.DETAIL
    var appUser = AppUser.EMPTY
    var newUserLiveData = MutableLiveData<NewUserModel>()
    var userLiveData = MutableLiveData<NewUserModel>()
    var topImageUrl = MutableLiveData<String?>()
    var contentText = MutableLiveData<String?>()
    var mannequinHeight = MutableLiveData<Int?>()
    var commentCount = MutableLiveData<Int>()
    var commented = MutableLiveData<Boolean>()
    var canComment = MutableLiveData<Boolean>()
    var comments = MutableLiveData<List<CoordinateCommentModel>>()
    var likeCount = MutableLiveData<Int>()
    var liked = MutableLiveData<Boolean>()
    var canLike = MutableLiveData<Boolean>()
    var releaseAt = MutableLiveData<Date>()
    var coordinateItems = MutableLiveData<List<CoordinateItemModel>>()
    var recommendItems = MutableLiveData<List<RecommendItemModel>>()
    val coordinates = MutableLiveData<List<CoordinateModel>>()
    var hasMore = false
    var initialized = true

    /**
     * A null argument clears coordinate but leaves every LiveData and other field at its previous
     * value.
     */
    fun bindCoordinate(c: CoordinateModel?) {
        coordinate = c
        c?.let { coordinate ->
            userLiveData.setValue(coordinate.user)
            // Tags for cropped items from the shared edit state take priority; the coordinate's
            // own itemTags are used only when that call returns null.
            tagList = sharedViewModel.getTagsForCroppedItems() ?: coordinate.itemTags

            topImageUrl.setValue(coordinate.topImage?.url)

            // The shared mannequin comes first. Failing that, the first of the coordinate's
            // mannequins is used. If that list is null or empty, m is null, and gender and
            // mannequinHeight keep their old values.
            val m = sharedViewModel.mannequin ?: coordinate.mannequins?.takeIf {
                it.isNotEmpty()
            }?.get(0)

            m?.let {
                gender = m.gender
                // When the gender equals FashionFilter.OTHER's status, the height is set to null
                // instead of the mannequin's height.
                if (gender == FashionFilter.OTHER.status) {
                    mannequinHeight.setValue(null)
                } else {
                    mannequinHeight.setValue(m.height)
                }
            }
            contentText.setValue(sharedViewModel.title ?: coordinate.content)
            commentCount.setValue(coordinate.commentCount)
            commented.setValue(coordinate.isCommented)
            canComment.setValue(coordinate.canComment)
            canLike.setValue(coordinate.canLike)
            likeCount.setValue(coordinate.likeCount)
            liked.setValue(coordinate.isLiked)
            // Cropped items from the shared edit state replace the coordinate's item list when
            // they are available.
            coordinateItems.setValue(sharedViewModel.getItemsWithCrop() ?: coordinate.coordinateItems)
            releaseAt.setValue(coordinate.releaseAt)
        }
    }

}
