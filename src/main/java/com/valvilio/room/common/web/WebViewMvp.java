/*
 * Contract between a web page screen's view and presenter. The presenter is handed a Context and a
 * WebView, then receives page-started, page-finished and error callbacks plus onDestroy; the view
 * shows or hides loading and error states, reports URL and progress, finishes or reloads the page,
 * runs JavaScript with a callback and exposes its WebViewViewModel.
 */
package com.valvilio.room.common.web;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;

public interface WebViewMvp {
    interface View extends CoreMvp.View, RatSectionTrackable {
        void updateUrlState(String url, boolean loading);

        void setProgress(int progress);

        void showLoading();

        void hideLoading();

        void showError();

        void hideError();

        void finishPage();

        void reloadPage();

        void evaluateJavascript(String script, ValueCallback<String> callback);

        WebViewViewModel getViewModel();
    }

    interface Presenter extends CoreMvp.Presenter {
        void attachContext(Context context);

        void attachWebView(WebView webView);

        void onDestroy();

        void onPageStarted(WebView view);

        void onPageFinished(WebView view);

        void onReceivedError(WebView view);
    }
}
