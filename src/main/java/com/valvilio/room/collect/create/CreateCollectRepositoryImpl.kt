/*
 * Backs the collect-creation screen by wrapping CollectApi, ItemApi and StaticJsonApi calls in
 * RxJava Observables. Every call except getHashtags goes through applySchedulers, so the request
 * is subscribed on the IO pool and delivered on the Android main thread. Dependencies are
 * field-injected in the init block, so they are set before any method runs. Most methods unwrap
 * ApiResponse to its data, and saveCollect chains two requests so the title and description are
 * sent only after the pictures update answers "ok".
 */
package com.valvilio.room.collect.create

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.ItemApi
import com.valvilio.room.services.api.StaticJsonApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import javax.inject.Inject

class CreateCollectRepositoryImpl : CreateCollectRepository {
    init {
        // Injection has to happen here, because reading any lateinit field before it is set throws
        // UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var collectApi: CollectApi
    @Inject
    lateinit var itemApi: ItemApi
    @Inject
    lateinit var staticJsonApi: StaticJsonApi
    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    /**
     * Callers can touch the view from their subscribers because results arrive on the main thread.
     */
    private fun <T> applySchedulers(observable: Observable<T>): Observable<T> =
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun getHashtags(): Observable<com.valvilio.room.model.HashtagsModel> {
        // Use the cached hashtags if there are any, otherwise load them from the API
        val hashtagsModel = sharedPreferenceRepository.getObject(
            "collect_hashtags", "collect_hashtags", HashtagsModel::class.java
        )
        // Neither branch goes through applySchedulers, and a value fetched from the API is not
        // written back to the cache here.
        if (hashtagsModel != null) {
            return Observable.just(hashtagsModel)
        }
        return staticJsonApi.getHashtags()
    }

    /**
     * Returns the whole ApiResponse, unlike getItem, which maps it to its data.
     */
    override fun fetchItem(itemCode: String?, view: CreateCollectMvp.View): Observable<ApiResponse<ItemModel>> =
        applySchedulers(itemApi.getRxItemFromItemCode(itemCode))

    /**
     * The map comes after observeOn, so unwrapping to data runs on the main thread.
     */
    override fun getItem(itemId: Long, view: CreateCollectMvp.View) =
        applySchedulers(
            itemApi
                .getItemWithVersion(
                    itemId,
                    1 // ApiVersion.NEW_COLLECT
                )
        ).map { it.data }

    override fun saveCollect(
        collectId: Long,
        pictures: String?,
        title: String?,
        description: String?,
        view: CreateCollectMvp.View
    ): Observable<CollectModel> {
        // The Int.MAX_VALUE passed with the flatMap lambda is its maxConcurrency, so no cap is put
        // on inner Observables.
        return collectApi
            .updateCollectPictures(collectId, pictures)
            .flatMap({
                // The server is expected to return "ok"
                if (it.data == "ok") {
                    collectApi.updateCollectInfo(collectId, title, description).map { it.data }
                } else {
                    // The flatMap lambda runs upstream of observeOn, so the view calls are posted
                    // to the main thread explicitly, and then the error ends the chain so
                    // subscribers see a failure.
                    AndroidSchedulers.mainThread().scheduleDirect {
                        view.refresh()
                        view.showMessage(R.string.create_collect_updated_by_other)
                    }
                    Observable.error<CollectModel>(Callable { Throwable("Put-collect-response-not-ok") })
                }
            }, Int.MAX_VALUE)
            .let { applySchedulers(it) }
    }

    override fun postCollect(
        title: String?,
        description: String?,
        pictures: String?,
        hashtags: String?,
        params: Map<String, String>,
        view: CreateCollectMvp.View
    ) =
        applySchedulers(collectApi.createCollect(title, description, pictures, hashtags, params))
            .let { it.map { it.data } }

    /**
     * As in postCollect, the data is unwrapped on the main thread after applySchedulers.
     */
    override fun getCollect(collectId: Long, view: CreateCollectMvp.View) =
        applySchedulers(collectApi.getCollectRx(collectId, 2))
            .map { it.data }
}
