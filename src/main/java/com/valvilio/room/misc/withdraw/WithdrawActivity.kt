/*
 * Shows a menu screen with three options and sends each tap to a different place: the notification
 * settings screen, an in-app web page about the room, or the withdrawal detail screen. The base
 * activity's hooks build the view and then wire it, so contentViewCreated depends on the binding
 * that createContentView sets up.
 */
package com.valvilio.room.misc.withdraw

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.databinding.ActivityWithdrawBinding
import com.valvilio.room.misc.withdrawdetail.WithdrawDetailActivity
import com.valvilio.room.settings.notification.NotificationSettingsActivity
import unnamed.Initializable
import unnamed.LifecycleAware
import unnamed.WidgetPresenter

class WithdrawActivity : CoreActivity<Initializable, WithdrawViewModel>(), LifecycleAware {
    lateinit var binding: ActivityWithdrawBinding

    override fun createContentView(): View {
        // Injection runs before the layout is inflated, so injected members are already set by the
        // time any view work happens.
        RoomApp.netComponent.inject(this)
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_withdraw, null, false)
        return binding.root
    }

    override fun createPresenter(): Initializable {
        return WidgetPresenter(this)
    }

    override fun contentViewCreated() {
        // The presenter is initialised before the click listeners are attached, so it is ready
        // before any option can be tapped.
        presenter.init()

        binding.notificationOption.setOnClickListener { openNotificationSettings() }
        binding.roomOption.setOnClickListener { openAboutRoom() }
        binding.withdrawOption.setOnClickListener { openWithdrawDetail() }
    }

    override fun getViewModelClass(): Class<WithdrawViewModel> {
        return WithdrawViewModel::class.java
    }

    fun openNotificationSettings() {
        val intent = Intent(this, NotificationSettingsActivity::class.java)
        startActivity(intent)
    }

    fun openAboutRoom() {
        // The page address and title are passed as string resource ids, not as text.
        WebViewLauncher(this,
                R.string.menu_about_room_url,
                R.string.menu_about_room_title).launch()
    }

    fun openWithdrawDetail() {
        val intent = Intent(this, WithdrawDetailActivity::class.java)
        startActivity(intent)
    }
}
