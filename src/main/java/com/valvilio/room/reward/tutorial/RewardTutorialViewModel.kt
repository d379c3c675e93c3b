/*
 * Supplies tutorial pages to the activity and sends its analytics events. loadPages publishes the
 * provider's page list through LiveData. onCtaClick tracks the applicable action and then
 * refreshes the reward manager. trackScreenView sends a page view carrying the current user's id
 * and type. Both tracking paths read trackable, so setTrackable must be called before either one,
 * or the lateinit access throws.
 */
package com.valvilio.room.reward.tutorial

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import javax.inject.Inject
import unnamed.RewardManager
import unnamed.RewardTutorialPage
import unnamed.RoomRatTracker
import unnamed.SessionManager
import unnamed.TutorialPageProvider
import unnamed.Trackable

class RewardTutorialViewModel(app: Application) : BaseAndroidViewModel(app) {

    @Inject
    lateinit var rewardManager: RewardManager

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    private val pages = MutableLiveData<List<RewardTutorialPage>>()
    private val pageProvider = TutorialPageProvider()

    init {
        // Injection runs at construction, before any method can touch the managers or the tracker.
        RoomApp.netComponent.inject(this)
    }

    private lateinit var trackable: Trackable

    fun getPages(): MutableLiveData<List<RewardTutorialPage>> {
        return pages
    }

    fun loadPages() {
        pages.value = pageProvider.tutorialPages
    }

    fun onCtaClick() {
        // The action is chosen from readiness: a ready manager gives "agreement", and otherwise
        // the action is "dashboard".
        trackAction(
            if (rewardManager.isReady()) {
                "agreement"
            } else {
                "dashboard"
            }
        )
        // Refresh runs after tracking, so the tracked action reflects the state before this click.
        rewardManager.refresh()
    }

    private fun trackAction(action: String) {
        roomRatTracker.createTrackParams(trackable).apply {
            putStringProp(
                "account_id",
                if ((authManager.getSessionUserId() ?: -1L) > 0L) {
                    authManager.getSessionUserId().toString()
                } else {
                    ""
                }
            )
            // For example, with pgn "rewardtutorial" and a ready manager, the target is
            // ref.rewardtutorial.agreement.
            setTargetElement("${roomRatTracker.ref}.${trackable.pgn}.$action")
        }.also { params ->
            roomRatTracker.trackClickParams(params.build())
        }
    }

    fun trackScreenView() {
        roomRatTracker.createTrackParamsWithStatus(trackable).also { params ->
            var accountId = ""
            var accountType = ""
            authManager.getCurrentUser().also { userModel ->
                if (userModel != null) {
                    accountId = userModel.id.toString()
                    // With a null user both values stay empty, and a user without a type sends an
                    // empty type.
                    accountType = userModel.type?.name ?: ""
                }
            }
            params.putStringOrEmpty("account_type", accountType)
            params.putStringOrEmpty("account_id", accountId)
        }.also {
            roomRatTracker.trackPageViewWithRef(it.build())
        }
    }

    fun setTrackable(trackable: Trackable) {
        this.trackable = trackable
    }
}
