/*
 * Presents the inquiry form: it fills the form text from cached preferences, posts inquiries and
 * prefills the user's email from notification settings. Both network calls run on the io scheduler
 * and deliver results on the main thread. Their disposables go into the shared subscriptions
 * container, and each call shows a loading dialog while it runs. The injected fields are only
 * usable after onViewAttached has run injection.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.InquiryDescModel
import com.valvilio.room.model.NotificationSettingsModel
import com.valvilio.room.services.api.AskApi
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.sso.SessionService
import javax.inject.Inject
import retrofit2.HttpException
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 0)
class InquiryPresenter(view: InquiryView) : ApiPresenter<InquiryView>(view), InquiryContract {

    @Inject
    lateinit var sessionService: SessionService

    @Inject
    lateinit var askApi: AskApi

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var resources: ResourceProvider

    override fun submitInquiry(name: String, email: String, category: String, note: String) {
        // The loading dialog opens on subscribe, and doFinally hides it after success, failure or
        // disposal.
        subscriptions.add(
            askApi.postInquiry(name, email, category, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog(null) }
                .doFinally { view.hideLoadingDialog() }
                .subscribe({
                    // The success dialog is shown before the form is cleared. Send is not
                    // re-enabled on this path.
                    view.showPostSuccessDialog()
                    view.resetForm()
                }, { tr ->
                    if (tr !is HttpException) {
                        // Non-HTTP failures, such as a connection error, have no server body to
                        // parse, so they get the generic message.
                        view.showErrorDialog(R.string.feedback_post_error)
                        view.setSendEnabled(true)
                        return@subscribe
                    }

                    // Reads the server's error body to find which message code was returned.
                    val apiError: ApiError = ApiError.parse(tr.response())

                    // These are substring checks made in order, so a code list holding both R139
                    // and R145 shows the R139 message.
                    if (apiError.messageCode.contains("R139")) {
                        view.showErrorDialog(R.string.error_r139)
                    } else if (apiError.messageCode.contains("R145")) {
                        view.showErrorDialog(R.string.error_r145)
                    } else {
                        view.showErrorDialog(R.string.feedback_post_error)
                    }

                    // Every HTTP failure re-enables sending after its dialog, whichever message
                    // was chosen.
                    view.setSendEnabled(true)
                })
        )
    }

    override fun onViewAttached() {
        // This must run before the lateinit fields below are read, or they throw
        // UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)

        // Returns null when nothing is cached under this key, and the fallbacks below cover that
        // case.
        val payload: InquiryDescModel? = sharedPreferenceRepository.getObject(
            "pref_key_pay_load",
            "inquiry_desc_key",
            InquiryDescModel::class.java
        )

        // Each field falls back on its own. A payload with a message but no button still gets the
        // contact-us label.
        view.viewModel.label = payload?.button ?: resources.getStringOrNull(R.string.feedback_contact_us)
        view.viewModel.description = payload?.message ?: resources.getStringOrNull(R.string.feedback_hint)
        // This has no fallback, so the image URL stays null without a payload.
        view.viewModel.imageUrl = payload?.url
    }

    override fun loadNotificationSettings() {
        // The error handler is empty, so on failure the email field stays unchanged and only the
        // loading dialog closes.
        subscriptions.add(
            userApi.getNotificationSettings(sessionService.appUser.userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog(null) }
                .doFinally { view.hideLoadingDialog() }
                .subscribe(
                    { response ->
                        val model: NotificationSettingsModel =
                            response.data as NotificationSettingsModel
                        view.setEmailId(model.email)
                    },
                    { }
                )
        )
    }
}
