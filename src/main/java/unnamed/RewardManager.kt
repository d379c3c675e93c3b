package unnamed

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

/**
 * Rewards contract; sendAction reports a user action, such as a like, against a target id.
 */
interface RewardManager {
    fun init()
    fun clear()

    fun refresh()
    fun handleResult(data: Intent?)

    val rewardCount: Int
    fun isReady(): Boolean
    fun bind(lifecycleOwner: LifecycleOwner, activity: AppCompatActivity, isRebind: Boolean = false)
    fun unbind()
    fun showRewardDialog(activity: AppCompatActivity)
    fun hideRewardDialog(activity: AppCompatActivity)

    fun sendAction(actionType: ActionKeys.ActionType, targetId: String)
    fun setCookie(cookie: String)

    // Opens the rewards SDK portal (the dashboard), asking consent first where still needed.
    fun openRewardPortal()
}
