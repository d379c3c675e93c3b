/*
 * Shows the rate-app popup as a view rather than an activity. The rate and skip buttons forward to
 * the presenter, which answers through launchIntent and dismiss. dismiss passes the event on to
 * whatever listener the host has set, and requestDismiss lets the host route a close through the
 * presenter's rate handling.
 */
package com.valvilio.room.misc.rate

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil

import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreView
import com.valvilio.room.databinding.ViewPopupAppRatingBinding

import unnamed.EmptyStateHolder
import unnamed.RateContract
import unnamed.RatePresenter
import unnamed.RateView

class RateAppView(context: Context) : CoreView<RateContract, EmptyStateHolder>(context), RateView {
    lateinit var binding: ViewPopupAppRatingBinding
    /**
     * Set by the host; while it is null, dismiss has no effect here.
     */
    var dismissListener: OnRateAppDismissListener? = null

    override fun contentViewCreated() {
        binding.tvRateAppButton.setOnClickListener {
            presenter.openStore()
        }
        binding.tvSkipRateAppButton.setOnClickListener {
            presenter.onSkipClicked()
        }
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_popup_app_rating,
            null,
            false
        )
        return binding.root
    }

    override fun createPresenter(): RateContract = RatePresenter(this)

    override fun getViewModelClass() = EmptyStateHolder::class.java

    override fun getSsc() = "notification"

    override fun getPgn() = "apprating"

    /**
     * Handles the intent.
     * @param intent The intent.
     */
    override fun launchIntent(intent: Intent) {
        (parentCoreView as Context).startActivity(intent)
    }

    override fun dismiss() {
        dismissListener?.onRateAppDismiss()
    }

    /**
     * Goes through presenter.onRateClicked instead of calling dismiss directly, so the presenter
     * decides how the popup closes.
     */
    fun requestDismiss() {
        presenter.onRateClicked()
    }

    interface OnRateAppDismissListener {
        fun onRateAppDismiss()
    }
}
