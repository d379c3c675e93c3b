/*
 * Backs the feedback form: it prefills subject, message and contact from a stored inquiry
 * description, looks up the user's email, and posts the inquiry. Dependencies are injected inside
 * onCancel rather than at construction, so onCancel has to run before loadEmail or submit, or
 * their lateinit fields are still unset. Both network calls run on the io scheduler and deliver on
 * the main thread. Each shows loading on subscribe and refreshes the view when it ends either way,
 * and its disposable is added to the presenter's disposables.
 */
package com.valvilio.room.misc.feedback

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.AndroidResource
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.model.InquiryDescModel
import com.valvilio.room.model.NotificationSettingsModel
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.services.api.AskApi
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.sso.SessionService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import javax.inject.Inject

/**
 * AppFeedbackPresenter to respond to user input from the AppFeedbackView and update the UI
 *
 * @property sharedPreferenceRepository injected possibly for storing settings
 * @property askApi Non-blocking API to send server ask request
 * @property userApi Non-blocking API to fetch mail address from server
 * @property sessionService Manages the sessions of the user
 * @property resources AndroidResource for access to string
 * @param mvpView - view to be set
 */
class AppFeedbackPresenter internal constructor(mvpView: FeedbackMvp.View) : CorePresenter<FeedbackMvp.View>(mvpView), FeedbackMvp.Presenter {

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var askApi: AskApi

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var sessionService: SessionService

    @Inject
    lateinit var resources: AndroidResource

    override fun onCancel() {
        RoomApp.netComponent.inject(this)

        // Reads the InquiryDescModel stored under inquiry_desc_key in pref_key_pay_load. When
        // nothing is stored, or a field is null, subject and message fall back to string resources
        // and contact stays null.
        val inquiryModel: InquiryDescModel? = sharedPreferenceRepository.getObject("pref_key_pay_load", "inquiry_desc_key", InquiryDescModel::class.java)
        view.viewModel.subject = inquiryModel?.button ?: resources.getString(R.string.inquiry_description_feedback_for_products)
        view.viewModel.message = inquiryModel?.message ?: resources.getString(R.string.inquiry_description_description)
        view.viewModel.contact = inquiryModel?.url
    }

    override fun loadEmail() {
        // Requests settings for the current app user's id. On success response.data is cast to
        // NotificationSettingsModel and its email is shown; any error is ignored, so only the
        // refresh happens.
        val disp = userApi.getNotificationSettings(sessionService.getAppUser().id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { view.showLoading(null) })
            .doFinally(Action { view.refresh() })
            .subscribe(Consumer { response ->
                view.showEmail((response.data as NotificationSettingsModel).email)
            }, Consumer { _ ->
                // noop
            })
        disposables.add(disp)
    }

    override fun submit(name: String, email: String, category: String, note: String) {
        val responseDisposable = askApi.postInquiry(name, email, category, note)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { view.showLoading(null) })
            .doFinally(Action { view.refresh() })
            .subscribe(Consumer {
                // On success the progress is shown and hidden at once, and then the success state
                // is shown.
                view.showProgress()
                view.hideProgress()
                view.showSuccess()
            }, Consumer { throwable ->
                if (throwable !is HttpException) {
                    // Errors without an HTTP response, such as connection failures, get the
                    // generic failure message.
                    view.showMessage(R.string.alert_inquiry_failed)
                    return@Consumer
                }
                // The error body is parsed for its messageCode, and R139 is checked first. A code
                // holding both R139 and R145 therefore gives the closed-inquiry message, and any
                // other code gives the generic one.
                val error = ApiError.parse(throwable.response())
                val msgId =
                    if (error.messageCode.contains("R139")) {
                        R.string.alert_inquiry_confirmed_closed
                    } else if (error.messageCode.contains("R145")) {
                        R.string.alert_inquiry_duplicated
                    } else {
                        R.string.alert_inquiry_failed
                    }
                view.showMessage(msgId)
            })
        disposables.add(responseDisposable)
    }

}
