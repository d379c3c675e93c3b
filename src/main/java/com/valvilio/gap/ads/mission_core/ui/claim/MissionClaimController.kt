/*
 * Shows a claim view over the given activity and lets the claim flow drive it through the
 * IMissionClaimView methods. On a FragmentActivity the view lives inside a
 * MissionClaimDialogFragment found by the tag "MissionClaim". Otherwise a MissionClaimView is
 * added straight onto the activity content and kept in claimView. Every later call reaches the
 * view through getClaimView, which prefers the fragment's view and falls back to claimView. The
 * dialog starts non-cancelable with web view touches captured; finishClaim, failedClaim or
 * failedTokenExpireClaim then call showClaimDialog to unlock closing, and closeClaim or dismiss
 * end it.
 */
package com.valvilio.gap.ads.mission_core.ui.claim

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.helpers.EspressoIdlingResource
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule

/**
 * ## MissionClaimController
 *
 * MissionClaimController is a helper class that disguises [MissionClaimDialogFragment] which is showed in [Activity]
 * For embed SDK or not fragment-based case, it tries to embed [MissionClaimView] into activity
 *
 * @param achievementData Which achievement data are allowed to claim
 * @param eventCallback callback for the events of the claim view
 */
internal class MissionClaimController(
    private val activity: Activity,
    private val achievementData: MissionAchievementData,
    private val eventCallback: ((event: MissionClaimViewEvent) -> Unit)?,
) : IMissionClaimView {
    /**
     * Set only on the embedded path; it stays null while the view is hosted by the dialog
     * fragment.
     */
    private var claimView: MissionClaimView? = null
    /**
     * Becomes true in showClaimDialog; closeClaim ignores every call made before that.
     */
    var shown = false

    var flowListener: MissionClaimFlowListener? = null

    /**
     * Tells a user close from a programmatic one. closeClaim clears it before dismissing the
     * dialog, so the dismiss callback then skips the closeClaimView event and DismissByUser.
     */
    var claimActive = false

    init {
        this.claimActive = true

        // Marks the app busy for the idling resource counter; showClaimDialog decrements it once a
        // result is displayed.
        EspressoIdlingResource.increment()

        if (activity is FragmentActivity) {
            val fm: FragmentManager = activity.supportFragmentManager

            // The fragment runs this callback from onDismiss unless its state is saved. The flow
            // listener hears of each such close, but the event and DismissByUser fire only while
            // claimActive is still true.
            ClaimDialogFactory.createDialog(
                eventCallback = eventCallback,
                dismissCallback = {
                    flowListener?.missionClaimClosed(achievementData, getStatus())

                    if (claimActive) {
                        SdkModuleApi.sendEvent(EventItem.createItem("closeClaimView"))
                        eventCallback?.invoke(DismissByUser)
                    }
                },
            ).also {
                // The fragment's show override falls back to a state-loss commit if the manager
                // has already saved state.
                it.show(
                    fm,
                    "MissionClaim",
                )

                RewardSDKModule.updateClaimPresent(achievementData)

                // Set after show so back presses and the fragment's own close controls do nothing
                // until showClaimDialog makes it cancelable.
                it.isCancelable = false
            }
        } else {
            MissionClaimView(activity).run {
                // Fills the whole content area, so the view root acts as a full-screen overlay; a
                // tap on the root or the close image counts as a user dismissal.
                activity.addContentView(this, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ))

                binding.root.setBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_background))
                // closeClaim here only notifies the flow listener once shown is true; taking the
                // view off the activity is left to dismiss.
                binding.root.setOnClickListener {
                    SdkModuleApi.sendEvent(EventItem.createItem("closeClaimView"))
                    eventCallback?.invoke(DismissByUser)
                    closeClaim()
                }

                binding.closeImage.setOnClickListener {
                    SdkModuleApi.sendEvent(EventItem.createItem("closeClaimView"))
                    eventCallback?.invoke(DismissByUser)
                    closeClaim()
                }

                this.eventCallback = eventCallback

                RewardSDKModule.updateClaimPresent(achievementData)
                claimView = this
            }
        }
    }

    /**
     * Show all components of Mission Claim view : ad, deeplink & close button
     */
    fun showClaimDialog() {
        this.shown = true
        ((activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("MissionClaim") as? MissionClaimDialogFragment)?.apply {
            isCancelable = true
        }
        getClaimView()?.showHomeLink()
        // Releasing touch interception lets the user use the web view once a result is on screen.
        getClaimView()?.setTouchInterception(false)
        EspressoIdlingResource.decrement()
    }

    /**
     * Get view for the Mission Claim
     *
     * @return The [MissionClaimView] that is inflated, if it is in embed mode, it would return the one in activity page
     */
    fun getClaimView(): MissionClaimView? {
        // When no fragment is found under the tag, the embedded claimView is returned instead,
        // which may also be null.
        return ((activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("MissionClaim") as? MissionClaimDialogFragment)?.getClaimView()
            ?: claimView
    }

    override fun closeClaim() {
        if (this.shown) {
            ((activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("MissionClaim") as? MissionClaimDialogFragment)?.dialog?.run {
                // Cleared before dismiss so the dismiss callback treats this as a programmatic
                // close.
                claimActive = false
                dismiss()
            }

            // The embedded path has no dismiss callback, so the flow listener is told here, with
            // the view's current status.
            claimView?.run {
                flowListener?.missionClaimClosed(achievementData, status)
            }
        }
    }

    override fun dismiss() {
        // Unbinding uses whichever view getClaimView finds, but parent removal applies only to the
        // embedded view, since the dialog owns its content.
        getClaimView()?.run {
            RewardDebugLog.d("FullScreenAd", "Destroy View")
            unbindServiceConnection()
        }

        claimView?.run {
            val parent = this.parent

            if (parent != null && parent is ViewGroup) {
                parent.removeView(this)
            }
        }
    }

    override fun failedClaim() {
        // Each result method sets the title first, then showClaimDialog reveals the close
        // controls.
        getClaimView()?.run {
            showError()
        }
        showClaimDialog()
    }

    override fun failedTokenExpireClaim() {
        // An expired token leaves the title unchanged; only the close controls are revealed.
        showClaimDialog()
    }

    override fun finishClaim() {
        getClaimView()?.run {
            this.showSuccess()
        }
        showClaimDialog()
    }

    override fun getStatus(): RakutenRewardClaimStatus {
        // Falls back to NOTYET when no view is found.
        return getClaimView()?.run {
            this.status
        } ?: RakutenRewardClaimStatus.NOTYET
    }

    override fun loadAd(loadAd: Boolean) {
        // true starts the ad request and shows the web sheet and loading bar; false hides both.
        // enableAd is recorded so a restored dialog keeps the same choice.
        if (loadAd) {
            getClaimView()?.run {
                loadAdContent()
            }
        }

        getClaimView()?.apply {
            enableAd = loadAd

            binding.webSheet.visibility = if (loadAd) View.VISIBLE else View.GONE

            binding.adLoadingBar.visibility = if (loadAd) View.VISIBLE else View.GONE
        }
    }

    override fun setMissionClaimFlowListener(listener: MissionClaimFlowListener?) {
        this.flowListener = listener
    }

    override fun setStatus(status: RakutenRewardClaimStatus) {
        // Only the stored value changes; the title is left as it is.
        getClaimView()?.run {
            this.status = status
        }
    }
}
