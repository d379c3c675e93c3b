/*
 * Handles one coupon row: acquiring the coupon, reacting to the result and opening the coupon's
 * item. acquireCoupon sends its request off the main thread. handleAcquisitionResult or
 * handleError then write acquisitionModel and popupType into the view's CouponViewModel before
 * asking the view for a popup. openItem reads that same view model, so an ad redirect URL is used
 * only after a successful acquisition has stored one. requestAdRedirect calls that URL with the
 * stored cookies; when it gets a new dispcid cookie back, it saves the cookie and calls the URL
 * again.
 */
package com.valvilio.room.search.search_result.coupon;

import android.content.res.Resources;
import android.net.Uri;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.CorePresenter;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.model.Cookie;
import com.valvilio.room.model.CouponAcquisitionModel;
import com.valvilio.room.model.CouponModel;
import com.valvilio.room.search.search_result.coupon.popup.PopupType;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.GeneralApi;
import com.valvilio.room.services.api.SmartCouponApi;
import com.valvilio.room.services.push.appboy.AppboyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpCookie;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CouponPresenter extends CorePresenter<CouponMVP.View> implements CouponMVP.Presenter {

    @Inject
    Resources resources;

    @Inject
    SharedPreferenceRepository sharedPreferenceRepository;

    @Inject
    RoomRatTracker roomRatTracker;

    @Inject
    GeneralApi generalApi;

    @Inject
    SmartCouponApi smartCouponApi;

    @Inject
    AppboyService appboyService;

    /**
     * Fields are injected in the constructor, so they are set before any other presenter method
     * runs.
     */
    CouponPresenter(CouponMVP.View view) {
        super(view);
        RoomApp.applicationComponent.inject(this);
    }

    /**
     * The model is stored before any mapping, so openItem can use its ad redirect URL even when no
     * popup follows. acqResult goes through String.valueOf and then Integer.valueOf, so a value of
     * 2 or "2" both give 2. Text that is not an integer throws NumberFormatException, which is
     * dropped, and the stored model stays in place.
     */
    private void handleAcquisitionResult(CouponAcquisitionModel model) throws Exception {
        if (model != null && model.getAcqResult() != null) {
            try {
                getView().getViewModel().acquisitionModel = model;
                PopupType popupType = PopupType.fromOrdinal(Integer.valueOf(String.valueOf(model.getAcqResult())));
                // Results that map to OTHER keep the model but show nothing.
                if (popupType != PopupType.OTHER) {
                    getView().getViewModel().popupType = popupType;
                    getView().showPopup();
                }
            } catch (NumberFormatException e) {
                //no-op
            }
        }
    }

    /**
     * The response body is ignored; the only lasting effect of this call is saving a dispcid
     * cookie from the response headers.
     */
    private void requestAdRedirect(final String url) {
        final Cookie dispcidCookie = sharedPreferenceRepository.getObject("pref_dispcid_cookie", "dispcid_cookie", Cookie.class);
        final Cookie roomCookie = roomRatTracker.getCookie();
        String cookieHeader = null;
        // The cookies are sent only as a pair; if either is missing, cookieHeader stays null. For
        // example, n1=v1 and n2=v2 give "n1=v1; n2=v2".
        if (dispcidCookie != null && roomCookie != null) {
            String cookie1name = dispcidCookie.getName();
            String cookie1value = dispcidCookie.getValue();
            String cookie2name = roomCookie.getName();
            String cookie2value = roomCookie.getValue();

            String cookie1 = cookie1name + "=" + cookie1value;
            String cookie2 = cookie2name + "=" + cookie2value;
            cookieHeader = cookie1 + "; " + cookie2;
        }

        Call<ResponseBody> adRedirectCall = generalApi.fetchUrl(url, cookieHeader);
        activeCalls.add(adRedirectCall);
        adRedirectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                // ignore error
                Timber.i("Failed", "Failed to call Ad redirect url");
            }

            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Save cookie
                    Timber.i("Success", "Successfully called ad redirect url");
                    // dispcidCookie is the value read before the request, so a stored cookie that
                    // has not expired skips the save and the repeat below.
                    if (dispcidCookie == null || dispcidCookie.isExpired()) {
                        String cookieHeader = response.raw().headers().get("Set-Cookie");
                        if (cookieHeader != null && !cookieHeader.isEmpty()) {
                            String cookie = response.raw().headers().get("Set-Cookie");
                            // HttpCookie.parse throws IllegalArgumentException on a malformed
                            // header; the catch below swallows that along with any other failure.
                            List<HttpCookie> cookies = cookie != null ? HttpCookie.parse(cookie) : Collections.emptyList();
                            for (HttpCookie httpCookie : cookies) {
                                if ("dispcid".equalsIgnoreCase(httpCookie.getName())) {
                                    // getMaxAge is in seconds, so it is scaled to milliseconds. A
                                    // max age of 3600 gives an expiry 3,600,000 ms after now.
                                    Cookie saveCookie = new Cookie(httpCookie.getName(),
                                            httpCookie.getValue(),
                                            httpCookie.getDomain(),
                                            new Date(System.currentTimeMillis() + (httpCookie.getMaxAge() * 1000)),
                                            httpCookie.getPath(),
                                            httpCookie.getSecure());

                                    sharedPreferenceRepository.putObject("pref_dispcid_cookie", "dispcid_cookie", saveCookie);
                                    if (!saveCookie.isExpired()) {
                                        // The repeat call reads the cookie just saved, which is
                                        // neither null nor expired at that point. It therefore
                                        // sends that cookie if the room cookie also exists, and it
                                        // does not save or repeat again.
                                        requestAdRedirect(url);
                                    }
                                    // Only the first cookie named dispcid, in any letter case, is
                                    // used.
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.i("Failed", "Failed to retrive cookie");
                    //ignore error
                }
            }
        });
    }

    /**
     * This is the one-argument form used as the Rx error consumer; it passes errorId 0.
     */
    private void handleError(Throwable throwable) throws Exception {
        handleError(throwable, 0);
    }

    @Override
    public final void handleError(Throwable throwable, int errorId) {

        // Unknown-host and socket-timeout errors show a message dialog; every other error sets the
        // ERROR popup type and shows the popup.
        if (throwable instanceof UnknownHostException) {
            getView().showDialog(R.string.dlg_msg_call_error, 1001);
        } else if (throwable instanceof SocketTimeoutException) {
            getView().showDialog(R.string.dlg_msg_timeout_error, 1001);
        } else {
            getView().getViewModel().popupType = PopupType.ERROR;
            getView().showPopup();
        }
    }

    @Override
    public final void acquireCoupon(boolean isBookmarked) {
        // couponModel must already be set on the view model, because all eight request fields come
        // from it.
        CouponModel couponModel = getView().getViewModel().couponModel;

        // The request runs on the io scheduler, and its result or error is handled on the main
        // thread, where the view can be touched.
        Disposable acquireCouponDisposable = smartCouponApi.getCouponAcquisition(
                couponModel.getShopId(),
                couponModel.getItemId(),
                couponModel.getScPgId(),
                couponModel.getVid(),
                couponModel.getScClId(),
                couponModel.getScMcId(),
                couponModel.getScSId(),
                couponModel.getScWcId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleAcquisitionResult,
                        this::handleError
                );

        // Kept with the presenter's other subscriptions in the inherited disposables.
        disposables.add(acquireCouponDisposable);

        // Tracking is sent at once, before the acquisition result arrives, so it is logged whether
        // the request succeeds or not.
        List<String> scClIds = new ArrayList<>();
        scClIds.add(couponModel.getScClId());

        List<String> itemIds = new ArrayList<>();
        // Items are tracked as shopId and itemId joined by a slash: shop 12 and item 345 give
        // "12/345".
        itemIds.add(couponModel.getShopId() + "/" + couponModel.getItemId());

        roomRatTracker.trackCouponAcquisition(couponModel.getScPgId(), scClIds, itemIds, isBookmarked);
    }

    @Override
    public final void openItem(boolean isApp) {
        CouponModel couponModel = getView().getViewModel().couponModel;

        String deeplinkUrl;

        // The app path builds a deep link whose item_code is shopMngId and itemId joined by a
        // colon; the web path uses the coupon's item URL as it is.
        if (isApp) {
            String itemCode = couponModel.getShopMngId() + ":" + couponModel.getItemId();

            deeplinkUrl = new Uri.Builder().scheme("rakuten-ichiba-app")
                    .authority("www.valvilio.co.jp")
                    .path("item_detail")
                    .appendQueryParameter("item_code", itemCode)
                    .build()
                    .toString();
        } else {
            deeplinkUrl = couponModel.getItemUrl();
        }

        // Click tracking runs on both paths before anything opens; cp.view_type records which path
        // was taken.
        HashMap<String, Object> data = new HashMap<>();
        data.put("acc", 456L);

        JSONObject cpObj = new JSONObject();
        try {
            cpObj.put("view_type", isApp ? "deeplink" : "webview");
        } catch (JSONException e) {
            Timber.d("RoomRatTracker", e.getMessage());
        }

        data.put("cp", cpObj);

        RoomRatTracker.putPageParams(data, "search:searchresult_item", "search:searchresult_item.coupon.go_to_ichiba");

        roomRatTracker.trackEvent("click", data);

        appboyService.logFirstIchibaDaily();

        // In the app, the ad redirect request is fired without waiting for it, and the deep link
        // opens at once.
        if (isApp) {
            if (getView().getViewModel().acquisitionModel != null &&
                    getView().getViewModel().acquisitionModel.getAdRedirectUrl() != null) {
                requestAdRedirect(getView().getViewModel().acquisitionModel.getAdRedirectUrl());
            }
            getView().openDeeplink(deeplinkUrl);
        } else {
            CouponModel model = getView().getViewModel().couponModel;
            String itemName = model == null ? "" : model.getItemName();
            String title = resources.getString(R.string.room_title) + itemName;

            // With an ad redirect URL, the web page opens at that URL itself. A separate request
            // to it is made first only when no unexpired dispcid cookie is stored.
            if (getView().getViewModel().acquisitionModel != null &&
                    getView().getViewModel().acquisitionModel.getAdRedirectUrl() != null) {
                Cookie mainCookie = sharedPreferenceRepository.getObject("pref_dispcid_cookie", "dispcid_cookie", Cookie.class);
                boolean hasCookie = mainCookie != null && !mainCookie.isExpired();

                if (!hasCookie) {
                    requestAdRedirect(getView().getViewModel().acquisitionModel.getAdRedirectUrl());
                }
                getView().openWebPage(getView().getViewModel().acquisitionModel.getAdRedirectUrl(), title);
            } else {
                // With no stored acquisition result or redirect URL, the item URL opens directly.
                getView().openWebPage(deeplinkUrl, title);
            }
        }
    }

}
