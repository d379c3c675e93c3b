package com.valvilio.gap.ads.mission_ui.api.activity

import android.os.Bundle
import android.view.Menu
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvilio.gap.ads.mission_core.helpers.getString
import com.valvilio.gap.ads.mission_ui.R
import com.valvilio.gap.ads.mission_ui.ui.fragment.tab.PortalTab

/**
 * The SDK portal: home, missions, unclaimed and more as tabs of a bottom bar, each tab one
 * fragment. Opened by openSDKPortal.
 */
class RakutenRewardPortalActivity : AbstractPortalActivity() {

    private lateinit var tabs: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rakutenreward_ui_portal_activity)
        tabs = findViewById(R.id.rakutenreward_portal_tabs)
        for (tab in PortalTab.values()) {
            tabs.menu.add(Menu.NONE, tab.index, tab.index, remoteResources.getString(tab.titleKey))
                .setIcon(tab.getDefaultIcon())
        }
        tabs.setOnItemSelectedListener { item ->
            PortalTab.getTab(item.itemId)?.let { moveTab(it) }
            true
        }
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            moveTab(PortalTab.HOME)
        }
        // A claimed mission's refresh covers the portal until the lists are read again.
        viewModel.getFullscreenLoadIndicator().observe(this) { loading ->
            findViewById<View>(R.id.rakutenreward_portal_loading).visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.updateMemberInfo()
    }

    override fun showTab(tab: PortalTab) {
        for (other in PortalTab.values()) {
            tabs.menu.findItem(other.index)?.setIcon(if (other == tab) other.selectedIcon else other.normalIcon)
        }
        // A tab moved to from a fragment is marked here; the bar's own taps are already marked.
        tabs.menu.findItem(tab.index)?.isChecked = true
        supportFragmentManager.beginTransaction()
            .replace(R.id.rakutenreward_portal_container, tab.getFragment())
            .commit()
    }
}
