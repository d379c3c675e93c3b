/*
 * Holds display state for one coordinate item: bindCoordinateItem copies crop bounds, the first
 * image URL and, when a product is linked, its details into fields and LiveData. The status label,
 * deletion, affiliate and crop checks then read those copied fields, so they reflect the most
 * recent bind.
 */
package com.valvilio.room.coordinate.detail.items

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import unnamed.AppUtils
import unnamed.PendingChangeObservable

/**
 * Coordinate item - View Model.
 */
class CoordinateItemViewModel : PendingChangeObservable() {

    var coordinateItem: CoordinateItemModel? = null
    var userType: UserModel.UserType = UserModel.UserType.member
    var listener: CoordinateItemAdapter.GoToIchibaListener? = null

    var title: String? = null
    val imageUrl = MutableLiveData<String>()
    val cropRect = Rect()
    var itemName: String? = null
    var brandName: String? = null
    var size: String? = null
    val shopName = MutableLiveData<String>()
    var genreName: String? = null
    var productId: Long? = null
    var key = ""
    var price: Int? = null
    var salesStatus: Int? = null
    var url: String? = null
    var buttonMessage: String? = null

    val hasItem = MutableLiveData<Boolean>()
    var selected = false

    /**
     * Get status label of this item (display).
     * @param context Context.
     * @return Status label.
     */
    fun getStatusLabel(context: Context): String {
        // A null salesStatus is looked up as 0, and a code that ofType cannot match yields an
        // empty label.
        return AppUtils.ItemStatus.ofType(salesStatus ?: 0)?.let {
            context.getString(it.resourceId)
        } ?: ""
    }

    /**
     * Check if the item link points to the affiliate host.
     * @return [Boolean].
     */
    val isAffiliateLink: Boolean
        get() {
            url?.let {
                val uri = Uri.parse(it)
                // The host must equal AFFILIATE_HOST exactly; a null url or a URL without a host
                // gives false.
                return uri.host == AFFILIATE_HOST
            }
            return false
        }

    /**
     * Check if item has been deleted.
     * @return [Boolean].
     */
    val isDeleted: Boolean
        get() = salesStatus?.let {
            it == AppUtils.ItemStatus.ItemStatusDeleted.statusCode
        } ?: false

    /**
     * Width and height are derived from the edges and both must be positive, so an all-zero rect
     * returns false.
     */
    fun hasCropArea(): Boolean =
        (cropRect.right - cropRect.left) > 0 && (cropRect.bottom - cropRect.top) > 0

    /**
     * Bind coordinate item data.
     * @param data [CoordinateItemModel].
     */
    fun bindCoordinateItem(data: CoordinateItemModel?) {
        coordinateItem = data
        // Null data only clears coordinateItem; every other field keeps its earlier value.
        data?.let { item ->
            cropRect.setEmpty()
            item.imageCrop?.let { crop ->
                cropRect.left = crop.offsetX ?: 0
                // Each far edge is the offset plus the size: offsetX 20 and width 100 give left 20
                // and right 120. Missing values count as 0.
                cropRect.right = cropRect.left + (crop.width ?: 0)
                cropRect.top = crop.offsetY ?: 0
                cropRect.bottom = cropRect.top + (crop.height ?: 0)
            }
            val url = item.image?.firstOrNull()?.url
            imageUrl.value = url
            genreName = item.genreLv1Name
            size = item.size
            brandName = item.brandName

            // Without a product these fields keep any values from an earlier bind, and hasItem
            // becomes false.
            item.item?.let { product ->
                itemName = product.name
                productId = product.id
                key = product.key ?: ""
                price = product.price
                salesStatus = product.salesStatus
                this.url = product.url
                buttonMessage = product.buttonMsg
                shopName.value = product.shop?.name
            }
            hasItem.value = (item.item != null)
        }
    }

    companion object {
        private const val AFFILIATE_HOST = "hb.afl.example"
    }
}
