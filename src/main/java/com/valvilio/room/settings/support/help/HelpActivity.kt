/*
 * Shows the help menu: a RecyclerView lists viewModel.menus, and a tap sends only its position to
 * the presenter. The presenter calls back through the open methods, each of which starts another
 * activity: a web page, the query, withdraw and feedback screens, or the open-source licenses
 * list. The layout is inflated after injection and bound to the view model, and the list is built
 * before the presenter starts.
 */
package com.valvilio.room.settings.support.help

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.BindAdapter
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.databinding.ActivityHelpBinding
import com.valvilio.room.misc.QueryActivity
import com.valvilio.room.misc.feedback.AppFeedbackActivity
import com.valvilio.room.misc.withdraw.WithdrawActivity
import unnamed.CoordinateEditViewContract
import unnamed.HelpAdapter
import unnamed.HelpPresenter
import unnamed.HelpPresenter2

class HelpActivity : CoreActivity<HelpPresenter, HelpViewModel>(),
    CoordinateEditViewContract {

    lateinit var binding: ActivityHelpBinding

    override fun createPresenter(): HelpPresenter {
        // HelpPresenter2 is returned under the HelpPresenter type and gets this activity as its
        // view contract.
        return HelpPresenter2(this)
    }

    override fun openInfoDisclosure() {
        val url = getString(R.string.help_menu_info_disclosure_url)
        // The URL comes from a string resource, so it can differ per locale.
        val launcher = WebViewLauncher(this, url)
        startActivity(launcher.intent)
    }

    override fun openQuery() {
        startActivity(Intent(this, QueryActivity::class.java))
    }

    override fun openWithdraw() {
        startActivity(Intent(this, WithdrawActivity::class.java))
    }

    override fun contentViewCreated() {
        // The adapter and its click listener are attached before presenter.init runs.
        setupList()
        presenter.init()
    }

    private fun setupList() {
        // The adapter is given viewModel.menus itself rather than a copy.
        val adapter = HelpAdapter(this, viewModel.menus)
        adapter.itemClickListener =
            BindAdapter.OnRecyclerItemClickListener<HelpChildMenu> {
                    // The clicked item is ignored; the presenter resolves the menu from its
                    // position alone.
                    position, _ ->
                presenter.onItemSelected(position)
            }
        binding.recyclerView.adapter = adapter
        // LinearLayoutManager built from just a context lays items out vertically.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun createContentView(): View {
        RoomApp.netComponent.inject(this)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_help, null, false
        )

        // Gives the layout's binding expressions access to the view model.
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun getPgn(): String {
        return "setting_help"
    }

    override fun getSsc(): String {
        return "setting"
    }

    override fun getViewModelClass(): Class<HelpViewModel> {
        return HelpViewModel::class.java
    }

    override fun openLicenses() {
        // The title is set on the licenses screen before it is started, so it appears as soon as
        // that screen opens.
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.title_open_source_license))
        val intent = Intent(this, OssLicensesMenuActivity::class.java)
        startActivity(intent)
    }

    override fun openFeedback() {
        val intent = Intent(this, AppFeedbackActivity::class.java)
        startActivity(intent)
    }
}
