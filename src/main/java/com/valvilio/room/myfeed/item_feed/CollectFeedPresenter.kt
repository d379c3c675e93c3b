/*
 * Presenter for a feed of collect items. It fetches pages through CollectFeedRepository on the io
 * scheduler and handles results on the main thread. It keeps the list, paging flags and widget
 * fallbacks in view.viewModel, and sends tracking events through RoomRatTracker. Every list shown
 * goes through insertWidgets, which merges the user and shop widget fallbacks before
 * view.showItems. The loadCollects and loadMoreCollect subscriptions are added to disposables, and
 * all injected fields are set in init before any method runs.
 */
package com.valvilio.room.myfeed.item_feed

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper
import com.valvilio.room.common.mvp.core.AndroidResource
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.UserWidgetModel
import com.valvilio.room.model.WidgetItemModel
import unnamed.RoomRatTracker
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.services.sso.SessionService
import com.valvilio.room.user.UserRepository
import com.valvilio.room.utils.RoomCommonUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

class CollectFeedPresenter(view: CollectFeedMvp.View) : CorePresenter<CollectFeedMvp.View>(view), CollectFeedMvp.Presenter {
	
	@Inject
	lateinit var collectFeedRepository: CollectFeedRepository
	
	@Inject
	lateinit var androidResource: AndroidResource

	@Inject
	lateinit var userRepository: UserRepository
	
	@Inject
	lateinit var sessionService: SessionService

	@Inject
	lateinit var roomRatTracker: RoomRatTracker
	
	@Inject
	lateinit var sharedPreferenceRepository: SharedPreferenceRepository
	
	@Inject
	lateinit var sharedPreferences: SharedPreferences
	
	@Inject
	lateinit var firebasePerformanceWrapper: FirebasePerformanceWrapper
	
	@Inject
	lateinit var rakutenSDKManager: RakutenSDKManager
	
	@Inject
	lateinit var navigationHelper: NavigationHelper
	
	@Inject
	lateinit var ssoManager: SSOManager
	
	init {
		// Fills every lateinit field; calling any method before this would throw
		// UninitializedPropertyAccessException.
		RoomApp.netComponent.inject(this)
	}
	
	// Mixes the user and shop widgets into the collect items at their configured positions
	private fun insertWidgets(presenter: CollectFeedPresenter, list: List<CollectModel>?): List<Any> {
		val listMixed = ArrayList<Any>()
		
		if (list != null) {
			listMixed.addAll(list)
		}
		
		val listSize = list?.size ?: 0
		
		// Local copy, because inserting the user widget shifts every later item one place to the
		// right.
		var maxItems = presenter.view.viewModel.maxItems
		
		val userWidget = presenter.view.viewModel.userWidgetFallback
		// The guard keeps the insert index within bounds. With pageSize 10, maxItems 20 and 25
		// collects, the user widget goes at index 10 and maxItems becomes 21.
		if (listSize >= presenter.view.viewModel.pageSize && userWidget != null) {
			listMixed.add(presenter.view.viewModel.pageSize, userWidget)
			maxItems++
		}
		
		val shopWidget = presenter.view.viewModel.shopWidgetFallback
		// This compares against the unchanged viewModel.maxItems but inserts at the shifted local
		// index. In the 25-item example the shop widget lands at 21, still just after the 20th
		// collect.
		if (listSize >= presenter.view.viewModel.maxItems && shopWidget != null) {
			listMixed.add(maxItems, shopWidget)
		}
		
		return listMixed
	}
	
