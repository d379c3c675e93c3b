/*
 * Shows one month of affiliate earnings at a time, with a header of totals and a list of daily
 * rows, for the signed-in user. onCreate builds the header from a cell binding and then requests
 * the user; onUserLoaded passes the register date to initMonths, which builds the month list and
 * picks a month. selectMonth and loadMonth then request that month's sales summary, and
 * bindMonthData fills the header and installs a DailyAffiliateAdapter. Every request is added to
 * the injected calls set, which onStop cancels and onRestart re-issues as needed. The history menu
 * opens AffiliateListActivity, and the month it returns is selected again by matching its display
 * text.
 */
package com.valvilio.room.affiliate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.affiliate.list.AffiliateListActivity;
import com.valvilio.room.common.UpButtonActivity;
import com.valvilio.room.common.web.WebViewLauncher;
import com.valvilio.room.legacy.services.api.ApiError;
import com.valvilio.room.services.analytics.rat.RatSectionTrackable;
import com.valvilio.room.services.api.ApiResponse;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.settings.debug.DebugSettingRepository;
import com.valvilio.room.user.UserRepository;
import com.valvilio.room.utils.StringUtils;
import com.valvilio.room.model.AffiliateDateModel;
import com.valvilio.room.model.AffiliateDescriptionModel;
import com.valvilio.room.model.AffiliateModel;
import com.valvilio.room.model.DailyAffiliateModel;
import com.valvilio.room.model.UserModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import unnamed.AffiliateBinding;
import unnamed.CellDailyAffiliateBinding;
import unnamed.GatewayUrlResolver;
import com.valvilio.room.utils.conf.EnvironmentUtils;
import unnamed.ListStreams;
import unnamed.RoomApiCallback;
import unnamed.RoomRatTracker;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import unnamed.AppUtils;

import retrofit2.Call;

/**
 * アフィリエイト画面のActivity
 */

public class AffiliateActivity extends UpButtonActivity implements RatSectionTrackable {
    /**
     * Point format string from resources, loaded in onCreate; bindMonthData and the adapter's
     * daily rows (through getPointFormat) format every point figure with it.
     */
    public String pointFormat;
    public String priceFormat;
    /**
     * Index into monthlyDates of the month on screen; selectMonth sets it and the two navigation
     * buttons step it by one.
     */
    public int currentIndex;
    /**
     * Null until the user response reaches initMonths, then reversed, so the month picked by
     * default is at the last index; onRestart uses null to tell that the user request has not
     * completed.
     */
    public List<AffiliateDateModel> monthlyDates;
    public ProgressBar progressBar;
    public ListView listView;
    /**
     * Kept from onCreateOptionsMenu so updateNavigation can enable the history item if the months
     * arrive after the menu was built.
     */
    public Menu optionsMenu;

    /**
     * Thresholds set once in onCreate: minDate (1 December 2020, local midnight) is the
     * isLegacyMonth fallback and maxDate (1 June 2021) is the isRakutenCashMonth cut-off.
     */
    public long minDate;
    public long maxDate;

    public LayoutInflater inflater;
    @Inject
    public UserApi userApi;
    @Inject
    public SharedPreferenceRepository sharedPreferenceRepository;
    /**
     * Injected set that every enqueued user and month request is added to, so onStop can cancel
     * them all together.
     */
    @Inject
    public Set<Call> calls;
    @Inject
    public DebugSettingRepository debugSettingRepository;
    @Inject
    public RoomRatTracker roomRatTracker;
    @Inject
    public UserRepository userRepository;
    public GatewayUrlResolver gatewayUrlResolver;

    /**
     * Default target of the bonus button; bindDescription replaces it when the stored description
     * has a non-empty URL.
     */
    public String bonusUrl = "https://room.valvilio.co.jp/feature/aff_bonus_5/?l-id=point_aff_bonus_5";
    /**
     * Flags for the month most recently requested by loadMonth; bindMonthData and the adapter's
     * getView read them to choose labels, units and which views show.
     */
    public boolean legacyPeriod = false;
    public boolean rakutenCashPeriod = false;
    /**
     * Register date from the user response, kept so the history screen can be opened with it.
     */
    public Date registerDate;
    public ViewHolder holder;
    /**
     * Optional "year-month" text from the launch extra; initMonths uses it to preselect a month
     * and computeStartMillis uses it in debug builds.
     */
    public String reportDate = null;

