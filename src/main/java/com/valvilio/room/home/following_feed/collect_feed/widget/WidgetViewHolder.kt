/*
 * Binds one widget cell, either a see-more cell or an item with an image and a name, and reports
 * clicks to the listener and the tracker. Its image loader, resources and tracker are injected
 * from the app's component during construction, so they are set before any bind. It also serves as
 * the Trackable whose page name and section build the tracked target element.
 */
package com.valvilio.room.home.following_feed.collect_feed.widget

import android.content.res.Resources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter.WidgetType
import com.valvilio.room.model.WidgetItemModel
import javax.inject.Inject
import unnamed.ImageLoader3
import unnamed.RoomRatTracker
import unnamed.Trackable
import unnamed.WidgetItemBinding
import com.valvilio.room.common.view.setOnSingleClickListener

class WidgetViewHolder(
  private val binding: WidgetItemBinding,
  private val widgetType: WidgetType,
  private val listener: WidgetClickListener,
  private val homeABTestingLabel: String
) : RecyclerView.ViewHolder(binding.root), Trackable {

  @Inject lateinit var imageLoader: ImageLoader3

  @Inject lateinit var resources: Resources

  @Inject lateinit var roomRatTracker: RoomRatTracker

  init {
    RoomApp.netComponent.inject(this)
  }

  override fun getPgn(): String {
    // With label "B" the page name is "feed_itemB", so the target element becomes
    // "feed:feed_itemB.userlink" for a user widget.
    return "feed_item" + homeABTestingLabel
  }

  override fun getSsc(): String {
    return "feed"
  }

    fun bind(isSeeMoreView: Boolean, item: WidgetItemModel?) {
        // Both branches set all three views, because a recycled holder may have shown the other
        // kind of cell.
        when {
            isSeeMoreView -> {
                // show see more only
                binding.ivWidgetItemImage.isVisible = false
                binding.tvWidgetItemName.isVisible = false
                binding.layoutSeeMore.isVisible = true
            }

            else -> {
                // show the normal layout
                binding.ivWidgetItemImage.isVisible = true
                binding.tvWidgetItemName.isVisible = true
                binding.layoutSeeMore.isVisible = false
            }
        }

        // Each bind replaces the listener, which captures this bind's item and see-more flag.
        binding.cellContainer.setOnSingleClickListener {
            when {
                isSeeMoreView -> {
                    trackSeeMoreClick()
                    listener.onSeeMoreClicked(widgetType)
                }

                else -> {
                    // Clicks on an item without a usable URL do nothing; this check also excludes
                    // null, which the !! below relies on.
                    if (!item?.url.isNullOrBlank()) {
                        listener.onItemClicked(item?.url!!)
                        trackItemClick()
                    }
                }
            }
        }

        item?.let { widgetItem ->
            when {
                // A non-blank URL loads circle-cropped at the user image size in both dimensions;
                // otherwise the default profile drawable is set directly.
                widgetItem.imageUrl.isNullOrBlank().not() -> imageLoader
                    .with(binding.root.context)
                    .load(item.imageUrl)
                    .override(resources.getDimensionPixelSize(R.dimen.widget_user_image_size), resources.getDimensionPixelSize(R.dimen.widget_user_image_size))
                    .circleCrop()
                    .placeholder(R.drawable.user_profile)
                    .error(R.drawable.user_profile)
                    .into(binding.ivWidgetItemImage)

                else -> binding.ivWidgetItemImage.setImageResource(R.drawable.user_profile)
            }

            // A null name clears the text so a reused view does not show the previous name.
            widgetItem.name?.let {
                binding.tvWidgetItemName.text = it
            } ?: run { binding.tvWidgetItemName.text = "" }
        }
    }

    private fun getLinkType(): String {
        return if(widgetType == WidgetType.USER) "userlink" else "shoplink"
    }

    private fun trackItemClick() {
        with(roomRatTracker.createTrackParams(this)) {
            setTargetElement("${getSsc()}:${getPgn()}.${getLinkType()}")
            putStringProp("login_status", roomRatTracker.getLoginStatus())
            val params = build()
            roomRatTracker.updateRefFromParams(params)
            roomRatTracker.trackClickParams(params)
        }
    }

    fun trackSeeMoreClick() {
        // This only updates the ref from the built params; unlike trackItemClick, no click is
        // sent.
        with(roomRatTracker.createTrackParams(this)) {
            roomRatTracker.updateRefFromParams(build())
        }
    }
}
