package com.valvilio.room.misc.withdrawdetail

import android.content.res.Resources
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.model.ReasonModel
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SessionService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Withdraw reasons and the account deletion for [WithdrawDetailMvp.View]; the legacy graph
 * (NetworkComponent) injects it.
 */
class WithdrawDetailPresenter(view: WithdrawDetailMvp.View) :
    CorePresenter<WithdrawDetailMvp.View>(view), WithdrawDetailMvp.Presenter {

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager

    @Inject
    lateinit var sessionService: SessionService

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Each reason's id is its index in the string array; all start unchecked.
     */
    override fun loadReasons() {
        resources.getStringArray(R.array.withdraw_reason).forEachIndexed { index, name ->
            view.viewModel.reasons.add(ReasonModel(index, name, false))
        }
    }

    /**
     * Collects the checked reasons as 1-based ids, the form the server takes.
     */
    override fun confirmWithdraw() {
        view.viewModel.reasonIndexes.clear()
        for (reason in view.viewModel.reasons) {
            if (reason.isChecked) {
                view.viewModel.reasonIndexes.add(reason.id + 1)
            }
        }
    }

    /**
     * On success the session is logged out and the main screen opens with the logout and
     * withdraw flags; a failure goes through the common error handling.
     */
    override fun submitWithdraw(reasonId: String, reason: String) {
        disposables.add(
            userApi.deleteUser(sessionService.appUser.userId, reasonId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showProgress() }
                .doFinally { view.hideProgress() }
                .subscribe({
                    rakutenSDKManager.logout {
                        view.launchIntent(
                            RakutenSDKManager.createMainIntent(view.context)
                                .putExtra("log_out", true)
                                .putExtra("user_withdraw", true)
                        )
                    }
                }, { throwable -> handleError(throwable, 0) })
        )
    }
}
