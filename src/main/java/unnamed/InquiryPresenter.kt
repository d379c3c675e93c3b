package unnamed

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository

import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.InquiryDescModel
import com.valvilio.room.model.NotificationSettingsModel
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 0)
class InquiryPresenter(view: InquiryView) : ApiPresenter<InquiryView>(view), InquiryContract {

    lateinit var sessionService: SessionService

    lateinit var askApi: AskApi

    lateinit var userApi: UserFeedbackAskApi

    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    lateinit var resources: ResourceProvider

    override fun submitInquiry(name: String, email: String, category: String, note: String) {
        subscriptions.add(
            askApi.postInquiry(name, email, category, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog(null) }
                .doFinally { view.hideLoadingDialog() }
                .subscribe({
                    view.onSubmitSuccess()
                    view.onSubmitFinished()
                }, { tr ->
                    if (tr !is HttpException) {
                        view.showErrorDialog(R.string.feedback_post_error)
                        view.setSubmitEnabled(true)
                        return@subscribe
                    }

                    val apiError: ApiError = ApiError.parse(tr.response())

                    // contains is used and R139 is checked first, so a code holding both shows the
                    // R139 message.
                    if (apiError.messageCode.contains("R139")) {
                        view.showErrorDialog(R.string.error_r139)
                    } else if (apiError.messageCode.contains("R145")) {
                        view.showErrorDialog(R.string.error_r145)
                    } else {
                        view.showErrorDialog(R.string.feedback_post_error)
                    }

                    // Submit is re-enabled after every failure. On success it is left as it is.
                    view.setSubmitEnabled(true)
                })
        )
    }

    override fun onViewAttached() {
        // Injection happens here, so the lateinit fields cannot be used before the view is
        // attached.
        RoomApp.netComponent.injectInquiryPresenter(this)

        val payload: InquiryDescModel? = sharedPreferenceRepository.getObject(
            "pref_key_pay_load",
            "inquiry_desc_key",
            InquiryDescModel::class.java
        )

        // Each missing payload field falls back to a string resource. The image URL has no
        // fallback and may stay null.
        view.viewModel.setLabel(payload?.button ?: resources.getString(R.string.feedback_contact_us))
        view.viewModel.setDescription(payload?.message ?: resources.getString(R.string.feedback_hint))
        view.viewModel.setImageUrl(payload?.url)
    }

    override fun loadNotificationSettings() {
        subscriptions.add(
            userApi.getNotificationSettings(sessionService.appUser.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog(null) }
                .doFinally { view.hideLoadingDialog() }
                .subscribe(
                    { response ->
                        val model: NotificationSettingsModel =
                            response.data as NotificationSettingsModel
                        // Errors are ignored, so the email field is left unchanged when loading
                        // fails.
                        view.setEmail(model.email)
                    },
                    { }
                )
        )
    }
}
