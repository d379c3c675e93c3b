/*
 * Loads a category-filtered collection feed from the repository on the IO scheduler and writes the
 * results into the view's view model on the main thread. Category selection and the resume, pause
 * and next-page hooks all run loadCollectionsFeed, which resets paging and either prepends or
 * replaces the list, while loadMoreCollection appends further pages. The flags in view.viewModel
 * (loading, refreshing, visible, hasError) gate when paging may run. Every subscription is added
 * to disposables, and onDestroy sends a tracking event built from the selected category.
 */
package com.valvilio.room.myfeed.collection_feed

import com.valvilio.room.BR
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import com.valvilio.room.common.mvp.core.Action0
import com.valvilio.room.common.mvp.core.AndroidResource
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.model.IchibaCategoryModel
import unnamed.RoomRatTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CollectionFeedPresenter(view: CollectionFeedMvp.View) : CorePresenter<CollectionFeedMvp.View>(view), CollectionFeedMvp.Presenter {

    @Inject
    internal lateinit var collectionFeedRepository: CollectionFeedRepository

    @Inject
    internal lateinit var androidResource: AndroidResource

    @Inject
    internal lateinit var roomRatTracker: RoomRatTracker

    @Inject
    internal lateinit var firebasePerformanceWrapper: FirebasePerformanceWrapper

    init {
        // The injected fields are lateinit, so injection must happen here before any load method
        // reads them; otherwise they throw UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Start loading items from the beginning with a selected category.
     *
     * @param category selected category
     */
    override fun loadCollections(category: IchibaCategoryModel?, isAll: Boolean) {
        val viewModel = view.viewModel
        viewModel.selectedCategory = category
        // Notifies bound views of the new category; loadCollectionsFeed then reads the category
        // from the view model rather than taking it as a parameter.
        viewModel.notifyPropertyChanged(BR.selectedCategory)
        loadCollectionsFeed( isAll, null, null, null)
    }

    /**
     * Each callback is optional and null means no action; a failure still goes to handleError
     * after onError runs.
     */
    fun loadCollectionsFeed( isAll: Boolean, onSubscribe: Action0?, onComplete: Action0?, onError: Action0?) {
        // Restarts the page counter, which loadMoreCollection then increments: after two more
        // pages it is 3.
        view.viewModel.scrollPosition = 1

        // A null offset asks for the feed from its start.
        val subscribe = collectionFeedRepository.fetchCollections(null, view.viewModel.selectedCategory, isAll)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer {
                onSubscribe?.call()
            })
            .doOnComplete(Action {
                onComplete?.call()
            })
            .doOnError(Consumer {
                onError?.call()
            })
            .subscribe(Consumer { virtualResponse: CollectionFeedVirtualResponse ->
                if (view.viewModel.enabled) {
                    // Trace calls only happen when the view model is enabled; hasMore is recorded
                    // as the string "true" or "false".
                    firebasePerformanceWrapper.putTraceAttribute("feed_load", "from_cache", virtualResponse.hasMore.toString())
                    firebasePerformanceWrapper.stopTrace("feed_load")
                }

                // Refresh results go in front of the existing items at index 0; any other result
                // replaces the whole list.
                if (virtualResponse.isRefresh) {
                    view.viewModel.collections.addAll(0, virtualResponse.collectionModelList)
                } else {
                    if (virtualResponse.collectionModelList.isEmpty()) {
                        view.viewModel.keyword = androidResource.getString(R.string.room_error_keyword)
                        // Hiding the list on an empty result also makes loadMoreCollection refuse
                        // to page, because its guard requires visible.
                        view.viewModel.visible = false
                    } else {
                        view.viewModel.keyword = null
                        view.viewModel.visible = true
                    }
                    // The mutable copy lets loadMoreCollection append to this list later.
                    view.viewModel.collections = virtualResponse.collectionModelList.toMutableList()
                }

                view.showCollections(view.viewModel.collections)
                view.clearItems()
            }, Consumer { throwable: Throwable ->
                if (view.viewModel.enabled) {
                    firebasePerformanceWrapper.putTraceAttribute("feed_load", "load_status", "terminated")
                    firebasePerformanceWrapper.stopTrace("feed_load")
                }
                handleError(throwable, 0)
            })
        disposables.add(subscribe)
    }

    override fun loadMoreCollection() {
        if (view.viewModel.collections.size == 0) {
            return
        }
        // Paging runs only when no refresh or load is in progress, the list is visible and there
        // is no error.
        if (!(!view.viewModel.refreshing && !view.viewModel.loading && view.viewModel.visible && !view.viewModel.hasError)) {
            return
        }
        view.viewModel.scrollPosition = view.viewModel.scrollPosition + 1
        // Continue after the id of the last loaded collection
        var offset: Long? = null
        val collections = view.viewModel.collections
        if (collections.size > 0) {
            offset = collections[collections.size - 1].id
        }

        val subscribe = collectionFeedRepository.fetchCollections(offset, view.viewModel.selectedCategory, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { view.viewModel.refreshing = true })
            .doOnComplete(Action { view.viewModel.refreshing = false })
            .doOnError(Consumer {
                view.viewModel.refreshing = false
            })
            .subscribe(Consumer { virtualResponse: CollectionFeedVirtualResponse ->
                if (virtualResponse.collectionModelList.isEmpty()) {
                    // An empty page means the feed is exhausted: clearing visible stops further
                    // paging, and the current list is left as it is.
                    view.viewModel.visible = false
                    return@Consumer
                }
                view.viewModel.visible = true
                view.viewModel.collections.addAll(virtualResponse.collectionModelList)
                view.showCollections(view.viewModel.collections)
            }, Consumer { throwable: Throwable ->
                handleError(throwable, 0)
            })
        disposables.add(subscribe)
    }

    override fun loadNextPage() {
            // distinctUntilChanged reloads the full feed only when the emitted value differs from
            // the previous one. Each call adds another subscription.
            disposables.add(appUserObservable.distinctUntilChanged()
                .doOnNext(Consumer {
                    loadCollectionsFeed(true, null, null, null)
                })
                .subscribe())
    }

    override fun onResume() {
        // Marks loading for the duration of the fetch. On completion it also runs onDestroy, so a
        // tracking event is sent after every successful load started from here.
        loadCollectionsFeed( false, Action0 { view.viewModel.loading = true }, Action0 {
            view.viewModel.loading = false
            onDestroy()
        },
            Action0 { view.viewModel.loading = false })
    }

    override fun onPause() {
        loadCollectionsFeed(true, null, null, null)
    }

    override fun onDestroy() {
        // Uses the category id as a string, or an empty string when no category is selected.
        val brandNo: String = view.viewModel.selectedCategory?.run { "${id}" } ?: ""
        val builder = roomRatTracker.createParam(view)
        builder.putStringIfPresent("login_status", roomRatTracker.getLoginStatus())
        builder.putString("genre_select", roomRatTracker.formatGenre(brandNo))
        roomRatTracker.sendEvent(builder.build())
    }
}
