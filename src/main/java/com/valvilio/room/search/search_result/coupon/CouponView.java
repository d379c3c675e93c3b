/*
 * Binds one coupon cell: it inflates the coupon layout, fills it from the view model's coupon
 * whenever property id 15 changes, and turns taps on the coupon container into install-status
 * reports for the presenter. dismiss picks an acquisition popup from the view model's PopupType.
 * On a positive popup it also re-checks the install status after a delay, through a main-looper
 * Handler that calls back into handleMessage. Links open either as an external ACTION_VIEW intent
 * or through WebViewLauncher with the current popup type.
 */
package com.valvilio.room.search.search_result.coupon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.mvp.core.CoreView;
import com.valvilio.room.common.web.WebViewLauncher;
import com.valvilio.room.model.CouponModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.AppUtils;
import com.valvilio.room.databinding.CellCouponBinding;
import com.valvilio.room.search.search_result.coupon.popup.CouponAcquisitionPopup;
import unnamed.CouponDetailPresenter;
import unnamed.CouponDetailViewModel;
import unnamed.IchibaInstallListener;
import unnamed.GlideImageRequestBuilder;
import unnamed.ImageLoader3;
import unnamed.Logger2;
import unnamed.PendingChangeCallback;
import com.valvilio.room.search.search_result.coupon.popup.PopupType;
import unnamed.RoomRatTracker;
import unnamed.ViewClicks;
import unnamed.WebContentView;

public class CouponView extends CoreView<IchibaInstallListener, CouponDetailViewModel> implements WebContentView {

    @Inject
    public RoomRatTracker helper;

    @Inject
    public ImageLoader3 imageLoader;

    @Inject
    public DisplayMetrics displayMetrics;

    @Inject
    public Resources resources;

    /**
     * Passed as the parent to inflate with attachToRoot false, so layout params resolve against it
     * while the cell is not added to it here.
     */
    public final ViewGroup container;
    public Activity activity;
    /**
     * The activity's android.R.id.content view, used as the anchor for every
     * CouponAcquisitionPopup shown by dismiss.
     */
    public final ViewGroup contentRoot;
    /**
     * Bound to the main looper so the delayed install re-check reaches handleMessage on the UI
     * thread.
     */
    public final Handler handler;
    public final int mode = 1;

    /**
     * Message code for the delayed install re-check sent by dismiss and handled in handleMessage.
     */
    private static final int IS_GOING_TO_INSTALLED_FLAG = 1;

    /**
     * The context must be a FragmentActivity, or the casts throw ClassCastException. The injected
     * fields stay null until the inject call at the end.
     */
    public CouponView(@NonNull Context context, ViewGroup container) {
        super(context);
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        this.container = container;
        this.activity = (Activity) context;
        contentRoot = ((FragmentActivity) context).findViewById(android.R.id.content);
        RoomApp.netComponent.inject(this);
    }

    public CellCouponBinding binding;

