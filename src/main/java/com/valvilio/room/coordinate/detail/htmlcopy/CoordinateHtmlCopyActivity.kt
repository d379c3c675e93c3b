/*
 * Shows a coordinate's HTML in a WebView preview that cannot be touched, and lets the user copy
 * that HTML to the clipboard. contentViewCreated runs the setup in order: it reads the coordinate
 * from the intent, registers a clipboard listener, configures the WebView, observes the view
 * model's HTML, and then requests the HTML. The WebView client reports whether the page loaded
 * through the view model's copying LiveData. The copy button acts only while the view model's
 * loading flag is true and copied is false. A clipboard change or regaining window focus asks the
 * view model to reset the copy state.
 */
package com.valvilio.room.coordinate.detail.htmlcopy

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.http.SslError
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.common.mvvm.core.CoreActivity
import com.valvilio.room.databinding.ActivityCoordinateHtmlCopyBinding
import com.valvilio.room.model.coordinate.CoordinateModel

import javax.inject.Inject

import unnamed.GatewayUrlResolver

class CoordinateHtmlCopyActivity : CoreActivity() {

    @Inject
    lateinit var configurationManager: GatewayUrlResolver

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * The lazy delegate reads factory on first access, which comes after the init block has
     * injected it.
     */
    private val coordinateViewModel by viewModels<CoordinateHtmlCopyViewModel> {
        factory
    }
    /**
     * Assigned only in registerClipboardListener, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clipboard: ClipboardManager

    private lateinit var binding: ActivityCoordinateHtmlCopyBinding

    /**
     * This listener reads clipboard, and it is registered only after that field is assigned.
     */
    private val clipboardListener = ClipboardManager.OnPrimaryClipChangedListener {
        coordinateViewModel.resetCopyState(clipboard)
    }

    /**
     * Injection runs during construction, before onCreate, so both injected fields are set before
     * the view model is first requested.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    // Everything this screen needs comes from its intent, read in contentViewCreated.
    override fun initData() {

    }

    override fun contentViewCreated() {
        binding.setViewModel(coordinateViewModel)
        setSupportActionBar(binding.toolbar)
        setTitle(getString(R.string.coordinate_html_copy_page_title))
        // finish() does not return from this method, so the steps below still run when the intent
        // holds no coordinate.
        checkIntent()
        registerClipboardListener()
        setupWebView()
        // The observer is attached before loadHtmlString so that the loaded HTML reaches the
        // WebView.
        observeHtml()
        coordinateViewModel.trackPageView(this)
        coordinateViewModel.loadHtmlString()
    }

    private fun setupWebView() {
        binding.progressBar.indeterminateDrawable
            .setColorFilter(getColor(R.color.room_pink), PorterDuff.Mode.MULTIPLY)
        binding.copyProgressBar.indeterminateDrawable
            .setColorFilter(getColor(R.color.room_pink), PorterDuff.Mode.MULTIPLY)
        binding.copyButton.setOnClickListener {
            // Null LiveData values fail both comparisons, so the button does nothing until both
            // flags are set.
            if (coordinateViewModel.getLoading().value == true
                && coordinateViewModel.getCopied().value == false
            ) {
                coordinateViewModel.copyHtmlToClipboard(clipboard)
                coordinateViewModel.trackClick(this)
            }
        }
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            settings.useWideViewPort = true
            // The preview only displays content, so all touches are consumed
            setOnTouchListener { _, _ -> true }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // postValue lets this update come from any thread, while both error callbacks
                    // below set the same flag to false.
                    coordinateViewModel.getCopying().postValue(true)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    coordinateViewModel.getCopying().postValue(false)
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    coordinateViewModel.getCopying().postValue(false)
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    super.onReceivedSslError(view, handler, error)
                }
            }
        }
    }

    override fun getViewModel(): BaseAndroidViewModel {
        return coordinateViewModel
    }

    fun observeHtml() {
        super.observeViewModel()
        coordinateViewModel.getHtmlText()
            .observe(this) {
                if (it != null) {
                    // Wraps the HTML fragment in a document whose viewport fixes the scale and
                    // turns off zoom. Base64 keeps loadData from reading characters such as '#' or
                    // '%' in the markup.
                    val htmlContentInBase64 = """
                    <html>
                        <head>
                            <meta
                              name='viewport'
                              content='width=device-width,
                                initial-scale=1.0,
                                maximum-scale=1.0,
                                user-scalable=no'
                            />
                        </head>
                        <body style="margin: 0; padding: 0">
                            $it
                        </body>
                    </html>
                """.trimIndent().let { htmlTag ->
                        Base64.encodeToString(htmlTag.toByteArray(), Base64.NO_PADDING)
                    }
                    binding.webView.loadData(htmlContentInBase64, "text/html; charset=utf-8", "base64")
                }
            }
    }


    fun checkIntent() {
        if (!coordinateViewModel.loadCoordinateFromIntent(intent)) {
            finish()
        }
    }

    fun registerClipboardListener() {
        clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.addPrimaryClipChangedListener(clipboardListener)
    }

    /**
     * These are fixed identifiers that this screen returns to CoreActivity's overrides.
     */
    override fun getPgn(): String {
        return "htmlcopy_coordinate"
    }

    override fun getSsc(): String {
        return "coordinate"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The catch covers the case where clipboard was never assigned because contentViewCreated
        // did not run.
        try {
            clipboard.removePrimaryClipChangedListener(clipboardListener)
        } catch (ignore: Exception) {

        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after returning from another app, can follow a clipboard
        // change the listener did not report. The try guards against clipboard still being
        // unassigned.
        if (hasFocus) {
            try {
                coordinateViewModel.resetCopyState(clipboard)
            } catch (ignore: Exception) {

            }
        }
    }

    override fun createView(inflater: LayoutInflater): View {
        // The layout is inflated without a parent. Setting lifecycleOwner lets LiveData bound in
        // the layout update the views.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_coordinate_html_copy, null, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    companion object {

        /**
         * The CoordinateModel goes in under the "coordinate" extra, and checkIntent hands this
         * intent to the view model on the new screen.
         */
        fun createIntent(ctx: Context, coordinateModel: CoordinateModel): Intent {
            val intent = Intent(ctx, CoordinateHtmlCopyActivity::class.java)
            intent.putExtra("coordinate", coordinateModel)
            return intent
        }
    }
}