	/**
	 * A null list leaves the current fallback as it is. Fewer than 3 items clears it, 3 to 10
	 * keeps them all with hasMore false, and more than 10 keeps the first 10 with hasMore true.
	 * For example, 14 items give 10 with hasMore true.
	 */
	private fun updateUserWidget(s: String?, list: List<WidgetItemModel>?) {
		if (list != null) {
			val listSize: Int = list.size
			
			val listItemsU: MutableList<WidgetItemModel> = ArrayList()
			
			val viewModel = view.viewModel
			viewModel.userWidgetFallback = when {
				listSize < 3 -> {
					null
				}
				3 <= listSize && listSize <= 10 -> {
					listItemsU.addAll(list)
					
					UserWidgetModel(s, listItemsU).apply {
						hasMore = false
					}
				}
				else -> {
					// addAll copies the subList view into a new list, so the widget does not share
					// storage with the source list.
					listItemsU.addAll(list.subList(0, 10))
					
					UserWidgetModel(s, listItemsU).apply {
						hasMore = true
					}
				}
			}
		}
	}
	
	/**
	 * Same thresholds as updateUserWidget, applied to the shop widget fallback.
	 */
	private fun updateShopWidget(s: String?, list: List<WidgetItemModel>?) {
		if (list != null) {
			val listSize: Int = list.size
			
			val listItemsS: MutableList<WidgetItemModel> = ArrayList()
			
			val viewModel = view.viewModel
			viewModel.shopWidgetFallback = when {
				listSize < 3 -> {
					null
				}
				3 <= listSize && listSize <= 10 -> {
					listItemsS.addAll(list)
					
					ShopWidgetModel(s, listItemsS).apply {
						hasMore = false
					}
				}
				else -> {
					listItemsS.addAll(list.subList(0, 10))
					
					ShopWidgetModel(s, listItemsS).apply {
						hasMore = true
					}
				}
			}
		}
	}
	
