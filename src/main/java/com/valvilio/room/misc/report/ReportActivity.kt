/*
 * Runs a report screen for one target, identified by the id in the intent that createIntent
 * builds. contentViewCreated reads that id and attaches a ReportAdapter, starting with hasNote
 * false. The report menu item is enabled from adapter.hasNote when the menu is built. Tapping it
 * checks connectivity and then passes the id, the reason state and the note to the presenter.
 * finishActivity closes the screen with RESULT_OK.
 */
package com.valvilio.room.misc.report

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.databinding.ActivityReportBinding
import kotlin.jvm.JvmStatic
import unnamed.CoordinateActivityView
import unnamed.ItemListener
import com.valvilio.room.utils.NetworkUtil
import unnamed.ReportAdapter
import unnamed.ReportPresenter

class ReportActivity : CoreActivity<ItemListener, ReportViewModel>(), CoordinateActivityView {
    private var targetId: Long = 0
    lateinit var binding: ActivityReportBinding
    private lateinit var adapter: ReportAdapter

    public override fun createContentView(): View {
        RoomApp.netComponent
            .inject(this)

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_report,
            null,
            false
        )
        return binding.root
    }

    public override fun createPresenter(): ItemListener {
        return ReportPresenter(this)
    }

    override fun contentViewCreated() {
        // A missing extras bundle gives 0. The key must match the one put in createIntent.
        targetId = intent.extras?.getLong("-id-") ?: 0

        // Create a new report note adapter.
        adapter = ReportAdapter(this)

        // Set up the recycler view.
        binding.reportRecyclerView.run {
            layoutManager =
                LinearLayoutManager(this@ReportActivity, RecyclerView.VERTICAL, false)
            // The qualifier is needed because, inside run, a bare adapter would mean the
            // RecyclerView's own property. Resetting hasNote to false makes the report item start
            // disabled.
            adapter = this@ReportActivity.adapter.apply { hasNote = false }
        }
    }

    override fun getViewModelClass() = ReportViewModel::class.java

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.report, menu)
        // The enabled state is read once, when the menu is created, so it reflects the adapter
        // only at that moment.
        menu.findItem(R.id.btn_report).isEnabled = adapter.hasNote
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.btn_report -> {
                // When offline, an error is shown and nothing is submitted; the event is consumed
                // in both cases.
                if (!NetworkUtil.isNetworkAvailable(this))
                    showErrorDialog(resources.getString(R.string.error_network_offline))
                else
                    presenter.onItemSelected(targetId, adapter.noteReasonState, adapter.note)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun finishActivity() {
        hideLoadingDialog()
        // Returns the launching intent as result data, so the caller gets back the id and source
        // screen ssc extras.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getPgn() = "report"

    override fun getSsc() = "report"

    override fun getSourceScreenSsc(): String {
        // Returns an empty string when the extra is absent.
        return intent.getStringExtra("source_screen_ssc") ?: ""
    }

    companion object {
        /**
         * Creates a new intent to open this activity.
         * @param context The object to open this activity.
         * @param id Report target's id.
         * @param sourceSsc source screen ssc.
         * @return An instance of intent.
         */
        @JvmStatic
        fun createIntent(context: Context, id: Long, sourceSsc: String): Intent {
            return Intent(context, ReportActivity::class.java)
                .apply {
                    // These keys must match the ones read in contentViewCreated and
                    // getSourceScreenSsc.
                    putExtra("-id-", id)
                    putExtra("source_screen_ssc", sourceSsc)
                }
        }
    }
}
