/*
 * Builds and binds the row shared by user and shop widgets: a title, a horizontal list of items
 * and a See All view. onCreateViewHolder inflates the layout and adds edge-aware spacing plus a
 * scroll listener. onBindViewHolder makes the row span the outer grid, attaches the subclass
 * adapter and reads the title, hasMore and items from the model. It resubmits the items only when
 * they differ from what the adapter holds. hasMore is one field for the whole delegate: each bind
 * overwrites it, and every row's scroll listener reads it.
 */
package com.valvilio.room.myfeed.item_feed

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.view.setOnSingleClickListener
import com.valvilio.room.databinding.LayoutUserWidgetBinding
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.UserWidgetModel
import com.valvilio.room.model.WidgetItemModel
import com.valvilio.room.services.analytics.rat.RatSectionTrackable
import unnamed.RoomRatTracker
import com.valvilio.room.utils.RecyclerViewPositionHelper
import com.valvilio.room.widget.WidgetAdapter
import javax.inject.Inject

/**
 * Creates common widget view.
 */
abstract class WidgetAdapterDelegate(private val context: Context) : AbsListItemAdapterDelegate<Any,
    Any, RecyclerView.ViewHolder>(), RatSectionTrackable {

    interface WidgetClickListener {
        fun onSeeAllClicked()

        fun onItemClicked(item: String)
    }

    /** Returns the section name used when tracking this widget. */
    abstract fun getWidgetType() : String

    /** Submit items to widget adapter. */
    abstract fun submitItems(items: List<WidgetItemModel>, addPlaceholder: Boolean)

    /** Sub class should override to provide widget adapters. */
    abstract fun getAdapter(): WidgetAdapter

    /** Handle See All click event. */
    abstract fun onSeeAllClicked()

    /**
     * Filled by the injection call in init, so it is set before trackImpression or trackClick can
     * run.
     */
    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    /**
     * Not assigned; each view holder uses its own binding, looked up from its root view.
     */
    private lateinit var binding: LayoutUserWidgetBinding
    private lateinit var positionHelper: RecyclerViewPositionHelper
    private var hasMore = false

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: LayoutUserWidgetBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_user_widget,
                parent, false)
        val recyclerView = binding.mboundView4
        // Each row gets its own helper on its own inner list, and the scroll listener below
        // captures it.
        val positionHelper = RecyclerViewPositionHelper(recyclerView)
        binding.mboundView4.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacing = context.resources.getDimensionPixelSize(R.dimen.feed_item_user_widget_item_space)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                val itemPosition: Int = parent.getChildAdapterPosition(view)
                // Example with spacing 16 and five items: position 0 gets 16 left and 8 right,
                // position 4 gets 8 left and 16 right, and the others get 8 on each side.
                // Neighbours end up 16 apart. A single item only takes the first branch.
                if (itemPosition == 0) {
                    outRect.left = spacing
                    outRect.right = spacing / 2
                } else if (itemPosition == parent.adapter?.itemCount?.minus(1) ?: -1) {
                    outRect.left = spacing / 2
                    outRect.right = spacing
                } else {
                    outRect.left = spacing / 2
                    outRect.right = spacing / 2
                }
            }
        })
        binding.mboundView4.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 5 items plus the placeholder, itemCount is 6, so See All hides while
                // position 5 is visible and shows again otherwise. Without more items, the
                // listener leaves the visibility as bind set it.
                if (hasMore) {
                    val position = positionHelper.findLastVisibleItemPosition()
                    if (position == getAdapter().itemCount - 1) {
                        binding.mboundView3.visibility = View.GONE
                    } else {
                        binding.mboundView3.visibility = View.VISIBLE
                    }
                }
            }
        })

        return WidgetViewHolder(binding.root)
    }

    override fun onBindViewHolder(model: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val view : WidgetViewHolder = holder as WidgetViewHolder
        // The holder keeps only the root view, so the binding is looked up from it. This relies on
        // onCreateViewHolder having inflated the row through DataBindingUtil.
        val binding = DataBindingUtil.getBinding<LayoutUserWidgetBinding>(view.root)!!
        val layoutParams = view.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // The widget row takes the whole width of the outer staggered grid, not a single column.
        layoutParams.isFullSpan = true
        binding.mboundView3.setOnSingleClickListener { onSeeAllClicked() }
        // Every row of this delegate gets the one adapter from the subclass.
        binding.mboundView4.adapter = getAdapter()
        var title : String? = null
        var users = emptyList<WidgetItemModel>()
        if (model is UserWidgetModel) {
            title = model.title
            hasMore = model.hasMore
            if (model.users != null) {
                users = model.users!!
            }
        } else if (model is ShopWidgetModel) {
            title = model.title
            hasMore = model.hasMore
            if (model.shops != null) {
                users = model.shops!!
            }
        }
        // INVISIBLE rather than GONE keeps the title's space, so the layout does not shift.
        if (title.isNullOrEmpty()) {
            binding.mboundView2.visibility = View.INVISIBLE
        } else {
            binding.mboundView2.visibility = View.VISIBLE
            binding.mboundView2.text = title
        }

        var currentList : List<Any>? = getAdapter().getItems()
        // Example: 5 users with hasMore means the adapter holds 6 items, so only the first 5 are
        // compared. Any other size counts as changed, which null represents.
        if (currentList != null && currentList.size == users.size + (if (hasMore) 1 else 0)) {
            // compare only the users of the current list, not the placeholder
            currentList = currentList.subList(0, users.size)
        } else {
            currentList = null
        }
        // An empty model list never clears what the adapter already holds. An equal list skips the
        // reload.
        if (users.isNotEmpty() && currentList != users) {
            submitItems(users, hasMore)
            getAdapter().notifyDataSetChanged()
        }
        // Set from this model on every bind. The scroll listener can hide it again later.
        binding.mboundView3.visibility = if (hasMore) View.VISIBLE else View.GONE
    }

    override fun getSsc(): String {
        return "feed"
    }

    /** Track impression event for this widget. */
    fun trackImpression() {
        // Reports the appearance with the section "feed", the subclass page name and the widget
        // type.
        roomRatTracker.trackAppear(getSsc(), getPgn(), getWidgetType())
    }

    /** Track click event for See All. */
    protected fun trackClick() {
        val ratParam = RoomRatTracker.createParam(this)
        roomRatTracker.trackClickParams(ratParam.build())
    }

    class WidgetViewHolder(val root: View) : RecyclerView.ViewHolder(root)
}
