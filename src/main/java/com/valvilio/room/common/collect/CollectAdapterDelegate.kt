/*
 * Plugs CollectModel items into a list adapter built from adapter delegates. isForViewType claims
 * only CollectModel items. onCreateViewHolder wraps a new CollectView in a CollectViewHolder.
 * onBindViewHolder passes the constructor's flags and listeners, the item and its adapter position
 * to CollectView.bind. The companion helper numbers the CollectModel entries in a mixed list.
 */
package com.valvilio.room.common.collect

import android.app.Activity
import android.text.util.Linkify
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.valvilio.room.model.CollectModel
import com.valvilio.room.utils.ImageCacheUtil
import com.valvilio.room.utils.URLSpanNoUnderline

class CollectAdapterDelegate(private val activity: Activity,
                                      private val fragment: Fragment?,
                                      private val showLikeButton: Boolean,
                                      private val showCommentButton: Boolean,
                                      private val showShareButton: Boolean,
                                      private val showRootUser: Boolean,
                                      private val showTimestamp: Boolean,
                                      private val showImages: Boolean,
                                      private val showDeleteButton: Boolean,
                                      private val trackingCallback: CollectAdapter.TrackingCallback?,
                                      private val linkFilter: Linkify.TransformFilter?,
                                      private val urlClickListener: URLSpanNoUnderline.UrlSpanClickListener?,
                                      private val likeCountListener: CollectAdapter.OnLikeCountChangeListener?,
                                      private val rootUserClickListener: CollectAdapter.OnClickRootUserListener?)
    : AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>() {
    /**
     * Holds only the most recently created view; binding reads the view from the holder instead.
     */
    private var collectView: CollectView? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        collectView = CollectView(activity)
        return CollectViewHolder(collectView!!)
    }

    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Both casts rely on isForViewType having sent only CollectModel items here; any other
        // item would throw ClassCastException.
        val collect = item as CollectModel
        val revyHolder = viewHolder as CollectViewHolder
        val view = revyHolder.view

        view.setAnimationEnabled(false)
        // The adapter position is also passed to ImageCacheUtil.shouldCache to decide image
        // caching; the literal false and null fill bind parameters this delegate does not
        // configure.
        view.bind(activity, fragment, showCommentButton, showLikeButton, showRootUser,
                showShareButton, showTimestamp, showImages, showDeleteButton, false, ImageCacheUtil.shouldCache(revyHolder.adapterPosition),
                linkFilter, urlClickListener, null, trackingCallback, likeCountListener,
                rootUserClickListener, collect, revyHolder.adapterPosition)


    }


    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is CollectModel
    }

    companion object {
        /**
         * Sets itemRanking to a 1-based rank counted over CollectModel entries only, so other
         * items neither get a rank nor use one up. For example, in [header, A, ad, B], A gets 1
         * and B gets 2. A null list is left alone.
         */
        fun assignRankings(list: List<*>?) {
            if (list == null) {
                return
            }

            var i: Int
            val n = list.size
            var index = 0
            i = 0
            while (i < n) {
                if (list[i] is CollectModel) {
                    (list[i] as CollectModel).itemRanking = index + 1
                    index++
                }
                i++
            }
        }

    }
}
