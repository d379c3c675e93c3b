/*
 * Declares the contract for a paged source of SectionItem lists: fetching after a nullable key
 * with cache controls, like and unlike calls by uuid, and hooks to invalidate and to check for
 * more pages.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.legacy.services.api.ApiResponse

/**
 * Interface defining the API source capabilities
 */
interface PagedApiSource {
    suspend fun fetchPage(
        afterKey: String?,
        skipCache: Boolean,
        cachePage: Int
    ): ApiResponse<List<SectionItem>>

    /**
     * Takes a user id and a MutableLiveData<Boolean> alongside the same paging arguments as
     * fetchPage.
     */
    suspend fun fetchUserPage(
        userId: Long,
        afterKey: String?,
        skipCache: Boolean,
        cachePage: Int,
        hasUpdate: MutableLiveData<Boolean>
    ): ApiResponse<List<SectionItem>>

    suspend fun likeCoordinate(uuid: String): String
    suspend fun unlikeCoordinate(uuid: String): String
    fun invalidate()
    fun hasMoreItems(): Boolean
}