    public AffiliateBinding binding;

    /**
     * Static accessors used by the inner adapter to read and replace the activity's inflater and
     * flags.
     */
    public static LayoutInflater getInflater(AffiliateActivity activity) {
        return activity.inflater;
    }

    public static boolean isRakutenCashPeriod(AffiliateActivity activity) {
        return activity.rakutenCashPeriod;
    }

    public static boolean isLegacyPeriod(AffiliateActivity activity) {
        return activity.legacyPeriod;
    }

    public static String getPointFormat(AffiliateActivity activity) {
        return activity.pointFormat;
    }

    public static void setInflater(AffiliateActivity activity, LayoutInflater inflater) {
        activity.inflater = inflater;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so userApi, sharedPreferenceRepository and the other injected fields are
        // set for the rest of onCreate.
        RoomApp.getNetComponent().inject(this);

        super.onCreate(savedInstanceState);

        // The activity layout provides the progress bar and list; the month header comes from a
        // separate cell binding below.
        binding = AffiliateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        progressBar = binding.progressBar;
        listView = binding.listView;

        // Local midnight on 1 December 2020; every smaller field is cleared so the threshold does
        // not carry the current time of day.
        final Calendar calendarMin = Calendar.getInstance();
        calendarMin.set(Calendar.YEAR, 2020);
        calendarMin.set(Calendar.MONTH, Calendar.DECEMBER);
        calendarMin.set(Calendar.DAY_OF_MONTH, 1);
        calendarMin.set(Calendar.HOUR_OF_DAY, 0);
        calendarMin.set(Calendar.MINUTE, 0);
        calendarMin.set(Calendar.SECOND, 0);
        calendarMin.set(Calendar.MILLISECOND, 0);
        minDate = calendarMin.getTimeInMillis();

        // Local midnight on 1 June 2021, built the same way as minDate.
        final Calendar calendarMax = Calendar.getInstance();
        calendarMax.set(Calendar.YEAR, 2021);
        calendarMax.set(Calendar.MONTH, Calendar.JUNE);
        calendarMax.set(Calendar.DAY_OF_MONTH, 1);
        calendarMax.set(Calendar.HOUR_OF_DAY, 0);
        calendarMax.set(Calendar.MINUTE, 0);
        calendarMax.set(Calendar.SECOND, 0);
        calendarMax.set(Calendar.MILLISECOND, 0);
        maxDate = calendarMax.getTimeInMillis();

        // Extras may be absent, in which case reportDate stays null and the latest month is
        // chosen.
        final Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            reportDate = arguments.getString("affiliate_report_date", null);
        }

        // Hidden until the first month is bound, while the progress bar shows.
        listView.setVisibility(View.GONE);

        inflater = getLayoutInflater();
        // Inflated against the list for its layout params but not attached; it is then added as a
        // non-selectable header with no data, so it scrolls with the daily rows.
        CellDailyAffiliateBinding headerBinding = CellDailyAffiliateBinding.inflate(inflater, listView, false);
        holder = new ViewHolder(headerBinding);
        listView.addHeaderView(headerBinding.getRoot(), null, false);

        /* Set up variables. */
        priceFormat = getString(R.string.affiliate_price_format);
        pointFormat = getString(R.string.point_format);

        /* Hook on the month navigation buttons. */
        holder.previousButton.setOnClickListener(this::showNextMonth);
        // previousButton raises currentIndex toward the last entry and nextButton lowers it toward
        // 0; updateMonthSelection disables each at the end it cannot pass.
        holder.nextButton.setOnClickListener(this::showPreviousMonth);

        // Both need holder, so they run after it is built; the month data only appears once the
        // user response arrives.
        loadUser();
        bindDescription();

