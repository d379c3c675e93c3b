/*
 * Renders one news notification cell. createView inflates the cell layout. bindViewModel registers
 * a callback that, on each viewModel property change, refreshes the cell from the news model: the
 * Picasso thumbnail, the text, the icon, the date and the read-state background. It then routes
 * clicks to the presenter. The presenter is created by this view and reads typedViewModel and
 * fragment back from it at click time, so fragment has to be set before a click can open anything.
 */
package com.valvilio.room.notification.item.news

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.base.ViewOnPropertyChangeCallback
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.databinding.CellNewsBinding
import com.valvilio.room.model.PictureModel
import com.valvilio.room.services.sso.SSOManager
import com.squareup.picasso.Picasso
import javax.inject.Inject
import com.valvilio.room.BR

class NewsItemView(context: Context, attrs: AttributeSet?) : CoreView(context, attrs), NewsItemMVP.View {

    /**
     * The owner of this view assigns it. While it is null, the presenter's startForResult and
     * startIntent do nothing.
     */
    internal var fragment: Fragment? = null
    lateinit var picasso: Picasso
        @Inject set
    lateinit var ssoManager: SSOManager
        @Inject set

    init {
        // Injection fills picasso, which the binding callback uses to load thumbnails.
        RoomApp.netComponent.inject(this)
    }

    private lateinit var binding: CellNewsBinding

    val typedViewModel: NewsItemViewModel
        get() = viewModel as NewsItemViewModel

    override fun getViewModelClass() = NewsItemViewModel::class.java

    override fun createPresenter() = NewsItemPresenter(this)

    override fun createView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cell_news, null, false)
        return binding.root
    }

    override fun bindViewModel() {
        typedViewModel.addOnPropertyChangedCallback(object : ViewOnPropertyChangeCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Binding id of the bound view model property
                if (propertyId == BR.viewModel) {
                    // The thumbnail is null both when the model is missing and when it has no
                    // image.
                    val imageRightThumb: PictureModel? = typedViewModel.newsModel?.imageThumbnail
                    // With no thumbnail, ivImageLeft is cleared and any pending load is cancelled.
                    if (imageRightThumb != null) {
                        // The news placeholder shows while the image loads and stays in place if
                        // the load fails.
                        picasso.load(imageRightThumb.getScaledDownUrlString())
                                .placeholder(R.drawable.news_placeholder)
                                .error(R.drawable.news_placeholder)
                                .into(binding.ivImageLeft)
                    } else {
                        picasso.cancelRequest(binding.ivImageLeft)
                        binding.ivImageLeft.setImageDrawable(null)
                    }

                    // The right image container is hidden on every update, whatever the model
                    // holds.
                    binding.imageRightContainer.visibility = View.GONE

                    binding.tvContent.text = typedViewModel.newsModel?.text
                    binding.ivMiniIcon.setImageResource(R.drawable.icon_news)

                    // Without a start time, tvDate keeps whatever text it already had.
                    typedViewModel.newsModel?.startTime?.let {
                        binding.tvDate.text = (presenter as NewsItemMVP.Presenter).formatDate(it)
                    }

                    // Unread items get the white_90 background and read items get white. With no
                    // model, the background is left unchanged.
                    typedViewModel.newsModel?.let {
                        if (!it.isFlgRead) {
                            binding.clContainer.setBackgroundColor(context.resources.getColor(R.color.white_90))
                        } else {
                            binding.clContainer.setBackgroundColor(context.resources.getColor(R.color.white))
                        }
                    }

                    // A new listener replaces the old one on each update. The click reads the
                    // current model when it happens, not the model present at bind time.
                    binding.clContainer.setOnClickListener {
                        (presenter as NewsItemMVP.Presenter).onItemClicked()
                    }
                }
            }
        })
    }
}
