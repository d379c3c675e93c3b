/*
 * Builds a list of month entries for the user to pick from and returns the chosen one to the
 * caller. createIntent packs the registration date, the earlier selection and an end timestamp,
 * and contentViewCreated unpacks them into the SelectedDateHolder view model before calling
 * presenter.refresh. The RecyclerView adapter is attached only in onComplete, which also works out
 * which row counts as selected. A row click finishes with RESULT_OK and the model; back finishes
 * with RESULT_CANCELED.
 */
package com.valvilio.room.affiliate.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.common.BackButtonListener
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.model.AffiliateDateModel
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic
import com.valvilio.room.databinding.AffiliateListActivityBinding
import com.valvilio.room.affiliate.list.AffiliateListPresenter
import unnamed.AppUtils
import unnamed.CompletionListener
import unnamed.Refreshable
import unnamed.SelectedDateHolder
import unnamed.Trackable

/**
 * Shows the months from the user's registration date up to the end date.
 * The month the user picks is returned as the activity result.
 */
class AffiliateListActivity : CoreActivity<Refreshable, SelectedDateHolder>(), CompletionListener, AffiliateItemClickListener,
    Trackable {

    /**
     * Assigned in createContentView and read in onComplete; touching it before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AffiliateListActivityBinding

    companion object {
        /**
         * The extra keys here must match the ones read in contentViewCreated; an endDate of zero
         * or less makes the activity use the current time instead.
         */
        @JvmStatic
        fun createIntent(context: Context, userRegistrationDate: Date, affiliateDateModel: AffiliateDateModel, endDate: Long): Intent {
            return Intent(context, AffiliateListActivity::class.java).apply {
                putExtra("user_registration_date", userRegistrationDate)
                // Despite the key name, this carries the whole AffiliateDateModel, which is read
                // back with getParcelableExtra.
                putExtra("user_selected_date_position", affiliateDateModel)
                putExtra("end_date", endDate)
            }
        }
    }

    override fun contentViewCreated() {
        val viewModel: SelectedDateHolder = this.viewModel

        // The non-null cast throws if the extra is missing, so the activity must be started
        // through createIntent.
        val userRegistrationDate = intent.getSerializableExtra("user_registration_date") as Date
        viewModel.selectedDateModel = intent.getParcelableExtra("user_selected_date_position")
        viewModel.timestamp = intent.getLongExtra("end_date", -1)
        // Only a positive timestamp is used as the end; the -1 default or 0 falls back to
        // Date().time.
        viewModel.dateModelList = AppUtils.buildAffiliateMonths(
            this, userRegistrationDate, if (viewModel.timestamp > 0) viewModel.timestamp else Date().time
        )

        // Called only after all view model fields are filled, so later readers see the intent
        // values.
        presenter.refresh()
        // Back leaves no result data, only RESULT_CANCELED.
        backButtonListener = BackButtonListener { cancelAndFinish(this) }
    }

    override fun createPresenter(): AffiliateListPresenter {
        return AffiliateListPresenter(this)
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.affiliate_list_activity, null, false)
        return binding.root
    }

    override fun getViewModelClass(): Class<SelectedDateHolder> {
        return SelectedDateHolder::class.java
    }

    override fun getPgn(): String {
        return "setting_affiliate_past"
    }

    override fun getSsc(): String {
        return "setting"
    }

    /**
     * Until this runs, the RecyclerView has no adapter and shows nothing.
     */
    override fun onComplete() {
        val affiliateMonthRecycler = binding.affiliateList
        affiliateMonthRecycler.layoutManager = LinearLayoutManager(this)
        val affiliateDateModelList = viewModel.dateModelList
        val inflater = layoutInflater
        val currentSelection: AffiliateDateModel

        val calendar = Calendar.getInstance()  // returns calendar instance with local time zone
        // Calendar.MONTH is zero-based, so March gives 2 and is stored as month 3.
        currentSelection = AffiliateDateModel(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            getString(
                R.string.affiliate_title_month_list,
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH] + 1
            )
        )

        // A selection passed in through the intent wins; the current month is used only when it is
        // null.
        val selectedDateModel = viewModel.selectedDateModel ?: currentSelection

        affiliateMonthRecycler.adapter = AffiliateRecyclerAdapter(
            affiliateDateModelList, inflater,
            selectedDateModel, this
        )
    }

    override fun onItemClick(model: AffiliateDateModel) {
        returnSelectedDate(model)
    }

    fun returnSelectedDate(dateModel: AffiliateDateModel?) {
        val returnIntent = Intent()
        // The cast picks the Parcelable overload of putExtra, so a null model is still allowed;
        // the caller reads it back under "result_affiliate_list".
        returnIntent.putExtra("result_affiliate_list", dateModel as Parcelable?)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
}

/**
 * Always returns true after setting the result and finishing.
 */
private fun cancelAndFinish(activity: AffiliateListActivity): Boolean {
    activity.setResult(Activity.RESULT_CANCELED)
    activity.finish()
    return true
}
