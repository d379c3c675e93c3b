package unnamed

import com.valvilio.room.collect.create.CollectPage
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.ItemModel
import io.reactivex.Single

/**
 * What the create-collect screen asks of its repository: the item or collect it starts from, the
 * hashtag suggestions, and sending the collect (a new one, or pictures and text of an existing
 * one). CollectRepository is the implementation.
 */
interface CollectRepository4 {

    fun getCachedHashtags(): Single<HashtagsModel>

    /**
     * Sends an existing collect's pictures, then its name and text; the view shows the error when
     * the server refuses the pictures.
     */
    fun putCollect(collectId: Long, pictures: String?, name: String?, content: String?, view: CollectPage): Single<CollectModel>

    fun getItem(itemId: Long): Single<ItemModel>

    fun getCollect(collectId: Long): Single<CollectModel>

    /**
     * Posts a new collect of the item with the given key; params carries the pictures and the
     * parent collect of a re-collect.
     */
    fun updateCollect(itemKey: String?, bu: String?, name: String?, content: String?, params: Map<String, String>): Single<CollectModel>

    /** The whole response, so the caller can read a "not found" status. */
    fun getItemByCode(itemCode: String?): Single<ApiResponse<ItemModel>>
}
