/*
 * Shows the add-friend screen, with a row per way of reaching friends. Before the rows are set up,
 * initViewModel stores in updateResult whether the package checked there is installed. The
 * observer in setupView turns that value into the visibility of the line row and its underline.
 * Taps on either row pass a key to the presenter, which receives this activity as its view.
 */
package com.valvilio.room.settings.sns.friends.list

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.databinding.ActivitySnsfriendListBinding
import unnamed.ActivityLauncherView
import unnamed.AppUtils
import unnamed.SnsFriendListPresenter
import unnamed.SnsFriendListPresenterImpl
import unnamed.UserViewModel
import com.valvilio.room.common.view.setOnSingleClickListener

class SNSFriendListActivity : CoreActivity<SnsFriendListPresenter, UserViewModel>(),
    ActivityLauncherView {
    /**
     * Assigned in createContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySnsfriendListBinding

    // The braces end the declaration: without them the next line's "override" would be read
    // as the companion's name.
    companion object {}

    override fun createPresenter(): SnsFriendListPresenterImpl {
        return SnsFriendListPresenterImpl(this)
    }

    override fun contentViewCreated() {
        presenter.init()
    }

    override fun createContentView(): View {
        RoomApp.netComponent.inject(this)
        // Inflated with no parent and attachToRoot false; the returned root is handed back to
        // CoreActivity as the content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_snsfriend_list, null, false)

        return binding.root
    }

    override fun getPgn(): String {
        return "setting_addfriend"
    }

    override fun getSsc(): String {
        return "setting"
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun initViewModel() {

        // The result is stored in the view model rather than applied here, so the observer in
        // setupView is the one place that sets row visibility.
        viewModel.updateResult.value = AppUtils.isPackageInstalled("jp.naver.line.android", packageManager)
    }

    override fun launchActivity(intent: Intent) {

        startActivity(intent)
    }

    override fun setupView() {
        // LiveData sends an active observer the latest value, so a result stored before this line
        // still reaches setSnsRowsVisibility.
        viewModel.updateResult.observe(this) {
            setSnsRowsVisibility(it)
        }
        binding.snsLine.setOnSingleClickListener {
            // Only the key "line" or "email" is passed; the presenter decides what happens next.
            presenter.checkPackageInstalled("line", packageManager)
        }
        binding.snsEmail.setOnSingleClickListener {
            presenter.checkPackageInstalled("email", packageManager)
        }
    }

    private fun setSnsRowsVisibility(isLineAppInstalled: Boolean?) {
        // Only true shows the row; false or null hides both the row and its underline.
        binding.snsLine.visibility = if (isLineAppInstalled == true) View.VISIBLE else View.GONE
        binding.snsLineUnderline.visibility = if (isLineAppInstalled == true) View.VISIBLE else View.GONE
    }
}
