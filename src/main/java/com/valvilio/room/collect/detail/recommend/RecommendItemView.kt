/*
 * Builds one recommended item cell. It injects an image loader, inflates a data-bound layout tied
 * to its view model, and creates a presenter that decides when the cell is filled. setupUi reads
 * the view model's item and shows its image or a fallback and its formatted price. It also sets a
 * click handler that sends the item through the presenter to the adapter's listener.
 * createContentView must run before setupUi, because binding is a lateinit assigned there.
 */
package com.valvilio.room.collect.detail.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreView
import javax.inject.Inject
import unnamed.AppUtils
import com.valvilio.room.databinding.CellRecommendItemBinding
import unnamed.ImageLoader3
import unnamed.ViewModelHost2

class RecommendItemView constructor(context: Context,
                                    val parent: ViewGroup,
                                    val listener: RecommendItemAdapter.OnItemClickedListener)
    : CoreView<RecommendItemPresenter, RecommendItemViewModel>(context), ViewModelHost2
{
    init {
        RoomApp.netComponent.inject(this)
    }

    @Inject lateinit var imageLoader: ImageLoader3

    private lateinit var binding: CellRecommendItemBinding

    //region setup
    override fun getViewModelClass() = RecommendItemViewModel::class.java
    override fun contentViewCreated() {}

    override fun createPresenter(): RecommendItemPresenter {
        return RecommendItemPresenterImpl(this)
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.cell_recommend_item, parent, false
        )
        binding.setViewModel(viewModel)
        return binding.root
    }
    //endregion

    override fun setupUi() {
        // Without an item, nothing is drawn and no click handler is set.
        val model = viewModel.recommendItem ?: return
        val imageUrl = model.imageUrl
        // A URL made only of spaces or control characters counts as missing
        if (imageUrl == null || imageUrl.trim { it <= ' ' }.isEmpty()) {
            binding.itemImage.setImageResource(R.drawable.common_no_image)
        } else {
            imageLoader
                .with(context)
                .load(model.imageUrl)
                .placeholder(R.drawable.common_no_image)
                .into(binding.itemImage)
        }
        binding.price.text = AppUtils.formatPrice(resources, model.price, model.hasPriceRange)
        // The handler captures this model, so a new item needs another setupUi call before clicks
        // report it.
        binding.container.setOnClickListener { presenter.openItem(listener, model) }
    }
}
