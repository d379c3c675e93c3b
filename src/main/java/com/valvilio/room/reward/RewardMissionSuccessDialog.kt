/*
 * Builds a reward dialog from an optional title and icon URL, and reports its appearance and
 * clicks to the analytics tracker. The constructor injects dependencies, inflates the binding,
 * wraps it in an AlertDialog and wires both buttons, so the dialog is fully built before show() is
 * called. show() logs an appear event and then displays the dialog. The dashboard button logs a
 * click, notifies the listener and dismisses. The close button only dismisses. Every event takes
 * its page name and ssc from the Trackable overrides at the bottom.
 */
package com.valvilio.room.reward

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import javax.inject.Inject
import unnamed.AnalyticsParams
import unnamed.ImageLoader3
import unnamed.RewardMissionSuccessBinding
import unnamed.RoomRatTracker
import unnamed.SessionManager
import unnamed.Trackable

class RewardMissionSuccessDialog(
    private val context: Context,
    title: String?,
    iconUrl: String?,
    private val listener: RewardMissionSuccessListener?
) : Trackable {

    interface RewardMissionSuccessListener {
        fun onClaimReward()
    }

    private var binding: RewardMissionSuccessBinding? = null
    private var dialog: AlertDialog? = null

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var imageLoader: ImageLoader3

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        // Injection must run first, because bindContent below uses imageLoader, and reading a
        // lateinit property before it is set throws.
        RoomApp.netComponent.inject(this)
        binding = RewardMissionSuccessBinding.inflate(LayoutInflater.from(context))
        dialog = AlertDialog.Builder(context, R.style.RoomTheme_Base_Dialog_Reward)
            .setView(binding!!.root)
            .create()

        bindContent(title, iconUrl)
        setClickListeners()
    }

    private fun bindContent(title: String?, iconUrl: String?) {
        // A null title keeps the layout's own text, and a null icon URL skips image loading
        // entirely.
        title?.let { binding?.titleText?.text = it }
        iconUrl?.let {
            binding?.iconImage?.let { iconView ->
                imageLoader.with(context)
                    .load(it)
                    // The app's default for loaded images: source and result both cached on disk.
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iconView)
            }
        }
    }

    fun show() {
        trackShown()
        dialog?.show()
    }

    private fun trackShown() {
        val params = AnalyticsParams().apply {
            setSsc(ssc)
            setPageName(pgn)
            // The appear target is ref plus "rewardsuccess", whereas click targets add pgn and the
            // action, for example ref.rewardsuccess.dashboard.
            setTargetElement("${roomRatTracker.ref}.rewardsuccess")
            putStringProp("account_id", authManager.getSessionUserId().toString())
        }.build()
        roomRatTracker.trackAppearParams(params)
    }

    private fun trackAction(action: String) {
        val params = AnalyticsParams().apply {
            setSsc(ssc)
            setPageName(pgn)
            setTargetElement("${roomRatTracker.ref}.$pgn.$action")
            putStringProp("account_id", authManager.getSessionUserId().toString())
        }.build()
        roomRatTracker.trackClickParams(params)
    }

    /**
     * The click is tracked and the listener notified before the dialog is dismissed.
     */
    private fun onDashboardClicked() {
        trackAction("dashboard")
        listener?.onClaimReward()
        dialog?.dismiss()
    }

    private fun setClickListeners() {
        binding?.let {
            it.dashboardButton.setOnClickListener {
                onDashboardClicked()
            }
            it.closeButton.setOnClickListener {
                // Closing sends no analytics event and does not call the listener.
                dialog?.dismiss()
            }
        }
    }

    /**
     * Also the middle segment of click target elements built in trackAction.
     */
    override fun getPgn(): String = "rewardsuccess"

    override fun getSsc(): String = "reward"
}
