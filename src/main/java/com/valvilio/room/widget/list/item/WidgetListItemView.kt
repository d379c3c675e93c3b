/*
 * List cell for one user or shop entry of a feed widget: it inflates its layout as a full-width
 * RecyclerView row, binds six LiveData fields of its view model to image, text and visibility
 * changes, and asks its presenter to dismiss when the row is tapped. Injection runs in init, so
 * the image loader is ready before any binding. The binding field is assigned in
 * createContentView, and the click hookup and every bind method read it, so they must run after
 * that call.
 */
package com.valvilio.room.widget.list.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.home.following_feed.collect_feed.widget.WidgetAdapter
import javax.inject.Inject
import unnamed.CellWidgetUserListBinding
import unnamed.CollectFeedWidgetPresenter
import unnamed.CollectFeedWidgetViewModel
import unnamed.Dismissable
import unnamed.ImageLoader3
import com.valvilio.room.common.view.setOnSingleClickListener
import unnamed.ViewModelScreen

@SuppressLint("ViewConstructor")
class WidgetListItemView(
    context: Context
) : CoreView<Dismissable, CollectFeedWidgetViewModel>(context), ViewModelScreen {
    @Inject
    lateinit var imageLoader: ImageLoader3
    private lateinit var binding: CellWidgetUserListBinding

    init {
        // Fills imageLoader at construction; bindUserImage and bindUserRankIcon dereference it.
        RoomApp.netComponent.inject(this)
    }

    override fun getPgn(): String = "feed_item"

    override fun getSsc(): String = "feed"

    override fun getViewModelClass(): Class<CollectFeedWidgetViewModel> {
        return CollectFeedWidgetViewModel::class.java
    }

    override fun createPresenter(): Dismissable {
        return CollectFeedWidgetPresenter(this)
    }

    override fun createContentView(): View {
        val mInflater = LayoutInflater.from(context)
        // Inflated with no parent, so no layout params come from a parent; the RecyclerView params
        // below make the row full width and as tall as its content.
        binding = CellWidgetUserListBinding.inflate(mInflater, null, false)
        binding.root.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return binding.root
    }

    override fun contentViewCreated() {
        binding.widgetUserItemContainer.setOnSingleClickListener { v -> onItemClicked(v) }
    }

    /**
     * Observers are tied to the given owner, so updates stop when its lifecycle ends. Property
     * names differ from what they feed: primaryText carries the user image URL, tertiaryText the
     * rank icon URL, countText the user name, subtitle the shop name and actionText the label.
     */
    override fun onLifecycleOwnerAttached(viewLifecycleOwner: LifecycleOwner) {
        viewModel.primaryText.observe(viewLifecycleOwner, Observer { url: String? ->
            bindUserImage(url)
        })
        viewModel.secondaryText.observe(viewLifecycleOwner, Observer { description: String? ->
            bindDescription(description)
        })
        viewModel.tertiaryText.observe(viewLifecycleOwner, Observer { url: String? ->
            bindUserRankIcon(url)
        })
        viewModel.countText.observe(viewLifecycleOwner, Observer { userName: String? ->
            bindUserName(userName)
        })
        viewModel.subtitle.observe(viewLifecycleOwner, Observer { shopName: String? ->
            bindShopName(shopName)
        })
        viewModel.actionText.observe(viewLifecycleOwner, Observer { label: String? ->
            bindLabel(label)
        })
    }

     /*
    * UI bindings
    * */
    private fun bindLabel(text: String?) {
        // Null or blank hides the whole label container, not just the text.
        if (text.isNullOrBlank()) {
            binding.labelContainer.visibility = GONE
        } else {
            binding.tvLabel.text =  text
            binding.labelContainer.visibility = VISIBLE
        }
    }

    private fun bindShopName(text: String?) {
        binding.tvShopName.text = text
        // Visibility follows widgetType, not the text: for a SHOP widget the user info container
        // is hidden even when a shop name arrives.
        binding.userInfoContainer.visibility =
            if (viewModel.widgetType == WidgetAdapter.WidgetType.SHOP) GONE else VISIBLE
    }

    private fun bindUserName(text: String?) {
        binding.tvUserName.text = text
        // The shop name view is shown or hidden here, on user name updates, and not in
        // bindShopName; for a USER widget it is hidden.
        binding.tvShopName.visibility =
            if (viewModel.widgetType == WidgetAdapter.WidgetType.USER) GONE else VISIBLE
    }

    private fun bindUserRankIcon(text: String?) {
        if (text.isNullOrBlank()) {
            binding.ivUserRankIcon.visibility = GONE
        } else {
            binding.ivUserRankIcon.visibility = VISIBLE
            // The icon is loaded at a fixed square size taken from the rank-size dimension.
            this.imageLoader.with(context).load(text).override(resources.getDimensionPixelSize(R.dimen.widget_user_list_user_rank_size), resources.getDimensionPixelSize(R.dimen.widget_user_list_user_rank_size))
                .into(binding.ivUserRankIcon)
        }
    }

    private fun bindDescription(text: String?) {
        // Null keeps the previous description, while an empty string clears it.
        if (text != null) {
            binding.tvDescription.text = text
        }
    }

    private fun bindUserImage(text: String?) {
        if (text.isNullOrBlank()) {
            // Null or blank URLs show the local user_profile drawable, which also serves as the
            // placeholder while a real URL loads.
            binding.ivUserImage.setImageResource(R.drawable.user_profile)
        } else {
            this.imageLoader.with(context).load(text).override(resources.getDimensionPixelSize(R.dimen.widget_user_list_image_size), resources.getDimensionPixelSize(R.dimen.widget_user_list_image_size))
                .circleCrop().placeholder(R.drawable.user_profile).into(binding.ivUserImage)
        }
    }

    private fun onItemClicked(it: View) {
        // The clicked view is not used; any tap on the container dismisses through the presenter.
        presenter.dismiss()
    }
}
