package com.valvilio.room.common.favoritefollow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.common.mvvm.core.CoreBottomSheetDialog
import com.valvilio.room.model.UserModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AppCleanupManager
import unnamed.AppLoggerFactory
import com.valvilio.room.databinding.DialogSubscriptionFavoriteFollowBinding
import com.valvilio.room.utils.NetworkUtil
import unnamed.SessionManager

class SubscriptionBottomSheetDialog(
    val user: UserModel,
    private val onClickCallback: (Boolean) -> Unit,
    private val reachLimitCallback: () -> Unit
) : CoreBottomSheetDialog() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var logoutHelper: AppCleanupManager

    private lateinit var binding: DialogSubscriptionFavoriteFollowBinding

    override lateinit var viewModel: SubscriptionViewModel

    init {
        // Injection runs at construction, so factory is set before initViewModel and
        // getViewModelFactory read it.
        RoomApp.netComponent.inject(this)
    }

    override val layoutId: Int = R.layout.dialog_subscription_favorite_follow

    override fun getTheme(): Int = R.style.RoomTheme_Base_BottomSheetDialog

    override val viewModelFactory: ViewModelProvider.Factory
        get() = factory

    override fun getPgn() = "subscription_popup"

    override fun getSsc() = "subscription"

    override fun setupData(savedInstanceState: Bundle?) {
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?): View {
        val auxLayoutInflater = LayoutInflater.from(context)
        binding = inflateBinding(auxLayoutInflater, null)
        return binding.root
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, factory).get(SubscriptionViewModel::class.java)
        viewModel.currentUser = user
    }

    override fun setupObservable() {
        super.setupObservable()
        viewModel.sessionExpired.observe(this) {
            AppLoggerFactory.tag("SubscriptionBottomSheetDialog").log("Invalidate session")
            // Session data is cleared before cleanup runs, in that order, inside one coroutine.
            this@SubscriptionBottomSheetDialog.viewModel.viewModelScope.launch {
                authManager.clearSessionData()
                logoutHelper.cleanup()
            }
        }
        viewModel.restrictedState.observe(this) {
            reachLimitCallback.invoke()
        }
        // Any emission closes the sheet, whatever the value.
        viewModel.followingState.observe(this) {
            dismiss()
        }
        viewModel.errorState.observe(this) {
            // The emitted Boolean becomes the switch state without starting a new request.
            updateSwitchStatus(it)
        }
        viewModel.loadingState2.observe(this) {
            if (it) showLoadingDialog(null) else hideLoadingDialog()
        }
    }

    fun updateSwitchStatus(shouldOn: Boolean) {
        binding.favoriteSwitch.apply {
            // Detach the listener before setting the state, so a programmatic change sends no
            // follow or unfollow request and does not invoke onClickCallback.
            setOnCheckedChangeListener(null)
            isChecked = shouldOn
            setOnCheckedChangeListener { _, check ->
                // Connectivity is checked against the switch's own context
                val isOnline = NetworkUtil.isNetworkAvailable(context)
                // The connectivity result is passed in rather than blocking the call.
                if (check) viewModel.follow(isOnline) else viewModel.unfollow(isOnline)
                onClickCallback.invoke(check)
            }
        }
    }

    override fun contentViewCreated() {
        // With no current user, the switch gets no listener, so toggling it sends nothing.
        viewModel.currentUser?.run {
            updateSwitchStatus(isFavoriteFollowing)
        }
    }
}