        holder.bonusButton.setOnClickListener(this::openBonusPage);
    }

    @Override
    @NonNull
    public String getPgn() {
        // The last index is the month picked by default, so it reports the main page name and any
        // other index reports the past-detail page.
        if (currentIndex == monthlyDates.size() - 1) {
            return "setting_affiliate";
        } else {
            return "setting_affiliate_past_detail";
        }
    }

    @Override
    @NonNull
    public String getSsc() {
        return "setting";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.affiliate_history_button, menu);

        // Enabled once there is at least one month, whether the months came before the menu or
        // come later: optionsMenu is kept so updateNavigation can enable the item then.
        final MenuItem item = menu.findItem(R.id.btn_history);
        if (item != null) {
            item.setEnabled(monthlyDates != null && !monthlyDates.isEmpty());
        }

        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item stays disabled until monthlyDates has entries, so
        // monthlyDates.get(currentIndex) has a value here.
        if (item.getItemId() == R.id.btn_history) {
            final long minDate = computeStartMillis(reportDate);
            // Request code 0 is the one onActivityResult checks for the chosen month.
            startActivityForResult(AffiliateListActivity.createIntent(this, registerDate, monthlyDates.get(currentIndex), minDate), 0);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with any other request code, or a cancelled result, is passed to the
        // superclass.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            final AffiliateDateModel target = data.getParcelableExtra("result_affiliate_list");
            // The returned model is matched by display text, not by identity, since it comes back
            // as a parcel copy.
            final Optional<AffiliateDateModel> matchingDate = findMatchingDate(target);

            // A month that is not in the list is ignored and the current selection stays.
            if (matchingDate.isPresent())
                updateMonthSelection(monthlyDates.indexOf(matchingDate.get()), matchingDate.get().getYear(), matchingDate.get().getMonth());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling pending requests keeps their callbacks from touching views while stopped;
        // onRestart sends again whichever one is still needed.
        for (Call call : calls) {
            if (call != null) call.cancel();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Requests cancelled in onStop before their result arrived are sent again on return: the
        // user while the months are missing, the selected month while its spinner still shows.
        if (monthlyDates == null) {
            loadUser();
        } else if (!monthlyDates.isEmpty() && progressBar.getVisibility() == View.VISIBLE) {
            loadMonth(monthlyDates.get(currentIndex));
        }
    }

    /**
     * Moves one step toward the last index; at the last index it does nothing.
     */
    private void showNextMonth(View view) {
        if (currentIndex < monthlyDates.size() - 1) {
            currentIndex++;
            final int month = this.monthlyDates.get(currentIndex).getMonth();
            final int year = this.monthlyDates.get(currentIndex).getYear();

            updateMonthSelection(currentIndex, year, month);
        }
    }

    /**
     * Updates the month label and button states, then loads the month through selectMonth. With
     * one month or none, the buttons keep the states set by updateNavigation.
     */
    public final void updateMonthSelection(int index, int year, int month) {
        holder.monthText.setText(getString(R.string.year_month_format, year, month));  //表示を更新

        // Last index: only nextButton (which lowers the index) stays on; index 0: only
        // previousButton stays on; any index in between: both are on.
        if (monthlyDates.size() > 1) {  //複数の月がある場合
            if (index == monthlyDates.size() - 1) {  //月のインデックスが最後の場合
                holder.previousButton.setEnabled(false);
                holder.nextButton.setEnabled(true);
            } else if (index == 0) {  //月のインデックスが0の場合
                holder.previousButton.setEnabled(true);
                holder.nextButton.setEnabled(false);
            } else {
                holder.previousButton.setEnabled(true);
                holder.nextButton.setEnabled(true);
            }
        }

        // selectMonth assigns currentIndex, so callers may pass an index different from the
        // current one.
        selectMonth(index);
    }

    /**
     * Moves one step toward index 0; at index 0 it does nothing.
     */
    private void showPreviousMonth(View view) {
        if (currentIndex > 0) {
            currentIndex--;
            final int month = this.monthlyDates.get(currentIndex).getMonth();
            final int year = this.monthlyDates.get(currentIndex).getYear();

            updateMonthSelection(currentIndex, year, month);
        }
    }

    private void openBonusPage(View view) {
        new WebViewLauncher(this, bonusUrl, getString(R.string.affiliate_web_view_title)).launch();
    }

    private void logScreenView() {
        roomRatTracker.trackPageView(this);
    }

    /**
     * Skips the work if the activity is closing when the response arrives.
     */
    public final void onUserLoaded(ApiResponse apiResponse) {
        if (isFinishing()) {
            return;
        }

        // The response data is cast to UserModel; its register date decides which months are
        // listed.
        final UserModel userModel = (UserModel) apiResponse.data;

        initMonths(userModel.getRegisterDate());
    }

    /**
     * Binds the response and swaps the spinner for the list.
     */
    public final void onMonthLoaded(AffiliateDateModel target, ApiResponse apiResponse) {
        bindMonthData((AffiliateModel) apiResponse.data, target.getYear(), target.getMonth(), target.getDisplayYearMonth());
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * A failed month is still shown, with the zero layout that bindMonthData uses for a null
     * model.
     */
    public final void onMonthLoadFailed(AffiliateDateModel target, ApiError apiError) {
        bindMonthData(null, target.getYear(), target.getMonth(), target.getDisplayYearMonth());
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    public final void loadUser() {
        Call<ApiResponse<UserModel>> userCall = userApi.getUserDetails(currentUser.id, 4);
        // A failure is dropped, so the screen keeps its spinner until onRestart sends the user
        // request again.
        userCall.enqueue(RoomApiCallback.create(this::onUserLoaded, e -> { /* do nothing */ }));
        calls.add(userCall);
    }

    /**
     * Shows the spinner, records the index, requests the month and reports a page view; getPgn
     * then sees the new currentIndex.
     */
    public final void selectMonth(int index) {
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        currentIndex = index;
        loadMonth(monthlyDates.get(index));
        // Page views are only logged from here, after monthlyDates is set.
        logScreenView();
    }

    public final void loadMonth(final AffiliateDateModel dataModel) {
        final int year = dataModel.getYear();
        final int month = dataModel.getMonth();
        // Both flags are set before the request so that bindMonthData and the adapter read the
        // values for this month.
        legacyPeriod = isLegacyMonth(year, month);
        rakutenCashPeriod = isRakutenCashMonth(year, month);
        // Year followed by a two-digit month: 2021 and 3 give "202103".
        final String date = year + String.format(Locale.getDefault(), "%1$02d", month);
        final Call<ApiResponse<AffiliateModel>> call = userApi.getSalesSummary(date, 2);
        call.enqueue(RoomApiCallback.create(
                value -> onMonthLoaded(dataModel, value),
                error -> onMonthLoadFailed(dataModel, error)
        ));
        // The callbacks hold this month's model, so the labels use the month that was requested.
        calls.add(call);
    }

    /**
     * Fills the header from the summary; a null value stands for a failed load and shows zeros.
     */
    public final void bindMonthData(AffiliateModel value, int year, int month, String displayYearMonth) {
        holder.monthText.setText(getString(R.string.year_month_format, year, month));
        holder.monthTitleText.setText(displayYearMonth);

        /* Update cell visibility. */
        holder.cashLabel.setText(rakutenCashPeriod ? R.string.cash_earned_as_rakuten_cash : R.string.cash_earned);
        // legacyPeriod shows the daily-payment label and view in place of the cash views; the
        // second flag switches the cash label, bonus title and unit text.
        holder.cashView.setVisibility(legacyPeriod ? View.GONE : View.VISIBLE);
        holder.cashSuffixView.setVisibility(legacyPeriod ? View.GONE : View.VISIBLE);
        holder.dailyPaymentLabel.setVisibility(legacyPeriod ? View.VISIBLE : View.GONE);
        holder.dailyPaymentLabel.setText(rakutenCashPeriod ? R.string.daily_payment : R.string.daily_cash);
        holder.dailyPaymentView.setVisibility(legacyPeriod ? View.VISIBLE : View.GONE);
        holder.rakutenCashView.setVisibility(rakutenCashPeriod ? View.VISIBLE : View.GONE);
        holder.bonusTitleView.setText(rakutenCashPeriod ? R.string.room_bonus_title : R.string.room_bonus_point_title);
        holder.pointUnitView.setText(rakutenCashPeriod ? R.string.yen : R.string.affiliate_point);

        // Zero state: unfixed view shown, every figure "0" and an empty adapter, so rows from the
        // month shown before are cleared.
        if (value == null) {
            final String priceText = String.format(priceFormat, 0);
            holder.fixedPriceView.setVisibility(View.GONE);
            holder.unfixedPriceView.setVisibility(View.VISIBLE);
            holder.totalPointsView.setText("0");
            holder.priceView.setText(priceText);
            holder.roomPointsView.setText("0");
            holder.pointsView.setText("0");
            listView.setAdapter(new DailyAffiliateAdapter(AffiliateActivity.this, new ArrayList<>()));
            return;
        }

        /* Bind data. */
        holder.roomPointsView.setText(String.format(pointFormat, value.getRoomPoint()));
        holder.pointsView.setText(String.format(pointFormat, value.getPoint()));
        final String priceText = String.format(priceFormat, value.getPrice());

        if (!value.isFixed()) {
            holder.fixedPriceView.setVisibility(View.GONE);
            holder.unfixedPriceView.setVisibility(View.VISIBLE);
        } else {
            holder.fixedPriceView.setVisibility(View.VISIBLE);
            holder.unfixedPriceView.setVisibility(View.GONE);
        }

        // The total adds the two point kinds, e.g. 120 room points and 30 points give 150 in
        // pointFormat.
        holder.totalPointsView.setText(String.format(pointFormat, value.getRoomPoint() + value.getPoint()));
        holder.priceView.setText(priceText);
        final List<DailyAffiliateModel> dailyAffiliateModels;
        if (value.getDaily() == null) {
            dailyAffiliateModels = new LinkedList<>();
        } else {
            // Days with neither kind of point are dropped.
            dailyAffiliateModels = ListStreams.of(value.getDaily())
                                              .filter(day -> day.getPoint() > 0 || day.getRoomPoint() > 0).collect(Collectors.toList());

        }

        // Reversed so the list order is the reverse of the response order.
        Collections.reverse(dailyAffiliateModels);

        // A row of zeros carrying a label is put at position 0; the adapter draws position 0 as
        // the column heading. Example: [d1(0,0), d2(5,0), d3(0,3)] become [heading, d3, d2].
        if (!dailyAffiliateModels.isEmpty()) {
            final DailyAffiliateModel currentRow = new DailyAffiliateModel();
            currentRow.setDay(getResources().getString(R.string.month_date_daily));
            currentRow.setPoint(0L);
            currentRow.setRoomPoint(0L);
            dailyAffiliateModels.add(0, currentRow);
            holder.dailyContainer.setVisibility(View.VISIBLE);
        } else {
            holder.dailyContainer.setVisibility(View.GONE);
        }
        // A new adapter each time also makes the adapter's constructor replace the activity
        // inflater.
        listView.setAdapter(new DailyAffiliateAdapter(AffiliateActivity.this, dailyAffiliateModels));
    }

    public final void bindDescription() {
        // The description is read from shared preferences as a stored object; if there is none,
        // the bonus block is hidden.
        final AffiliateDescriptionModel descriptionModel = sharedPreferenceRepository.getObject("pref_key_pay_load", "affiliate_description_key", AffiliateDescriptionModel.class);

        if (hasDescription(descriptionModel)) {
            holder.bonusContainer.setVisibility(View.VISIBLE);

            // A stored message replaces the default text as HTML and hides the icon; an empty
            // message leaves both as they are.
            if (!StringUtils.isEmpty(descriptionModel.getMessage())) {
                holder.bonusMessage.setText(StringUtils.fromHtml(descriptionModel.getMessage()));
                holder.bonusIcon.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(descriptionModel.getButton())) {
                holder.bonusButton.setText(StringUtils.fromHtml(descriptionModel.getButton()));
            }
            // An empty URL restores the default so a value from an earlier call does not stay.
            if (!StringUtils.isEmpty(descriptionModel.getUrl())) {
                bonusUrl = descriptionModel.getUrl();
            } else {
                bonusUrl = "https://room.valvilio.co.jp/feature/aff_bonus_5/?l-id=point_aff_bonus_5";
            }
        } else {
            holder.bonusContainer.setVisibility(View.GONE);
        }
    }

    /**
     * True when the model exists and at least one of message, button or URL is non-empty.
     */
    public final boolean hasDescription(AffiliateDescriptionModel descriptionModel) {
        return descriptionModel != null && (!StringUtils.isEmpty(descriptionModel.getMessage()) || !StringUtils.isEmpty(descriptionModel.getButton()) || !StringUtils.isEmpty(descriptionModel.getUrl()));
    }

    /**
     * Builds the month list from the register date up to the start time from computeStartMillis,
     * then selects either the month named by reportDate or the last one.
     */
    public final void initMonths(Date registerDate) {
        this.registerDate = registerDate;
        final long minDate = computeStartMillis(reportDate);
        // The helper's list is copied before reversing; the reversed copy is what every index in
        // this class refers to.
        final List<AffiliateDateModel> months = AppUtils.buildAffiliateMonths(this, this.registerDate, minDate);
        this.monthlyDates = new ArrayList<>();
        this.monthlyDates.addAll(months);
        Collections.reverse(this.monthlyDates);

        // Gets the count from the original list, which has the same size as the reversed copy.
        updateNavigation(months.size());

        if (!months.isEmpty()) {
            // Without a "-" in reportDate, the last index is chosen.
            if (reportDate == null || !reportDate.contains("-")) {
                selectMonth(monthlyDates.size() - 1);
            } else {
                try {
                    // "2021-03" gives year 2021 and month 3; the display text is built with the
                    // same resource the months use, so findMatchingDate can compare them.
                    final String[] values = reportDate.split("-");
                    final String value = getString(R.string.affiliate_title_month_list, Integer.valueOf(values[0]), Integer.valueOf(values[1]));
                    final Optional<AffiliateDateModel> matchingDate = findMatchingDate(new AffiliateDateModel(Integer.parseInt(values[0]), Integer.parseInt(values[1]), value));
                    updateMonthSelection(monthlyDates.indexOf(matchingDate.get()), matchingDate.get().getYear(), matchingDate.get().getMonth());
                } catch (Exception e) {
                    selectMonth(monthlyDates.size() - 1);
                }
            }
        }
    }

    /**
     * 指定された月が基準日以降の月かどうかを判断
     *
     * @param yearTarget  対象の年
     * @param monthTarget 対象の月
     * @return 基準日以降かどうか
     */
    public final boolean isLegacyMonth(int yearTarget, int monthTarget) {
        // Year and month are set, with day 1. Time of day stays that of the current instant, so
        // that moment on the first day of the target month is compared.
        final Calendar calendarTarget = Calendar.getInstance();
        calendarTarget.set(Calendar.YEAR, yearTarget);
        calendarTarget.set(Calendar.DAY_OF_MONTH, 1);
        calendarTarget.set(Calendar.MONTH, monthTarget - 1);
        final long now;
        // Outside debug builds the debug start date is never read.
        if (!EnvironmentUtils.isDebugEnabled()) {
            now = -1;
        } else {
            now = debugSettingRepository.getAffiliateStartDate();
        }
        // A non-positive time, including the -1 forced outside debug builds, falls back
        // to minDate set in onCreate.
        final long rebornDate = now > 0 ? now : minDate;

        // For 2021-01 the target is 1 January 2021 at today's time of day, on or after minDate, so
        // true; for 2020-11 it is false.
        return calendarTarget.getTimeInMillis() >= rebornDate;
    }

    /**
     * 指定された月が楽天キャッシュ以降の月かどうかを判断
     *
     * @param yearTarget  対象の年
     * @param monthTarget 対象の月
     * @return 楽天キャッシュの表記を有効化できるかどうか
     */
    public final boolean isRakutenCashMonth(int yearTarget, int monthTarget) {
        // Only year and month are set, so day and time stay today's; on the 15th, 2021-06 gives 15
        // June 2021, on or after maxDate (true), and 2021-05 gives 15 May (false).
        final Calendar calendarTarget = Calendar.getInstance();
        calendarTarget.set(Calendar.YEAR, yearTarget);
        calendarTarget.set(Calendar.MONTH, monthTarget - 1);

        return calendarTarget.getTimeInMillis() >= maxDate;
    }

    /**
     * Builds the launch intent; the date is read back in onCreate as reportDate.
     */
    public static Intent newIntent(Context context, String date) {
        final Intent intent = new Intent(context, AffiliateActivity.class);
        intent.putExtra("affiliate_report_date", date);
        return intent;
    }

    public final long computeStartMillis(@Nullable String reportDate) {
        // Returns the latest of now, the debug start date and, in debug builds, local midnight on
        // the first day of reportDate's month.
        final long now = new Date().getTime();
        // Outside debug builds, the device clock alone is returned and reportDate is
        // ignored.
        if (!EnvironmentUtils.isDebugEnabled()) {
            return now;
        }
        // Debug setting used here and in isLegacyMonth; values of zero or less never raise the
        // result above now.
        final long nowNTP = debugSettingRepository.getAffiliateStartDate();

        long minDate = -1;

        // A reportDate that cannot be parsed leaves minDate at -1, which never wins the max.
        if (reportDate != null && reportDate.contains("-")) {
            final String[] dateParams = reportDate.split("-");
            try {
                final int year = Integer.parseInt(dateParams[0]);
                // The Calendar month counts from 0, so "2022-05" gives 4; "2022-00" gives -1,
                // which is raised to 0 (January).
                final int month = Integer.parseInt(dateParams[1]) - 1;
                final Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, Math.max(month, 0));
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                minDate = calendar.getTimeInMillis();
            } catch (Exception ignored) {}
        }

        // Example: with now in 2021 and reportDate "2030-01" in a debug build, 1 January 2030 is
        // returned, so later months can be listed.
        return Math.max(Math.max(now, nowNTP), minDate);
    }

    /**
     * Run when the months are built: currentIndex starts at the last index, so previousButton is
     * turned off and nextButton is on only when there are at least two months.
     */
    public final void updateNavigation(int totalMonth) {
        holder.previousButton.setEnabled(false);
        holder.nextButton.setEnabled(totalMonth > 1);
        if (totalMonth > 0 && optionsMenu != null) {
            final MenuItem item = optionsMenu.findItem(R.id.btn_history);
            if (item != null) {
                item.setEnabled(true);
            }
        }
    }

    /**
     * Compares display text only and returns the first match, or an empty Optional when none
     * matches.
     */
    public final Optional<AffiliateDateModel> findMatchingDate(AffiliateDateModel target) {
        return ListStreams.of(monthlyDates).filter(date -> date.getDisplayYearMonth().equals(target.getDisplayYearMonth())).findFirst();
    }

    /**
     * Holds the header views from the cell binding so bindMonthData and the navigation code can
     * reach them directly.
     */
    public class ViewHolder {
        public View cashView;
        public TextView cashLabel;
        public View cashSuffixView;
        public View dailyPaymentView;
        public TextView dailyPaymentLabel;
        public TextView fixedPriceView;
        public TextView unfixedPriceView;
        public TextView totalPointsView;
        public TextView rakutenCashView;
        public TextView priceView;
        public TextView bonusButton;
        public View bonusContainer;
        public TextView bonusMessage;
        public TextView bonusIcon;
        public TextView monthText;
        public TextView monthTitleText;
        public TextView roomPointsView;
        public TextView pointUnitView;
        public TextView pointsView;
        public ImageButton previousButton;
        public ImageButton nextButton;
        public LinearLayout dailyContainer;
        public TextView bonusTitleView;

        public ViewHolder(CellDailyAffiliateBinding headerBinding) {
            cashLabel = headerBinding.cashLabel;
            cashView = headerBinding.cashView;
            dailyPaymentLabel = headerBinding.dailyPaymentLabel;
            cashSuffixView = headerBinding.cashSuffixView;
            dailyPaymentView = headerBinding.dailyPaymentView;
            fixedPriceView = headerBinding.fixedPriceView;
            unfixedPriceView = headerBinding.unfixedPriceView;
            totalPointsView = headerBinding.totalPointsView;
            rakutenCashView = headerBinding.rakutenCashView;
            priceView = headerBinding.priceView;
            bonusButton = headerBinding.bonusButton;
            bonusContainer = headerBinding.bonusContainer;
            bonusMessage = headerBinding.bonusMessage;
            bonusIcon = headerBinding.bonusIcon;
            monthText = headerBinding.monthText;
            monthTitleText = headerBinding.monthTitleText;
            roomPointsView = headerBinding.roomPointsView;
            pointUnitView = headerBinding.pointUnitView;
            pointsView = headerBinding.pointsView;
            previousButton = headerBinding.previousButton;
            nextButton = headerBinding.nextButton;
            dailyContainer = headerBinding.dailyContainer;
            bonusTitleView = headerBinding.bonusTitleView;
        }
    }

    /**
     * Draws the daily rows; position 0 is the heading row that bindMonthData adds whenever the
     * list has rows.
     */
    public class DailyAffiliateAdapter extends BaseAdapter {
        public final List<DailyAffiliateModel> items;

        public DailyAffiliateAdapter(Context context, List<DailyAffiliateModel> dataModels) {
            this.items = dataModels;
            // Sets the activity's shared inflater, which getView uses to create rows.
            AffiliateActivity.setInflater(AffiliateActivity.this, LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public DailyAffiliateModel getItem(int position) {
            // Reads the element at the position and returns it, or null when that element is null.
            if (items.get(position) != null) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each branch sets text, size, colour and visibility on every view, so a recycled row
            // from the other branch is fully reset.
            final DailyAffiliateModel dataModel = items.get(position);

            // Rows are inflated without a parent; recycled views are reused as they are.
            if (convertView == null) {
                convertView = AffiliateActivity.getInflater(AffiliateActivity.this).inflate(R.layout.cell_daily_affiliate, null);
            }

            final TextView tvDate = (TextView) convertView.findViewById(R.id.tv_affiliate_daily_date);
            final TextView tvPoint = (TextView) convertView.findViewById(R.id.tv_affiliate_daily_points);
            final TextView tvRoomPoint = (TextView) convertView.findViewById(R.id.tv_affiliate_daily_points_room);
            final TextView tvPointFormat = convertView.findViewById(R.id.tv_affiliate_daily_points_format);
            final TextView tvCashFormat = convertView.findViewById(R.id.tv_affiliate_daily_cash_format);
            final TextView cashSuffixView = convertView.findViewById(R.id.tv_daily_rank_bonus_cash_suffix);
            final TextView pointSuffixView = convertView.findViewById(R.id.tv_daily_rank_bonus_point_suffix);

            // The heading row uses fixed labels, smaller type and the plain text colour, and hides
            // the unit and suffix views.
            if (position == 0) {
                tvPoint.setText(AffiliateActivity.this.getResources().getString(R.string.daily_points_new_rank));
                tvRoomPoint.setText(AffiliateActivity.this.getResources().getString(R.string.room_bonus_title));
                tvDate.setText(dataModel.getDay());
                tvPoint.setTextSize(12);
                tvRoomPoint.setTextSize(12);
                tvDate.setTextSize(12);
                tvPoint.setTextColor(ContextCompat.getColor(AffiliateActivity.this, R.color.text_view_color));
                tvRoomPoint.setTextColor(ContextCompat.getColor(AffiliateActivity.this, R.color.text_view_color));
                tvDate.setTextColor(ContextCompat.getColor(AffiliateActivity.this, R.color.text_view_color));
                tvPointFormat.setVisibility(View.GONE);
                tvCashFormat.setVisibility(View.GONE);

                pointSuffixView.setVisibility(View.GONE);
                cashSuffixView.setVisibility(View.GONE);
            } else {
                tvPoint.setText(String.format(AffiliateActivity.getPointFormat(AffiliateActivity.this), dataModel.getPoint()));
                tvRoomPoint.setText(String.format(AffiliateActivity.getPointFormat(AffiliateActivity.this), dataModel.getRoomPoint()));
                // Shown when the day cannot be parsed as a date.
                String day = "-/-";
                try {
                    // A day of "2021-03-07" is shown as "03/07".
                    final Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dataModel.getDay());
                    day = new SimpleDateFormat("MM/dd", Locale.getDefault()).format(date);
                } catch (Exception ignored) {
                }

                tvDate.setText(day);
                tvPoint.setTextSize(14);
                tvRoomPoint.setTextSize(14);
                tvDate.setTextSize(10);
                tvPoint.setTextColor(ContextCompat.getColor(AffiliateActivity.this, R.color.rakuten_red));
                tvRoomPoint.setTextColor(ContextCompat.getColor(AffiliateActivity.this, R.color.rakuten_red));
                tvDate.setTextColor(ContextCompat.getColor(AffiliateActivity.this, R.color.text_view_color_small));
                // Read from the activity, so the row views follow the flags set by the latest
                // loadMonth.
                tvPointFormat.setVisibility(AffiliateActivity.isLegacyPeriod(AffiliateActivity.this) ? View.GONE : View.VISIBLE);
                tvCashFormat.setVisibility(AffiliateActivity.isLegacyPeriod(AffiliateActivity.this) ? View.VISIBLE : View.GONE);

                pointSuffixView.setVisibility(AffiliateActivity.isRakutenCashPeriod(AffiliateActivity.this) ? View.GONE : View.VISIBLE);
                cashSuffixView.setVisibility(AffiliateActivity.isRakutenCashPeriod(AffiliateActivity.this) ? View.VISIBLE : View.GONE);
            }

            return convertView;
        }
    }
}
