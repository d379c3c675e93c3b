/*
 * Draws one widget cell from its WidgetViewModel. It inflates cell_widget_user and forwards taps
 * to WidgetPresenter.refresh. Once a lifecycle owner is attached, it observes the view model's
 * LiveData to switch between the item and see-more layouts, load the image and set the name.
 * binding is lateinit, so contentViewCreated and the observers require createContentView to have
 * run first.
 */
package com.valvilio.room.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.common.view.setOnSingleClickListener
import com.valvilio.room.databinding.CellWidgetUserBinding
import com.squareup.picasso.Picasso
import javax.inject.Inject

class WidgetView(
    context: Context,
    private val parentView: ViewGroup,
    private val widgetType: WidgetAdapter.WidgetType
) : CoreView<WidgetMvp.Presenter, WidgetViewModel>(context), WidgetMvp.View {

    @Inject
    lateinit var picasso: Picasso

    private lateinit var binding: CellWidgetUserBinding

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun createContentView(): View {
        // attachToParent is false because RecyclerView attaches the returned root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.cell_widget_user, parentView, false)

        return binding.root
    }

    override fun contentViewCreated() {
        binding.cardWidgetUser.setOnSingleClickListener {
            presenter.refresh()
        }
    }

    override fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner) {
        getViewModel().visible.observe(lifecycleOwner, Observer { isVisible ->
            val isSeeMore = isVisible == true
            // The see-more state hides the image and name and shows only the see-more container;
            // any other value, including null, shows the item.
            binding.ivWidgetItemImage.visibility = if (isSeeMore) View.GONE else View.VISIBLE
            binding.tvWidgetItemName.visibility = if (isSeeMore) View.GONE else View.VISIBLE
            binding.llSeeMoreContainer.visibility = if (isSeeMore) View.VISIBLE else View.GONE
        })

        getViewModel().title.observe(lifecycleOwner, Observer { imageUrl ->
            if (imageUrl.isNullOrBlank()) {
                // A null or blank URL sets the fallback drawable directly without a Picasso
                // request.
                binding.ivWidgetItemImage.setImageResource(R.drawable.ic_collect)
            } else {
                // Scales the image to fit a square whose sides both use the avatar width
                // dimension, and shows the same drawable while loading and on failure.
                picasso
                    .load(imageUrl)
                    .centerInside()
                    .resizeDimen(
                        R.dimen.item_feed_card_circular_avatar_width,
                        R.dimen.item_feed_card_circular_avatar_width
                    )
                    .placeholder(R.drawable.ic_collect)
                    .error(R.drawable.ic_collect)
                    .into(binding.ivWidgetItemImage)

            }
        })

        getViewModel().subtitle.observe(lifecycleOwner, Observer { name ->
            name?.let {
                binding.tvWidgetItemName.text = it
            }
        })
    }

    /**
     * USER gives "userlink" and SHOP gives "shoplink"; WidgetPresenter appends this to the
     * tracking target element.
     */
    override fun getTargetElement(): String =
        if(widgetType == WidgetAdapter.WidgetType.USER) "userlink" else "shoplink"

    override fun getPgn(): String {
        return "feed_item"
    }

    override fun getSsc(): String {
        return "feed"
    }

    // The Java contract's getter for the view model BaseView holds.
    override fun getViewModel(): WidgetViewModel = viewModel

    override fun getViewModelClass(): Class<WidgetViewModel> {
        return WidgetViewModel::class.java
    }

    /**
     * Each view builds its own presenter, bound to this view so refresh can read its view model.
     */
    override fun createPresenter(): WidgetMvp.Presenter = WidgetPresenter(this)
}
