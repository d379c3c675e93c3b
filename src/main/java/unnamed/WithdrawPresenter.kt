/*
 * Drives the withdraw screen. On construction it injects its dependencies, and init fills the
 * reason list from a string array. populateReasons gathers the checked reasons before the content
 * reloads. submitWithdraw calls deleteUser on the io scheduler and handles the outcome on the main
 * thread. On success it clears the session, runs cleanup and opens the main screen with logout
 * flags. On failure it hides the progress and closes the dialog.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.model.ReasonModel
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.sso.SessionService
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class WithdrawPresenter(view: ScreenContract) : ApiPresenter<ScreenContract>(view),
    WithdrawContract {

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var sessionService: SessionService

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var logoutHelper: AppCleanupManager

    @Inject
    lateinit var resource: Resources

    init {
        RoomApp.netComponent.inject(this)
    }

    private fun showLoading(disposable: Disposable) {
        view.showLoadingDialog(null)
    }

    private fun hideLoading() {
        view.hideLoadingDialog()
    }

    private fun onWithdrawSuccess(response: ApiResponse<*>) {
        hideLoading()
        // Runs in viewModelScope, so the session clearing, cleanup and navigation are tied to the
        // view model's lifetime and run one after another.
        view.viewModel.viewModelScope.launch {
            authManager.clearSessionData()
            logoutHelper.cleanup()
            val intent = IntentFactory.mainIntent(view.getActivityContext())
                .putExtra("log_out", true)
                .putExtra("user_withdraw", true)
            view.handleIntent(intent)
        }
    }

    private fun onWithdrawError(e: Throwable) {
        // doOnDispose does not run when the call fails: the progress would stay over the screen.
        hideLoading()
        view.dismissDialog()
    }

    override fun populateReasons() {
        // Collected anew on each tap, so a declined confirmation leaves no ids behind.
        view.viewModel.selectedReasonIds.clear()
        for(item in view.viewModel.reasons){
            if(item.isChecked){
                // The id sent on is the list index plus one, so the first entry of the string
                // array (index 0) becomes 1.
                view.viewModel.selectedReasonIds.add(item.id + 1)
            }
        }
        // The content reloads only when at least one reason is checked; otherwise the screen stays
        // as it is.
        if(view.viewModel.selectedReasonIds.size > 0) {
            view.reloadContent()
        }
    }

    override fun init() {
        val reasonValues = resource.getStringArray(R.array.withdraw_reason)
        reasonValues.forEachIndexed{ index, s ->
            view.viewModel.reasons.add(ReasonModel(index, s, false))
        }
    }

    override fun submitWithdraw(reasons: String, note: String) {
        val disposable: Disposable = userApi.deleteUser(sessionService.appUser.userId, reasons, note)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::showLoading)
            .doOnDispose(this::hideLoading)
            .subscribe(this::onWithdrawSuccess, this::onWithdrawError)
        // Adding the call to subscriptions lets the presenter cancel it later, and doOnDispose
        // then hides the loading dialog.
        subscriptions.add(disposable)
    }
}