    @Override
    public View createContentView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.cell_coupon, container, false);
        return binding.getRoot();
    }

    @Override
    public void contentViewCreated() {
        // Rebinds the cell only for property id 15; any other property change is ignored.
        getViewModel().addOnPropertyChangedCallback(new PendingChangeCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 15 is the binding id of the coupon property
                if (propertyId == 15) {
                    refreshCouponView(CouponView.this);
                }
            }
        });

        // throttleFirst forwards the first tap in each one-second window and drops the rest. For
        // example, taps at 0s, 0.4s and 1.2s forward only the ones at 0s and 1.2s.
        ViewClicks.clicks(binding.couponContainer)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(this::onTimerTick);
    }

    @Override
    public Class<CouponDetailViewModel> getViewModelClass() {
        return CouponDetailViewModel.class;
    }

    @Override
    public void dismiss() {
        PopupType popupType = getViewModel().getHandler();

        // Positive popups depend on the app check. Non-positive popups are always shown without
        // telling the presenter anything.
        if (popupType.isPositive) {
            if (AppUtils.isRakutenAppInstalled(activity)) {
                CouponAcquisitionPopup couponAcquisitionPopup = new CouponAcquisitionPopup(contentRoot, popupType);
                couponAcquisitionPopup.show();

                // The popup is shown first, then the install state is re-read 3000 ms later and
                // passed to the presenter through handleMessage.
                handler.sendEmptyMessageDelayed(IS_GOING_TO_INSTALLED_FLAG, 3000);

            } else {
                // With the app absent, no popup appears; the presenter gets the result of the
                // install check at once.
                getPresenter().onIchibaInstalledRefreshed(AppUtils.isRakutenAppInstalled(activity));
            }

        } else {
            CouponAcquisitionPopup couponAcquisitionPopup = new CouponAcquisitionPopup(contentRoot, popupType);
            couponAcquisitionPopup.show();
        }
    }

    @Override
    public CouponDetailPresenter createPresenter() {
        return new CouponDetailPresenter(this);
    }

    @Override
    public void openUrl(String url) {
        // Without an activity the URL is dropped silently.
        if (activity == null) {
            return;
        }

        // Open the url in a new task
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK with MULTIPLE_TASK starts the target in a fresh task, even if one for it
        // already exists.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can handle the intent, the exception is logged and nothing opens.
            Logger2.logException(e, e.getMessage());
            return;
        }
    }

    /**
     * Despite its name, this receives each throttled container tap and reports the current install
     * state to the presenter.
     */
    public final void onTimerTick(Object tick) throws Exception {
        getPresenter().onIchibaInstalledChanged(AppUtils.isRakutenAppInstalled(activity));
    }

    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case IS_GOING_TO_INSTALLED_FLAG:
                // A null activity is reported as not installed rather than running the install
                // check.
                getPresenter().onIchibaInstalledRefreshed(activity != null && AppUtils.isRakutenAppInstalled(activity));

                break;
            default:
                break;
        }

        return false;
    }

    public static void refreshCouponView(CouponView view) {
        view.bindCouponData();
    }

    public final void bindCouponData() {
        CouponModel coupon = getViewModel().getCoupon();

        // With no coupon, every field keeps whatever it showed before.
        if (coupon == null) return;

        // Load image to binding image view of coupon
        new GlideImageRequestBuilder<>(imageLoader.with(binding.getRoot().getContext())
                .load(coupon.getItemImageUrl()))
                .applyRoundedCornersDp(displayMetrics, 8)
                .setPlaceholder(R.drawable.coupon_place_holder)
                .setErrorPlaceholder(R.drawable.coupon_place_holder)
                .into(binding.couponImage);

        // Bind coupon data to displaying text view
        String couponDiscountedPriceText = String.format(resources.getString(R.string.coupon_format), coupon.getDiscountAmount());
        SpannableString couponDiscountedPriceSpannableString = new SpannableString( couponDiscountedPriceText );
        binding.couponAmount.setText(couponDiscountedPriceSpannableString);

        String couponInit = AppUtils.formatPrice(resources, coupon.getItemPrice(), coupon.getHasPriceRange());
        SpannableString spannableString = new SpannableString(couponInit);
        binding.priceOrigin.setText(spannableString);
        // Paint Flag: STRIKE_THRU_TEXT_FLAG
        binding.priceOrigin.setPaintFlags( binding.priceOrigin.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG );

        // The adjusted price is the item price minus the discount; for example 3000 and 500 give
        // 2500, formatted with the same price-range flag as the original.
        String couponCalculated = AppUtils.formatPrice(resources, coupon.getItemPrice() - coupon.getDiscountAmount(), coupon.getHasPriceRange());
        SpannableString calculatedSpannableString = new SpannableString(couponCalculated);
        binding.priceAdjust.setText(calculatedSpannableString);

        // Expects a timestamp with milliseconds and a numeric zone offset such as +0900 after 'T'.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(coupon.getEndTime());
            SimpleDateFormat endDateFormat = new SimpleDateFormat(resources.getString(R.string.coupon_end_date_format), Locale.getDefault());
            binding.couponEndDate.setText(endDateFormat.format(date.getTime()));
        } catch (ParseException e) {
            // On a parse failure the end-date text is left unchanged.
            Logger2.log("Parsing coupon end time to Date failed: " + e.getMessage());
        }
    }

    @Override
    public void openUrlWithTitle(String url, String webTitle) {

        PopupType popupType = getViewModel().getHandler();
        // The popup type from the view model travels with the launcher so the web screen can use
        // it.
        WebViewLauncher launcher = new WebViewLauncher(activity, url, webTitle);
        launcher.setPopupType(popupType);
        launcher.launch();
    }

}
