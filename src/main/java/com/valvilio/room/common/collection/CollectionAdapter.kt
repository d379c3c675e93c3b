/*
 * Shows a list of collections, each drawn by a CollectionView that the adapter sets up on bind. On
 * bind, each row gets a like listener. When the listener reports a like or unlike, it writes the
 * new state into the shared AsyncCache under the signed-in user's id and under the default user's
 * id, then redraws that row. The signed-in user's id comes from a subscription to the injected
 * AppUser stream, which is started in init and disposed when the adapter leaves its RecyclerView.
 */
package com.valvilio.room.common.collection

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import com.valvilio.room.RoomApp
import com.valvilio.room.model.CollectionModel
import javax.inject.Inject
import unnamed.AppUser
import unnamed.AppUtils
import com.valvilio.room.services.data.cache.AsyncCache
import unnamed.CollectionViewHolder
import unnamed.ItemListAdapter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class CollectionAdapter(
  private val activity: Activity,
  private val fragment: Fragment?,
  private val showUser: Boolean,
  private val ratCollectionAdapterCallback: CollectionAdapter.LikeCallback,
  private val showIcons: Boolean?
) :
  ItemListAdapter<CollectionModel, CollectionViewHolder>(activity) {
  @Inject
  lateinit var cache: AsyncCache<Any>
  @Inject
  lateinit var appUser: Observable<AppUser>
  private val disposable: Disposable

  private var collectionView: CollectionView? = null

  /**
   * Stays -1 until the user stream emits. While it is not positive, the cache writes keyed by the
   * signed-in user are skipped.
   */
  @Volatile
  private var appUserId: Long = -1


  interface LikeCallback {
    fun onLikeChanged(isLiked: Boolean,  model: CollectionModel?)
  }

  // All items share a single view type
  override fun getItemViewType(position: Int): Int {
    return 93
  }

  override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
    val model: CollectionModel? = getItem(position)
    if (model != null) {
      holder.collectionView.setupCollection(
        activity, fragment, holder.adapterPosition, model,
        showUser, showIcons ?: true,  ratCollectionAdapterCallback
        ,object :CollectionView.LikeListener {
          override fun onCollectionLiked(collection: CollectionModel) {
            // The default user's cache gets a copy marked not liked, with the same like count. The
            // signed-in user's cache gets the liked collection itself.
            val unlikedCollection= CollectionModel().apply {
              id=collection.id
              isLiked=false
              likes=collection.likes
            }
            if (appUserId > 0) {
              AppUtils.updateCollectionCaches(
                cache, appUserId,
                collection
              )
            }
            AppUtils.updateCollectionCaches(
              cache, AppUser.DEFAULT.id,
              unlikedCollection
            )
            refreshItem(collection =collection)
          }
          // On failure no cache is written. Redrawing the row shows whatever like state the model
          // now holds.
          override fun onCollectionLikedError(collection: CollectionModel) {
            refreshItem(collection =collection)
          }
          override fun onCollectionUnliked(collection: CollectionModel) {
            if (appUserId > 0) {
              AppUtils.updateCollectionCaches(
                cache, appUserId,
                collection
              )
            }
            // After an unlike, both cache keys receive the same unliked model.
            AppUtils.updateCollectionCaches(
              cache, AppUser.DEFAULT.id,
              collection
            )
            refreshItem(collection =collection)
          }
          override fun onCollectionUnlikedError(collection: CollectionModel) {
            refreshItem(collection =collection)
          }

        });
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
    // The field is overwritten for every new holder, so it only ever refers to the most recently
    // created view.
    collectionView=CollectionView(activity)
    return CollectionViewHolder(collectionView!!)
  }

  override fun onViewRecycled(holder: CollectionViewHolder) {
    super.onViewRecycled(holder)
    // Stops loading work on a view that is about to be reused for another item.
    holder.collectionView.cancelLoading()
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    // The subscription is not restarted if the adapter is attached again, so appUserId then keeps
    // its last value.
    disposable.dispose()
  }

  fun removeItem(deleteItem: CollectionModel?):Boolean {
    if (deleteItem != null) {
      val items = this.items
      if (items != null) {
        for (i in 0 until items.size) {
          // Items are matched by id, and only the first match is removed before returning true.
          if (items[i].id == deleteItem.id) {
            items.removeAt(i)

            return true
          }
        }
      }
    }
    return false
  }

  fun refreshItem(collection: CollectionModel?) {
    // Does nothing when the collection is null or not in the list.
    if (contains(item = collection)) {
      notifyItemChanged(indexOf(item = collection))
    }
  }


  init {
    val component = RoomApp.netComponent
    component.inject(this)
    // The subscription stores each emitted user id and has no result or error handler.
    disposable=appUser.doOnNext ({ appUser: AppUser -> appUserId = appUser.id }).subscribe()
  }
}
