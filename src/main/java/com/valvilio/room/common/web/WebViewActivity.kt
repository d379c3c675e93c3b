/*
 * Shows a web page in an activity whose presenter drives the WebView, while a view model holds the
 * launch options and page state. The base activity's hooks do the work in stages:
 * createContentView inflates the binding, initData copies intent extras into the view model,
 * initViewModel ties its live data to the spinner, progress bar and nav bar, and setupView wires
 * the nav buttons. Because binding is lateinit, createContentView has to run before any hook that
 * reads it.
 */
package com.valvilio.room.common.web

import androidx.appcompat.app.AlertDialog

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.navigation.NavigationHelper
import com.valvilio.room.utils.ViewUtils
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.search.search_result.coupon.popup.CouponAcquisitionPopup
import com.valvilio.room.search.search_result.coupon.popup.PopupType
import unnamed.ScreenView
import com.valvilio.room.common.view.setOnSingleClickListener
import com.valvilio.room.databinding.ActivityWebViewBinding
import unnamed.WebViewModel

class WebViewActivity : CoreActivity<WebViewPresenter, WebViewModel>(), ScreenView,
    NavigationHelper.UrlNavigationListener {
    private lateinit var binding: ActivityWebViewBinding

    override fun showError(errorId: Int) {
        dialogHelper?.showSnackbar(
            getString(errorId), 1001
        )
    }

    override fun getPgn(): String = viewModel.pageName
    override fun getSsc(): String = viewModel.siteSection

    override fun getViewModelClass(): Class<WebViewModel> = WebViewModel::class.java

    override fun createPresenter(): WebViewPresenter {
        return WebViewPresenter(this)
    }

    override fun checkCollected() {
        presenter.onCollectClick(this)
    }

    /**
     * The background is set before the WebView is handed to the presenter, which does the loading.
     */
    override fun contentViewCreated() {
        binding.wvContent.setBackgroundColor(getColor(R.color.content))
        presenter.onWebViewCreated(binding.wvContent)
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_web_view, null, false)
        return binding.root
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * Missing extras fall back to defaults: a true hideNavBar, a coupon_popup of -1 and empty
     * strings for site_section and page_name, so getPgn and getSsc never return null. url and
     * title may still be null.
     */
    override fun initData() {
        viewModel.run {
            url = intent.getStringExtra(EXTRA_URL)
            title = intent.getStringExtra(EXTRA_TITLE)
            hideNavBar = intent.getBooleanExtra(EXTRA_HIDE_NAV_BAR, true)
            fromDiscover = intent.getBooleanExtra(EXTRA_FROM_DISCOVER, false)
            fromCampaign = intent.getBooleanExtra(EXTRA_FROM_CAMPAIGN, false)
            // ShowWebView asks for the progress bar by this extra; other openers leave it shown.
            showProgress.value = intent.getBooleanExtra(EXTRA_SHOW_PROGRESS, true)
            couponPopup = intent.getIntExtra("coupon_popup", -1)
            siteSection = intent.getStringExtra("site_section") ?: ""
            pageName = intent.getStringExtra("page_name") ?: ""
        }
    }

    override fun initViewModel() {
        viewModel.run {
            // The spinner and the share button are toggled in opposite directions, so sharing is
            // hidden while a page loads.
            loading.observe(this@WebViewActivity) {
                binding.pgActivityIndicator.visibility = if (it) View.VISIBLE else View.GONE
                binding.btnNavShare.visibility = if (!it) View.VISIBLE else View.GONE
            }

            showProgress.observe(this@WebViewActivity) { show ->
                binding.pageLoadProgressBar.visibility =
                    if (show)
                        View.VISIBLE
                    else
                        View.GONE
            }

            // Null progress values are skipped, and the bar keeps its last value.
            progress.observe(this@WebViewActivity) { progress ->
                progress?.let {
                    binding.pageLoadProgressBar.progress = progress
                }
            }

            // True only refreshes the back and forward icons through dismiss() and does not change
            // the bar's visibility; false hides the whole nav bar.
            showNavigation.observe(this@WebViewActivity) { show ->
                if (show) {
                    dismiss()
                } else {
                    binding.llWebViewNavBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * When the view model asks for a result, the launch uses request code 139 rather than a plain
     * start.
     */
    override fun launchActivity(intent: Intent) {
        when {
            viewModel.shouldLaunchForResult() ->
                startActivityForResult(intent, 139)
            else ->
                startActivity(intent)
        }
    }

    override fun launchRewardDashboard() {
        presenter.roomRewardManager.openRewardPortal()
    }

    /**
     * Each arrow gets its enabled or greyed image from the WebView's current history, so this runs
     * whenever navigation state changes.
     */
    override fun dismiss() {
        val goBack = binding.wvContent.canGoBack()
        val goForward = binding.wvContent.canGoForward()
        binding.btnNavBack.setImageResource(if (goBack) R.drawable.ic_action_previous_item else R.drawable.ic_action_previous_item_off)
        binding.btnNavForward.setImageResource(if (goForward) R.drawable.ic_action_next_item else R.drawable.ic_action_next_item_off)
    }

    /**
     * Back first walks the WebView history, and only when no page is left does the base class
     * handle the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.wvContent.canGoBack()) {
                binding.wvContent.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun saveCollectDeepLinkSource(source: String) {
        viewModel.source = source
    }

    override fun saveItemCode(itemCode: String) {
        viewModel.itemCode = itemCode
    }

    override fun setupView() {
        supportActionBar?.setTitle(viewModel.title)
        // A file: URL finishes the activity before any listener is wired, so such pages are never
        // shown.
        if (viewModel.url?.startsWith("file:") == true) {
            finish()
            return
        }
        binding.btnNavRefresh.setOnSingleClickListener { // reload
            presenter.reloadPage(binding.wvContent)
        }
        // back
        binding.btnNavBack.setOnSingleClickListener {
            presenter.goBack(binding.wvContent)
        }
        // forward
        binding.btnNavForward.setOnClickListener {
            presenter.goForward(binding.wvContent)
        }
        // share
        binding.btnNavShare.setOnSingleClickListener {
            presenter.shareContent()
        }
        // show coupon acquisition popup
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // The popup waits until the content view is attached. The listener removes itself first,
        // so a later re-attach does not show it again.
        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                view.removeOnAttachStateChangeListener(this)
                val popupType = PopupType.fromOrdinal(viewModel.couponPopup)
                // Only a type other than OTHER opens the popup, so launches without a coupon_popup
                // extra show none.
                if (popupType !== PopupType.OTHER) {
                    CouponAcquisitionPopup(contentView, popupType).show()
                }
            }

            override fun onViewDetachedFromWindow(view: View) {}
        })
    }

    /**
     * With ellipsis the title goes through ViewUtils. Otherwise it is posted to the UI thread, so
     * callers on any thread can use it.
     */
    override fun setTitle(title: String?, ellipsis: Boolean) {
        if (ellipsis) {
            ViewUtils.setActionBarTitle(this, title)
            return
        }
        runOnUiThread { supportActionBar?.setTitle(title) }
    }

    /**
     * Despite the name, this shows a dialog whose OK button has no click handler.
     */
    override fun showErrorToast(errMsgId: Int) {
        RoomDialogBuilder(this)
            .setTitle(R.string.alert_dialog_title)
            .setIcon(R.drawable.icon)
            .setMessage(errMsgId)
            .setPositiveButton(R.string.ok, null)
            .show()
    }


    /**
     * Each key is the class's simple name plus a suffix. For example, EXTRA_URL is
     * "WebViewActivity" + "url" = "WebViewActivityurl", which keeps the keys distinct from the
     * plain coupon_popup, site_section and page_name keys.
     */
    companion object {
        val TAG: String = WebViewActivity::class.java.simpleName
        val EXTRA_URL: String = TAG + "url"
        val EXTRA_TITLE: String = TAG + "title"
        val EXTRA_HIDE_NAV_BAR: String = TAG + "hide-navbar"
        val EXTRA_FROM_DISCOVER = TAG + "discover"
        val EXTRA_FROM_CAMPAIGN = TAG + "campaign_roty"
        val EXTRA_SHOW_TOOLBAR = TAG + "show-toolbar"
        val EXTRA_SHOW_PROGRESS = TAG + "show-progress"

        /** The extra keys as ShowWebView names them. */
        @JvmStatic fun urlKey() = EXTRA_URL
        @JvmStatic fun titleKey() = EXTRA_TITLE
        @JvmStatic fun showToolbarKey() = EXTRA_SHOW_TOOLBAR
        @JvmStatic fun showProgressKey() = EXTRA_SHOW_PROGRESS
        /**
         * Only four extras are written, so the activity starts with fromCampaign false, no coupon
         * popup and the progress bar shown.
         */
        fun createIntent(
            context: Context,
            url: String,
            title: String?,
            hideNavBar: Boolean,
            isDiscover: Boolean
        ): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_HIDE_NAV_BAR, hideNavBar)
            intent.putExtra(EXTRA_FROM_DISCOVER, isDiscover)
            return intent
        }
    }
}
