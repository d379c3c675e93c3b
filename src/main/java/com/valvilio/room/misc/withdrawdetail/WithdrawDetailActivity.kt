/*
 * Lets the user tick reasons for withdrawing, type optional free text, and submit after
 * confirming. The screen creates a ReasonAdapter over the view model's reasons and receives its
 * row taps. Each tap toggles the reason and rebuilds the menu, whose withdraw action is enabled
 * only when the adapter reports a submittable state. Choosing that action hands off to the
 * presenter. The presenter then calls back through ScreenContract to show a confirmation dialog,
 * open another screen, or show a server error.
 */
package com.valvilio.room.misc.withdrawdetail

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.databinding.ActivityWithdrawDetailBinding
import unnamed.ScreenContract
import unnamed.UnblockDialogBuilder
import unnamed.WithdrawContract
import unnamed.WithdrawDetailViewModel
import unnamed.WithdrawPresenter

class WithdrawDetailActivity : CoreActivity<WithdrawContract, WithdrawDetailViewModel>(), ScreenContract,
        ReasonAdapter.OnItemClickListener {
    lateinit var binding: ActivityWithdrawDetailBinding
    lateinit var adapter: ReasonAdapter

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_withdraw_detail, null, false)
        return binding.root
    }

    override fun createPresenter(): WithdrawContract {
        return WithdrawPresenter(this)
    }

    override fun contentViewCreated() {
        presenter.init()
        // The adapter is lateinit, so onCreateOptionsMenu and onItemClick depend on this having
        // run first.
        adapter = ReasonAdapter(this, viewModel.reasonList())
        adapter.setOnItemClickListener(this)
        binding.reasonList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.reasonList.adapter = adapter
    }

    override fun getViewModelClass(): Class<WithdrawDetailViewModel> {
        return WithdrawDetailViewModel::class.java
    }

    /**
     * Gives the presenter this activity as its Context.
     */
    override fun getActivityContext(): Context {
        return this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.withdraw, menu)
        val withdraw = menu.findItem(R.id.abtn_withdraw)
        // Evaluated again every time the menu is invalidated, which is how typing and toggling
        // turn the action on and off.
        withdraw.isEnabled = adapter.isSubmittable()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return when (itemId) {
            R.id.abtn_withdraw -> {
                presenter.populateReasons()
                // Returning true marks the tap as handled, so the base class never sees it.
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onItemClick(position: Int) {
        val item = adapter.reasonData[position]
        // The reason item is changed in place, and no copy is made.
        item.isChecked = !item.isChecked
        invalidateOptionsMenu()
        // Every row is rebound so checkboxes and the enabled state of the text field match the
        // toggled data.
        adapter.notifyDataSetChanged()
    }

    /**
     * On confirmation, the selected reasons are joined with commas, for example "a" and "b" become
     * "a,b". They are sent along with the free text, which is an empty string if nothing was
     * typed.
     */
    override fun reloadContent() {
        UnblockDialogBuilder(this)
                .setMessage(R.string.withdraw_dialog_confirmation_message)
                .setPositiveButton(R.string.yes) { _: DialogInterface, _: Int ->
                    presenter.submitWithdraw(TextUtils.join(",", viewModel.selectedReasons()), adapter.getInputText())
                }
                .setNegativeButton(R.string.no, null).create().show()
    }

    /**
     * Starts whatever intent the presenter supplies.
     */
    override fun handleIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Shows a server error notice with only an OK button that does nothing further.
     */
    override fun dismissDialog() {
        UnblockDialogBuilder(this)
                .setTitle(R.string.error)
                .setMessage(R.string.error_server_error)
                .setPositiveButton(R.string.ok, null).create().show()
    }
}
