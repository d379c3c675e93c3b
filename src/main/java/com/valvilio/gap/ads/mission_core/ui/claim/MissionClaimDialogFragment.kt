/*
 * Hosts a MissionClaimView in a title-less Dialog with a transparent window, built anew in each
 * onCreateDialog. The close image, and in portrait a finger-up on the scroll root, dismiss the
 * dialog only while isCancelable is true, which MissionClaimController sets once a result is
 * shown. Claim status and enableAd are written in onSaveInstanceState and read back in
 * onCreateDialog, so a recreated dialog shows the same success or failure. stateSaved keeps
 * onDismiss from firing dismissCallback while state is saved, and onResume clears it again.
 */
package com.valvilio.gap.ads.mission_core.ui.claim

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus

/**
 * ## MissionClaimDialogFragment
 *
 * A fragment dialog which includes full-screen webview with ad contents. Which is the claim display
 *
 *
 */
internal class MissionClaimDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateDialog; getClaimView and onSaveInstanceState need that to have run
     * first.
     */
    private lateinit var claimView: MissionClaimView
    /**
     * Plain fields, not written to the Bundle; retainInstance in onCreate keeps this instance, and
     * so these values, across configuration changes.
     */
    var dismissCallback: (() -> Unit)? = null
    private var stateSaved = false
    var eventCallback: ((event: MissionClaimViewEvent) -> Unit)? = null

    companion object {
        const val STYLE = 0
    }

    fun getClaimView(): MissionClaimView {
        return claimView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A new view is made for each dialog, so a restored status has to be reapplied below.
        val claimView = requireContext().let { MissionClaimView(it) }
        claimView.eventCallback = eventCallback
        this.claimView = claimView

        getClaimView().binding.closeImage.setOnClickListener {
            if (this.isCancelable) {
                dialog?.dismiss()
            }
        }

        // In portrait a tap ending anywhere on the scroll root closes the dialog once it is
        // cancelable; ACTION_UP is consumed, other events pass on.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getClaimView().binding.rootScroll.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (this.isCancelable) {
                        dialog?.dismiss()
                    }
                    true
                } else {
                    false
                }
            }
        }

        if (savedInstanceState != null) {
            // A restored finished claim lets the user close the dialog.
            savedInstanceState.getString("claimStatus")?.let {
                // Defaults to true when the key is absent.
                val enableAd = savedInstanceState.getBoolean("enableAd", true)
                // The saved value comes from status.name, so valueOf maps it back to the same
                // constant.
                when (RakutenRewardClaimStatus.valueOf(it)) {
                    // SUCCESS restores the success title and close control and frees web view
                    // touches. With a saved enableAd of false, for example, the web sheet and
                    // loading bar stay hidden and loadAdContent is skipped.
                    RakutenRewardClaimStatus.SUCCESS -> {
                        isCancelable = true
                        getClaimView().run {
                            status = RakutenRewardClaimStatus.SUCCESS
                            showSuccess()
                            showHomeLink()

                            getClaimView().apply {
                                this.enableAd = enableAd

                                binding.webSheet.visibility = if (enableAd) View.VISIBLE else View.GONE

                                binding.adLoadingBar.visibility = if (enableAd) View.VISIBLE else View.GONE
                            }
                        }
                        getClaimView().setTouchInterception(false)

                        if (enableAd) {
                            getClaimView().loadAdContent()
                        }
                    }

                    // FAIL restores the error title and close control only; the ad settings are
                    // not reapplied and web view touches stay captured.
                    RakutenRewardClaimStatus.FAIL -> {
                        isCancelable = true
                        getClaimView().run {
                            status = RakutenRewardClaimStatus.FAIL
                            showError()
                            showHomeLink()
                        }
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }

        return Dialog(requireContext()).apply {
            // requestWindowFeature has to come before setContentView, or the window rejects it.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(getClaimView())
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Only a dismissal outside a saved state reports a close, and it does so after
        // super.onDismiss.
        if (!stateSaved) {
            this.eventCallback = null
            dismissCallback?.invoke()
        }
    }

    override fun onResume() {
        super.onResume()

        // A saved state ends once the fragment resumes, so a later dismissal counts again.
        stateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Keys that onCreateDialog reads back; the enum is stored by name.
        outState.putString("claimStatus", getClaimView().status.name)
        outState.putBoolean("enableAd", getClaimView().enableAd)

        stateSaved = true
    }

    override fun show(
        manager: FragmentManager,
        tag: String?,
    ) {
        // super.show commits normally, which throws IllegalStateException once the manager has
        // saved state; the fallback adds the same fragment with a state-loss commit so the claim
        // still appears.
        try {
            super.show(manager, tag)
        } catch (ex: IllegalStateException) {
            manager.beginTransaction().add(
                this,
                tag,
            ).commitAllowingStateLoss()
        }
    }
}
