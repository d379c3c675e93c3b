/*
 * Loads and saves collect and item data by wrapping Rx API calls and taking the first emission of
 * each API stream as a typed model. Dependencies are injected from the app network component when
 * the repository is built, so they exist before any method runs. Most calls go through
 * applySchedulers. getCachedHashtags reads shared preferences first and falls back to a remote
 * fetch, and putCollect chains a picture update with an info update.
 */
package unnamed

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository

import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CollectPage
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.ItemModel
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import com.valvilio.room.services.api.CollectApi

@StabilityInferred(parameters = 0)
class CollectRepository : CollectRepository4 {
    @Inject
    lateinit var itemApi: ItemApi
    @Inject
    lateinit var collectApi: CollectApi
    @Inject
    lateinit var staticJsonApi: InfoMessageApi
    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository
    
    /**
     * The four lateinit fields stay unset until this injection runs; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    init {
        RoomApp.netComponent.inject(this)
    }
    
    override fun getCachedHashtags(): Single<HashtagsModel> {
        val hashtagsList: HashtagsModel? =
                sharedPreferenceRepository.getObject(
                        "collect_hashtags",
                        "collect_hashtags",
                        HashtagsModel::class.java
                )
        // A stored object is emitted directly. Otherwise the remote fetch is returned with no
        // subscribeOn or observeOn, which leaves threading to the caller.
        val cachedHashtags: Single<HashtagsModel> =
                if (hashtagsList != null) Single.just(hashtagsList) else staticJsonApi.fetchHashtags()
        return cachedHashtags
    }
    
    override fun putCollect(
            collectId: Long,
            pictures: String?,
            name: String?,
            content: String?,
            view: CollectPage
    ): Single<CollectModel> {
        // firstOrError takes the first response, and an empty stream errors with
        // NoSuchElementException. The info update runs only when that response's data equals "ok",
        // and the info update's data is then cast to CollectModel.
        return applySchedulers(
                single=collectApi.updateCollectPictures(
                        collectId,
                        pictures
                ).firstOrError()
                        .flatMap<CollectModel> {
                            if (it.data == "ok") {
                                val toCollectModelForPut: (com.valvilio.room.services.api.ApiResponse<*>) -> CollectModel = { it.data as CollectModel }
                                return@flatMap collectApi.updateCollectInfo(
                                        collectId,
                                        name,
                                        content
                                ).firstOrError().map<CollectModel>({
                                    toCollectModelForPut(it)
                                })
                            } else {
                                // flatMap sits upstream of observeOn, so it need not run on the
                                // main thread; the dialog calls are posted there, and the error
                                // below still reaches the subscriber.
                                AndroidSchedulers.mainThread().scheduleDirect {
                                    view.hideLoadingDialog()
                                    view.showErrorDialog(message=R.string.error_server_error)
                                }
                                // The supplier builds the throwable lazily, when the error Single
                                // is subscribed.
                                return@flatMap Single.error<CollectModel> {
                                    Throwable(message="Put-collect-response-not-ok")
                                }
                            }
                        }
        )
    }
    
    override fun getItem(itemId: Long): Single<ItemModel> {
        // A null or non-ItemModel data field makes the cast throw, and the Single delivers that as
        // an error instead of a value.
        val toItemModel: (ApiResponse<*>) -> ItemModel = { it.data as ItemModel }
        return applySchedulers(single=itemApi.getItemRx(itemId).firstOrError()).map<ItemModel> {
            toItemModel(it)
        }
    }
    
    override fun getCollect(collectId: Long): Single<CollectModel> {
        val toCollectModelForGet: (com.valvilio.room.services.api.ApiResponse<*>) -> CollectModel = { it.data as CollectModel }
        // Same pattern as getItem: the first detail response's data is cast to CollectModel.
        return applySchedulers(single=collectApi.getCollectDetail(collectId).firstOrError()).map<CollectModel> {
            toCollectModelForGet(it)
        }
    }
    
    override fun updateCollect(
            itemKey: String?,
            bu: String?,
            name: String?,
            content: String?,
            params: Map<String, String>
    ): Single<CollectModel> {
        val toCollectModel: (com.valvilio.room.services.api.ApiResponse<*>) -> CollectModel = { it.data as CollectModel }
        // Forwards all five arguments to createCollect unchanged, then casts the first response's
        // data to CollectModel.
        return applySchedulers(single=collectApi.createCollect(
                itemKey,
                bu,
                name,
                content,
                params
        ).firstOrError())
                .map<CollectModel> {
                    toCollectModel(it)
                }
    }
    
    override fun getItemByCode(itemCode: String?): Single<ApiResponse<ItemModel>> {
        // A missing code is sent empty, which the server answers as not found.
        return applySchedulers(single=itemApi.getItemFromItemCodeRx(itemCode.orEmpty()).firstOrError())
    }
    
    /**
     * Subscription runs on Schedulers.io() and results arrive on the Android main thread.
     * Operators chained after this call also run on the main thread.
     */
    fun <T> applySchedulers(single: Single<T>): Single<T> {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