	override fun refreshCollect(id: Long) {
		val collection = view.viewModel.collectModels
		// Fetches only when the id is already in the loaded list, so unknown ids cause no network
		// call.
		if (collection.any { it.id == id }) {
			collectFeedRepository.fetchCollect(id)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ response ->
						val responseData = response.data
						
						if (responseData != null) {
							val viewModel = view.viewModel
							
							val collectionOrg = viewModel.collectModels
							
							// Swaps in the fresh model by id and leaves every other entry and its
							// order untouched.
							viewModel.collectModels = collectionOrg.map { if (it.id == responseData.id) responseData else it }
							
							val items = insertWidgets(this, viewModel.collectModels)
							
							// The index is taken from the mixed list, so it counts inserted
							// widgets. It is -1 if no match remains.
							val index = items.indexOfFirst { (it as? CollectModel)?.id == responseData.id }
							
							view.showItems(items, index)
						}
					}, { error ->
						Timber.d(error, error.message)
					})
		}
	}
	
	override fun showCollect(model: CollectModel, isLike: Boolean) {
		// For a like this becomes "feed:feed_item.like.item", and for an unlike
		// "feed:feed_item.unlike.item".
		var action = "feed:feed_item"
		action += if (isLike) {
			".like.item"
		} else {
			".unlike.item"
		}
		
		val ssc = view.ssc
		val pgn = view.pgn
		
		roomRatTracker.run {
			sendEvent("like", HashMap<String, Any>().apply {
				put("ssc", ssc)
				put("pgn", pgn)
				
				val cp = roomRatTracker.createCpJson(model)
				// cp is added to the event only when createCpJson returns a value.
				if (cp != null) {
					put("cp", cp)
				}
				
			}.also {
				RoomRatTracker.addActionParams(it, "feed:feed_item", action)
			})
		}
	}
	
	override fun onFilterApplied(model: IchibaCategoryModel?, force: Boolean) {
		with(view.viewModel) {
			// The category must be set before loadCollects, which reads view.viewModel.category
			// for fetchFeed.
			category = model
			// data binding id of the category property
			notifyPropertyChanged(58)
		}

		loadCollects(force, { view.setRefreshing(true) }, { view.setRefreshing(false) }, { view.setRefreshing(false) })
	}

	override fun onShopWidgetClick(shopWidgetModel: ShopWidgetModel) {
		val events = view.activityViewModel
		
		// With no activity view model the click is ignored and the fallback is not rebuilt.
		if (events != null) {
			// Drops shops missing any of image, name or url, so the 3-item and 10-item thresholds
			// count only complete entries.
			val list1 = shopWidgetModel.shops?.filter { !it.imageUrl.isNullOrBlank() && !it.name.isNullOrBlank() && !it.url.isNullOrBlank() }
			
			events.shopWidgetItems = list1?.toList()
			
			updateShopWidget(shopWidgetModel.title, events.shopWidgetItems)
		}
	}
	
	override fun onUserWidgetClick(userWidgetModel: UserWidgetModel) {
		val events = view.activityViewModel
		
		if (events != null) {
			// Drops users missing any of image, name or url before updateUserWidget applies its
			// thresholds.
			val shopList = userWidgetModel.users?.filter { !it.imageUrl.isNullOrBlank() && !it.name.isNullOrBlank() && !it.url.isNullOrBlank() }
			
			events.userWidgetItems = shopList?.toList()
			
			updateUserWidget(userWidgetModel.title, events.userWidgetItems)
		}
	}
	
	override fun onSearch(url: String) {
		// Only onIntentCreated acts, forwarding the intent to the view; the other callbacks do
		// nothing. An app-installed check and the SSO login state are passed along.
		navigationHelper.openUrl(view.activity, Uri.parse(url), false, object : NavigationHelper.UrlNavigationListener {
			override fun onIntentCreated(intent: Intent) {
				view.startIntent(intent)
			}
			
			override fun onStarted() {
			}
			
			override fun onFinished() {
			}
			
			override fun onItemCode(itemCode: String) {
			}
			
			override fun onSource(source: String) {
			}
		}, roomRatTracker, RoomCommonUtil.isRakutenAppInstalled(view.activity), ssoManager.isLoggedIn())
	}
	
	/**
	 * The three callbacks are optional. They run on subscribe, on completion and on error, around
	 * the main-thread result handling.
	 */
	fun loadCollects(isRefreshing: Boolean, onLoadStart: (() -> Unit)?, onLoadSuccess: (() -> Unit)?, onLoadError: (() -> Unit)?) {
		collectFeedRepository
				.fetchFeed(null, isRefreshing, view.viewModel.category)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(Consumer { onLoadStart?.invoke() })
				.doOnComplete(Action { onLoadSuccess?.invoke() })
				.doOnError(Consumer { onLoadError?.invoke() })
				.subscribe({ virtualResponse ->
					if (view.viewModel.focused) {
						firebasePerformanceWrapper.run {
							// The feed_load trace is tagged and stopped only while the view model
							// is focused.
							putTraceAttribute("feed_load", "from_cache", virtualResponse.cached.toString())
							
							stopTrace("feed_load")
						}
					}
					
					// Cached results are prepended to the current list. The cast requires
					// collectModels to be an ArrayList at runtime, or a ClassCastException is
					// thrown.
					if (virtualResponse.cached) {
						(view.viewModel.collectModels as ArrayList<CollectModel>).addAll(0, virtualResponse.collectList)
					} else {
						view.viewModel.collectModels = virtualResponse.collectList
						
						view.viewModel.apply {
							// This shadows the parameter; the branch follows the response's own
							// refreshing flag.
							val isRefreshing = virtualResponse.isRefreshing
							
							when {
								isRefreshing -> {
									enabled = false
									loadingMore = false
									keyword = androidResource.getString(R.string.collect_item_pull_message)
									pinned = false
								}
								
								virtualResponse.collectList.isNotEmpty() -> {
									enabled = true
									loadingMore = false
									
									// pinned true blocks loadMoreCollect, so a pinned feed waits
									// until pinned is cleared before paging further.
									if (virtualResponse.hasMore) {
										keyword = androidResource.getString(R.string.message_pull)
										pinned = true
									} else {
										keyword = null
										pinned = false
									}
								}
								
								else -> {
									enabled = false
									loadingMore = false
									keyword = androidResource.getString(R.string.message_pull)
									pinned = false
								}
							}
						}
					}
					
					// Passes -1 instead of a position, unlike refreshCollect and loadMoreCollect.
					view.showItems(insertWidgets(this, view.viewModel.collectModels), -1)
					
					view.showLoading()
				}, { error ->
					if (view.viewModel.focused) {
						firebasePerformanceWrapper.run {
							putTraceAttribute("feed_load", "load_status", "error")
							
							stopTrace("feed_load")
						}
					}
					
					// handleError is given 0 here, as in loadMoreCollect.
					handleError(error, 0)
				})
				.also { disposables.add(it) }
	}
	
	override fun loadMoreCollect() {
		if (view.viewModel.collectModels.isEmpty()) {
			return
		}
		
		// Continues only when it is not already loading more, not refreshing, enabled and not
		// pinned.
		if (!view.viewModel.let { !it.loadingMore && !it.refreshing && it.enabled && !it.pinned }) {
			return
		}
		
		// The page counter goes up before the request and is not changed on error.
		view.viewModel.page++
		
		val collection = view.viewModel.collectModels
		// The last loaded item's id is the cursor for the next page, and the refreshing argument
		// is always true.
		collectFeedRepository
				.fetchFeed(if (collection.isNotEmpty()) collection[collection.size - 1].id else null, true, view.viewModel.category)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(Consumer { view.viewModel.loadingMore = true })
				.doOnComplete(Action { view.viewModel.loadingMore = false })
				.doOnError(Consumer { view.viewModel.loadingMore = false })
				.subscribe({ response ->
					if (response.collectList.isEmpty()) {
						// An empty page turns off further paging until something sets enabled
						// again.
						view.viewModel.enabled = false
					} else {
						view.viewModel.enabled = true
						
						(view.viewModel.collectModels as ArrayList<CollectModel>).addAll(response.collectList)
						
						val items = insertWidgets(this, view.viewModel.collectModels)
						// indexOf finds the first new model among the mixed items by equality, so
						// the view can position on it.
						val index = items.indexOf(response.collectList[0])
						
						view.showItems(items, index)
					}
				}, { error ->
					handleError(error, 0)
				})
				.also { disposables.add(it) }
	}
	
	override fun loadNextPage() {
		// distinctUntilChanged skips repeated equal user values. Only a new value triggers a
		// non-refreshing reload.
		appUserObservable
				.distinctUntilChanged()
				.doOnNext(Consumer {
					loadCollects(false, null, null, null)
				})
				.subscribe().also { disposables.add(it) }
	}
	
	override fun onSwipeToRefreshPerformed() {
		view.viewModel.empty = false
		
		val o = view.viewModel.userWidget
		if (o != null) {
			// Re-running the click handlers rebuilds the widget fallbacks from the activity's
			// filtered lists before the reload.
			onUserWidgetClick(o)
		}
		
		view.viewModel.shopWidgetVisible = false
		
		val q = view.viewModel.shopWidget
		if (q != null) {
			onShopWidgetClick(q)
		}
		
		// pageView is sent only after a successful refresh, not on error.
		loadCollects(true, { view.viewModel.refreshing = true }, { view.viewModel.refreshing = false; pageView() }, { view.viewModel.refreshing = false })
	}
	
	override fun onTabSelected() {
		loadCollects(true, null, null, null)
	}
	
	override fun pageView() {
		view.viewModel.empty = false
		
		view.viewModel.shopWidgetVisible = false
		
		view.showError()
		
		// Resets paging to the first page for each page view.
		view.viewModel.page = 1
		
		// The category id as text, or empty when no category is selected.
		val gpc = view.viewModel.category?.id?.toString() ?: ""
		
		val param = roomRatTracker.createParam(view)
		param.putInt("login_status", roomRatTracker.getLoginStatus())
		param.putString("genre_select", roomRatTracker.formatGenre(gpc))
		
		rakutenSDKManager.fetchUser { model ->
			param.putString("rank", if (model != null) model.rank.toString() else null)
		}
		
		roomRatTracker.sendPageView(param.build())
	}
}
