/*
 * Shows a sign-in page in a WebView and closes with RESULT_OK when the page tries to navigate to a
 * path ending in a given pattern. onCreate reads the start URL and the pattern from intent extras
 * and finishes at once if either is missing. It then builds the WebView and its client, and
 * setupWebView loads the page. The WebView replaces the container's contents only once a page has
 * finished loading while the progress bar is still there.
 */
package com.valvilio.room.settings.sns.oauth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.UpButtonActivity;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.ActivityOauthBinding;
import unnamed.Logger2;

public class OAuthActivity extends UpButtonActivity {
	/**
	 * The key is the simple class name joined directly to the suffix, giving
	 * "OAuthActivityoauth-url".
	 */
	public static final String EXTRA_OAUTH_URL = OAuthActivity.class.getSimpleName() + "oauth-url";
	public static final String EXTRA_OAUTH_URL_PATTERN = OAuthActivity.class.getSimpleName() + "oauth-url-pattern";
	public LinearLayout containerLayout;
	public ActivityOauthBinding binding;
	public WebView webView;

	/**
	 * Needs webView to exist already. A null url configures the view but loads nothing.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public final void setupWebView(String url) {
		WebSettings webSettings = webView.getSettings();

		webSettings.setSupportZoom(false);
		webSettings.setUseWideViewPort(false);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setHapticFeedbackEnabled(true);
		webView.setClickable(true);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.requestFocusFromTouch();
		webView.requestFocus();
		// Returning false lets the WebView still handle the touch itself; the listener only makes
		// sure it regains focus.
		webView.setOnTouchListener(
				(view, motionEvent) -> {
					switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
							if (!view.hasFocus()) {
								view.requestFocus();
							}
							break;
					}
					return false;
				}
		);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);

		if (url != null) {
			webView.loadUrl(url);
		}
	}

	public final void setResultAndFinish() {
		// The result carries the intent that started this screen, unchanged, so no data from the
		// redirect URL is passed back.
		Intent intent = getIntent();
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityOauthBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		RoomApp.netComponent.inject(this);

		containerLayout = binding.container;
		String oauthUrl = getIntent().getStringExtra(EXTRA_OAUTH_URL);
		String urlPattern = getIntent().getStringExtra(EXTRA_OAUTH_URL_PATTERN);

		// Finishing here sets no result, so the caller gets the default canceled result.
		if (oauthUrl == null || urlPattern == null) {
			finish();
			return;
		}

		// Claiming to be a text editor lets the soft keyboard open for input fields on the page.
		webView = new WebView(OAuthActivity.this) {
			@Override
			public boolean onCheckIsTextEditor() {
				return true;
			}
		};
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The progress bar is only found before the first swap, so later page loads leave
				// the layout as it is.
				if (containerLayout.findViewById(R.id.pg_progressbar) != null) {
					containerLayout.removeAllViews();
					containerLayout.addView(webView);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
				// Keeps the default handling, which cancels the load on an SSL error.
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					URL newUrl = new URL(url);
					String urlPath = newUrl.getPath();
					if (urlPath.endsWith(urlPattern)) {
						setResultAndFinish();
						return true;
					}
				} catch (MalformedURLException mue) {
					// A malformed URL is only logged; returning false lets the WebView load it
					// normally.
					Logger2.error(mue, "Received malformed url");

				}
				return false;
			}
		});

		// The page is loaded on each creation: a recreated screen has a new WebView with nothing in it.
		setupWebView(oauthUrl);
	}
}
