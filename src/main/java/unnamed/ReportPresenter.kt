package unnamed

import com.valvilio.room.RoomApp
import com.valvilio.room.services.api.ReportApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Sends a report on a post or user. On success the report is tracked and the screen closes;
 * a failure goes through the common error handling and the screen stays for another try.
 */
class ReportPresenter(view: CoordinateActivityView) : ApiPresenter<CoordinateActivityView>(view),
    ItemListener {

    @Inject
    lateinit var reportApi: ReportApi

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * selectedItemId is the adapter's reason state: 0 for "other" (sent with the note), otherwise
     * the 1-based reason.
     */
    override fun onItemSelected(id: Long, selectedItemId: Int, note: String) {
        subscriptions.add(
            reportApi.reportObject(id, selectedItemId, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoadingDialog(null) }
                .subscribe({
                    roomRatTracker.trackReportInappropriate(
                        view.getSourceScreenSsc(),
                        view.ssc,
                        view.pgn,
                        getReportReason(selectedItemId, note)
                    )
                    view.finishActivity()
                }, { throwable ->
                    view.hideLoadingDialog()
                    handleThrowable(throwable, 0)
                })
        )
    }

    companion object {
        /**
         * The tracked report option for a reason state: 0 gives "other:<note>", 1 to 4 the listed
         * reasons in list order, anything else "".
         */
        fun getReportReason(selectedReason: Int, reportText: String): String {
            return when (selectedReason) {
                0 -> "other:$reportText"
                1 -> "spam"
                2 -> "sexual"
                3 -> "violent"
                4 -> "abuse"
                else -> ""
            }
        }
    }
}
