/*
 * Holds a web screen's state: loading, error, finish and progress are published as LiveData for
 * observers, while session, page and source details sit in plain package-visible fields.
 */
package com.valvilio.room.common.web;

import androidx.lifecycle.MutableLiveData;

import com.valvilio.room.common.mvp.core.CoreViewModel;

import jp.co.valvilio.sdtd.user.ui.FingerprintVerificationDialog;

public final class WebViewViewModel extends CoreViewModel {

    final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    final MutableLiveData<Boolean> errorLiveData = new MutableLiveData<>();
    final MutableLiveData<Boolean> finishLiveData = new MutableLiveData<>();
    final String initialUrl = "about:blank";
    String userId;
    String accessToken;
    boolean sessionActive;
    String title;
    boolean loading;
    String errorMessage;
    int progress;
    String currentUrl;

    /**
     * These three start as empty strings, unlike the other String fields, which start null.
     */
    String referrer = "";
    String sourceName = "";
    String sourceId = "";

    MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    FingerprintVerificationDialog.FingerprintVerificationCallback fingerprintCallback;
}
