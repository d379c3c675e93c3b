/*
 * Runs the flow for subscribing to a user's posts. subscribe checks whether the system allows
 * notifications, then asks the push service for the subscribed-post setting and shows either a
 * subscription bottom sheet or a warning dialog that leads to a settings screen. Screens open
 * through the navigation callback with a request code, and failures go to the error callback. The
 * login id and target user are stored by subscribe and updateUser and read later by the sheet, its
 * tracking and the user list. Dialogs and the sheet appear only while the fragment or activity can
 * show them.
 */
package unnamed

import retrofit2.Response
import okhttp3.MediaType
import okhttp3.ResponseBody
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.utils.NetworkUtil

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.valvilio.room.R
import com.valvilio.room.common.favoritefollow.SubscriptionBottomSheetDialog
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.model.UserModel
import com.valvilio.room.settings.notification.NotificationSettingsActivity
import java.net.UnknownHostException
import retrofit2.HttpException

class SubscriptionNotificationController(
    private val activityContext: Context,
    private val fragment: Fragment? = null,
    private val pushService: PushRegistrar,
    private val pushServiceErrorCallback: ((Throwable) -> Unit),
    private val navigateScreenCallback: ((intent: Intent, requestCode: Int) -> Unit),
    private val roomRatTracker: RoomRatTracker,
    private val trackable: Trackable,
) {
    /**
     * Holds the most recently created bottom sheet. It is kept after dismissal, so whether it is
     * open is judged by its visibility rather than by null.
     */
    private var subscriptionDialog: SubscriptionBottomSheetDialog? = null
    /**
     * Stays -1 until subscribe stores the caller's id, which the following-list intent then
     * carries.
     */
    private var loginUserId: Long = -1L
    private var userModel: UserModel? = null

    /**
     * Uses the fragment's child manager when a fragment was given. Otherwise the context must be a
     * FragmentActivity, or the cast throws.
     */
    private val fragmentManager: FragmentManager
        get() = fragment?.childFragmentManager
            ?: (activityContext as FragmentActivity).supportFragmentManager

    private fun openUserList() {
        val intent = UserListActivity.createIntent(
            activityContext,
            loginUserId,
            null,
            UserListAdapter.ListType.following
        )
        navigateScreenCallback.invoke(intent, 100)
    }

    private fun openNotificationSettings() {
        // Create an intent to open the app's notification settings
        val intent = Intent(activityContext, NotificationSettingsActivity::class.java)
        navigateScreenCallback.invoke(intent, 109)
    }

    private fun openSystemNotificationSettings() {
        // Goes to the system notification page for this app's package rather than to an in-app
        // screen.
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, activityContext.packageName)
        }
        navigateScreenCallback.invoke(intent, 900)
    }

    private fun isBottomSheetVisible(): Boolean {
        return subscriptionDialog?.isVisible == true
    }

    /**
     * Allows dialogs only while the host is at least STARTED, is not being removed, detached,
     * finishing or destroyed, and its fragment manager is alive.
     */
    private fun canShowDialog(): Boolean {
        val fm = fragmentManager
        return if (fragment != null) {
            fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    !fragment.isRemoving && !fragment.isDetached && !fm.isDestroyed
        } else {
            val activity = activityContext as FragmentActivity
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                    !activity.isFinishing &&
                    !activity.isDestroyed &&
                    !fm.isDestroyed
        }
    }

    private fun showDialog(
        @StringRes title: Int? = null,
        @StringRes message: Int,
        @StringRes actionBtn: Int,
        actionCallback : () -> Unit
    ){
        // Returns quietly. Callers still record their warning-shown event after this call either
        // way.
        if (!canShowDialog()) return

        val builder = RoomDialogBuilder(activityContext)
            .setMessage(message)
            .setPositiveButton(actionBtn) { _, _ -> actionCallback.invoke() }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }

        title?.let { builder.setTitle(it) }

        // The dialog is not cancelable, so it closes only through the action or Cancel button.
        builder
            .setCancelable(false)
            .show()
    }

    fun showMaxLimitDialog() {
        showDialog(
            message = R.string.subscription_reach_max_limit_message,
            actionBtn = R.string.subscription_reach_max_limit_change_button,
            actionCallback = ::openUserList
        )
        // The open bottom sheet serves as the trackable here, so this warning is recorded only if
        // a sheet has been created.
        subscriptionDialog?.run {
            trackWarningShown(this, "subscription_warning3")
        }
    }



    private fun showSubscriptionBottomSheet() {
        // A visible sheet blocks a second one, and a null userModel shows nothing.
        if (!canShowDialog() || isBottomSheetVisible()) return

        userModel?.let {
            subscriptionDialog = SubscriptionBottomSheetDialog(
                user = it,
                onClickCallback = ::onSubscribeChanged,
                reachLimitCallback = { showMaxLimitDialog() }
            )

            subscriptionDialog?.show(fragmentManager, "Subscription_Bell_Popup")
            trackBottomSheetShown()
        }
    }

    private fun trackWarningShown(trackable: Trackable, target: String) {
        roomRatTracker.trackAppear(trackable.ssc, trackable.pgn, target)
    }

    /**
     * Acts as the sheet's switch callback, reporting subscribe or unsubscribe with the sheet's ssc
     * and pgn and the current user.
     */
    private fun onSubscribeChanged(isSubscribed: Boolean) {
        subscriptionDialog?.run {
            roomRatTracker.trackClick(ssc, pgn, if (isSubscribed) "subscribe" else "unsubscribe", "user", userModel)
        }
    }

    private fun trackBottomSheetShown() {
        subscriptionDialog?.run {
            val trackParams = roomRatTracker.createTrackParams(this)
            roomRatTracker.addLoginAccountParams(trackParams, userModel)
            roomRatTracker.trackPageViewWithRef(trackParams.build())
        }
    }

    fun updateUser(user: UserModel) {
        userModel = user
        // Keeps an open sheet's switch in step with fresh user data.
        subscriptionDialog?.updateSwitchStatus(user.isFavoriteFollowing)
    }

    fun subscribe(
        loginUserId: Long,
        subscribeUser: UserModel?,
        showLoading : () -> Unit,
        hideLoading : () -> Unit
    ){
        // These are stored before any check so that later dialogs, the sheet and the user list see
        // this call's values.
        this.loginUserId = loginUserId
        userModel = subscribeUser

        // With system notifications off, the system-settings dialog appears and warning1 is
        // tracked with no network call.
        if (activityContext.areNotificationsEnabled()) {
            fetchSubscriptionStatus(
                showLoading,
                hideLoading,
                ::showSubscriptionBottomSheet,
                ::showAppNotificationWarning
            )
        } else {
            showDialog(
                title = R.string.subscription_system_notification_title,
                message = R.string.subscription_system_notification_message,
                actionBtn = R.string.subscription_system_notification_action,
                actionCallback = ::openSystemNotificationSettings
            )
            trackWarningShown(trackable, "subscription_warning1")
        }
    }

    private fun showAppNotificationWarning() {
        showDialog(
            title = R.string.subscription_app_notification_title,
            message = R.string.subscription_app_notification_message,
            actionBtn = R.string.subscription_app_notification_action,
            actionCallback = ::openNotificationSettings
        )
        trackWarningShown(trackable, "subscription_warning2")
    }

    private fun fetchSubscriptionStatus(
        showLoadingCallback : () -> Unit,
        hideLoadingCallback : () -> Unit,
        onActionCallback: () -> Unit,
        offActionCallback: () -> Unit,
    ) {
        // When offline, an UnknownHostException is reported before loading is shown, so no hide
        // call is owed.
        if (!NetworkUtil.isNetworkAvailable(activityContext)) {
            pushServiceErrorCallback.invoke(UnknownHostException("offline"))
            return
        }
        showLoadingCallback.invoke()

        // For example, a map with the subscribed-post type set to DENY leads to the in-app
        // settings warning, while a missing key or any other value opens the sheet. Errors are
        // reported as a synthetic HTTP 500, not the original cause.
        pushService.registerWithAuth(
            onSuccess = {
                hideLoadingCallback.invoke()

                val status = it[NotificationPushSetting.SUBSCRIBED_USER_POST.pushType.type]
                if (it.containsKey(NotificationPushSetting.SUBSCRIBED_USER_POST.pushType.type)
                    && status == AccessDecision.DENY
                ) {
                    offActionCallback.invoke()
                } else {
                    onActionCallback.invoke()
                }
            },
            onError = {
                hideLoadingCallback.invoke()

                val responseBody = ResponseBody.create(MediaType.parse("text/plain"), "Server Error")
                val response = Response.error<Any>(500, responseBody)
                val exception = HttpException(response)
                pushServiceErrorCallback.invoke(exception)
            }
        )
    }

    /**
     * Asks NotificationManager whether this app's notifications are enabled at system level.
     */
    private fun Context.areNotificationsEnabled(): Boolean {
        val notificationManager = getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        return notificationManager.areNotificationsEnabled()
    }
}
