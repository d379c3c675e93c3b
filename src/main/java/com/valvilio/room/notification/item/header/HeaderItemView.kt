/*
 * Shows the notifications header. createView inflates the header layout with data binding, and
 * bindViewModel registers a callback that copies the view model's title into the header text view.
 * createView must run before any viewModel property change reaches that callback, because the
 * callback writes through the lateinit binding and would throw if it were still unset.
 */
package com.valvilio.room.notification.item.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.valvilio.room.R
import com.valvilio.room.common.mvp.base.ViewOnPropertyChangeCallback
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.databinding.HeaderNotificationsBinding
import com.valvilio.room.BR

class HeaderItemView(context: Context, attrs: AttributeSet?) : CoreView(context, attrs), HeaderItemMVP.View {

    private lateinit var binding: HeaderNotificationsBinding

    override fun createPresenter() = HeaderItemPresenter(this)

    override fun createView(): View {
        // The layout is inflated with a null parent and attachToRoot false, so the returned root
        // is not attached to any parent here.
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.header_notifications, null, false)
        return binding.root
    }

    /**
     * This casts the inherited viewModel and throws ClassCastException if anything other than a
     * HeaderItemViewModel was assigned.
     */
    val typedViewModel: HeaderItemViewModel
        get() = viewModel as HeaderItemViewModel

    /**
     * This is the class that typedViewModel's cast relies on.
     */
    override fun getViewModelClass() = HeaderItemViewModel::class.java

    override fun bindViewModel() {
        // The title is copied only when the viewModel property changes; until then the header
        // keeps its inflated text.
        typedViewModel.addOnPropertyChangedCallback(object : ViewOnPropertyChangeCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Binding id of the bound view model property
                if (propertyId == BR.viewModel) {
                    binding.tvNotificationsHeader.text = typedViewModel.title
                }
            }
        })
    }
}
