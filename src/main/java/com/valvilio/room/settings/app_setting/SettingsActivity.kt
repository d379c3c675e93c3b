/*
 * Settings screen on the core MVP activity. createContentView injects dependencies and binds the
 * layout to the view model; contentViewCreated then builds the list adapter and starts the
 * presenter. Item clicks go to the presenter, refreshView asks the user to confirm logout, and
 * finishView redraws the list. The two start hooks and onActivityResult route screen launches and
 * their results through this activity.
 */
package com.valvilio.room.settings.app_setting

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.databinding.ActivitySettingsBinding
import unnamed.CollectView2
import unnamed.SettingsListAdapter
import unnamed.SettingsPresenter
import unnamed.SettingsState
import unnamed.SettingsView

class SettingsActivity : CoreActivity<SettingsView, SettingsState>(),
    CollectView2 {

    lateinit var binding: ActivitySettingsBinding
    private lateinit var settingsAdapter: SettingsListAdapter

    private fun setupRecyclerView() {
        settingsAdapter = SettingsListAdapter(this)
        // The model is asserted non-null, so a click reported without a model throws.
        settingsAdapter.setItemClickListener { _, model ->
            presenter.showSetting(model!!)
        }
        binding.recyclerView.adapter = settingsAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun getPgn(): String = "setting"

    override fun getSsc(): String = "setting"

    override fun getViewModelClass(): Class<SettingsState> = SettingsState::class.java

    override fun createPresenter(): SettingsView = SettingsPresenter(this)

    override val activityContext: Context
        get() = this
    /**
     * The adapter is set up before presenter.init, so the lateinit adapter exists by the time
     * finishView can be called.
     */
    override fun contentViewCreated() {
        setupRecyclerView()
        presenter.init()
    }

    override fun createContentView(): View {
        // Injection runs before the binding is inflated and given the view model.
        RoomApp.netComponent.inject(this)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.activity_settings, null, false
        )
        binding.setViewModel(viewModel)
        return binding.root
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun startActivityForResult2(intent: Intent, requestCode: Int) {
        this.startActivityForResult(intent, requestCode)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code reacts; every other result is ignored here.
        if (requestCode == REQUEST_FACEBOOK_LOGOUT_ID) {
            presenter.showLoading()
        }
    }

    override fun refreshView() {
        // The loading dialog stays up until one of the two buttons hides it; with
        // setCancelable(false) the dialog cannot be dismissed any other way.
        showLoadingDialog(null)
        try {
            val applicationName = applicationInfo.loadLabel(packageManager)
            AlertDialog.Builder(this)
                .setTitle(R.string.logout_popup_title)
                .setMessage(R.string.logout_popup_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { dialog, which ->
                    presenter.logout()
                    // Runs after logout has been started, then closes the confirmation dialog.
                    hideLoadingDialog()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    hideLoadingDialog()
                    dialog.dismiss()
                }
                .show()
        } catch (e: Throwable) {
            // Failures while showing the logout dialog are ignored
        }
    }

    override fun finishView() {
        // Redraws every row, since no changed positions are known.
        settingsAdapter.notifyDataSetChanged()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun startActivity2(intent: Intent) {
        this.startActivity(intent)
    }
    companion object {
        private const val REQUEST_FACEBOOK_LOGOUT_ID = 35242
    }
}
