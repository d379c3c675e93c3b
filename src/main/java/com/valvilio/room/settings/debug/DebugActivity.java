/*
 * Debug settings screen that shows build and environment info and lets the user pick a proxy
 * configuration and a date. It can also reset tutorial state, launch the GumshoeEntrance intent,
 * show a sample error dialog, and restart the app. The presenter drives the view through the show
 * methods, which store values in the StagingViewModel bound to the layout and update widgets.
 * Button handlers forward user choices back to the presenter.
 */
package com.valvilio.room.settings.debug;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.LaunchActivity;
import com.valvilio.room.common.mvp.core.CoreActivity;

import java.util.Calendar;
import java.util.List;

import unnamed.BuildInfo;
import unnamed.DebugSettingsPresenter;
import unnamed.EnvironmentInfo;
import unnamed.GumshoeEntrance;
import unnamed.ProxyConfig;
import unnamed.SampleErrorDialog;
import unnamed.SettingsBinding;
import unnamed.SettingsPresenterContract;
import unnamed.SettingsView2;
import unnamed.StagingViewModel;

public class DebugActivity extends CoreActivity<SettingsPresenterContract, StagingViewModel> implements SettingsView2 {

    public SettingsBinding binding;
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public ArrayAdapter<String> adapter;

    @Override
    public boolean handleVolumeUpKey(KeyEvent event) {
        return true;
    }

    @Override
    public void showDate(long epocTime) {
        int selectedYear;
        int selectedMonth;
        int selectedDay;
        // A zero or negative time selects the default below; otherwise the date is read in the
        // device's default time zone. Month stays zero-based as Calendar gives it and is shifted
        // only for display, so the default shows as "2020-12-1" with no zero padding.
        if (epocTime <= 0) {
            // Fixed default date when none is stored
            selectedYear = 2020;
            selectedMonth = 11;
            selectedDay = 1;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(epocTime);
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // These view model values seed the DatePickerDialog in onDateClicked.
        getViewModel().setYear(selectedYear);
        getViewModel().setMonth(selectedMonth);
        getViewModel().setDay(selectedDay);
        String date = String.format("%s-%s-%s", selectedYear, selectedMonth + 1, selectedDay);
        binding.primaryButton.setText(date);
        binding.primaryButton.setClickable(true);
    }

    @Override
    public void showBuildInfo(BuildInfo buildInfo) {
        getViewModel().setBuildInfo(buildInfo);
    }

    @Override
    public void showEnvironmentInfo(EnvironmentInfo environmentInfo) {
        getViewModel().setEnvironmentInfo(environmentInfo);
    }

    @Override
    public void showProxyConfigs(List<ProxyConfig> allProxy, ProxyConfig current) {
        getViewModel().setProxyConfigs(allProxy);
        getViewModel().setSelectedProxy(current);

        // current must not be null. The adapter is rebuilt in the order of allProxy, so a spinner
        // position indexes the same entry in the view model's proxy list. The loop does not stop
        // at a match, so with duplicate names the last one is selected. With no match or a null
        // name, position 0 is used.
        adapter.clear();
        int selectedProxy = 0;
        for (int i = 0; i < allProxy.size(); i++) {
            if (current.getEnvironmentName() != null && current.getEnvironmentName().equals(allProxy.get(i).getEnvironmentName())) {
                selectedProxy = i;
            }
            adapter.add(allProxy.get(i).getEnvironmentName());
        }
        adapter.notifyDataSetChanged();
        binding.spinner.setSelection(selectedProxy);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getPresenter().selectProxy(getViewModel().getProxyConfigs().get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public SettingsPresenterContract createPresenter() {
        SettingsPresenterContract presenter = new DebugSettingsPresenter(this);
        // The presenter receives its injected dependencies before the activity uses it; the cast
        // is needed because inject takes the concrete class.
        RoomApp.netComponent.inject((DebugSettingsPresenter) presenter);
        return presenter;
    }

    @Override
    public void contentViewCreated() {
        // Everything is wired before getPresenter().init() runs last, since showProxyConfigs
        // clears and fills this adapter and would fail if it were still null.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner.setAdapter(adapter);
        binding.quaternaryButton.setOnClickListener(this::onRestartClicked);
        binding.closeButton.setOnClickListener(this::onShowDialogClicked);
        dateSetListener = this::onDateSet;
        binding.primaryButton.setOnClickListener(this::onDateClicked);
        binding.tertiaryButton.setOnClickListener(this::onOpenClicked);
        binding.secondaryButton.setOnClickListener(this::onResetTutorialClicked);
        getPresenter().init();
    }

    @Override
    public View createContentView() {
        // binding stays null until this runs, and contentViewCreated and the show methods all
        // dereference it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.debug_setting_activity, null, false);
        binding.setViewModel(getViewModel());
        return binding.getRoot();
    }

    @Override
    public Class<StagingViewModel> getViewModelClass() {
        return StagingViewModel.class;
    }

    public void onRestartClicked(View button) {
        showRestartDialog();
    }

    public void onShowDialogClicked(View button) {
        SampleErrorDialog dialog = new SampleErrorDialog(this);
        dialog.show();
    }

    /**
     * month arrives zero-based from the picker and is passed on unchanged.
     */
    public void onDateSet(DatePicker datePicker, int year, int month, int date) {
        getPresenter().updateDate(year, month, date);
    }

    public void onDateClicked(View button) {
        new DatePickerDialog(this, dateSetListener, getViewModel().getYear(),
                getViewModel().getMonth(), getViewModel().getDay()).show();
    }

    public void onOpenClicked(View view) {
        Intent intent = GumshoeEntrance.createEntranceIntent(this);
        startActivity(intent);
    }

    public void onResetTutorialClicked(View view) {
        getPresenter().resetTutorialState();
        // The toast appears as soon as the presenter call returns, without checking any outcome.
        Toast.makeText(this, "Tutorial State Reset complete!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showRestartDialog() {
        // The dialog cannot be cancelled and has only a positive button, so the only way out is
        // restarting.
        new AlertDialog.Builder(DebugActivity.this, R.style.RoomTheme_Base_Dialog)
                .setTitle(R.string.debug_setting_restart_dialog_title)
                .setMessage(R.string.debug_setting_restart_dialog_message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton(R.string.debug_setting_restart_dialog_action_yes,
                        (dialog, which) -> restartApp(dialog, which))
                .show();
    }

    /**
     * Schedules LaunchActivity in a cleared new task through an alarm about one second ahead, then
     * ends the process with System.exit so the alarm relaunches the app fresh. FLAG_CANCEL_CURRENT
     * replaces any earlier pending intent with the same request code.
     */
    public final void restartApp(DialogInterface dialog, int which) {
        Intent intent = new Intent(DebugActivity.this, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(DebugActivity.this,
                123456,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alm.set(AlarmManager.RTC, System.currentTimeMillis() + 1000L, pendingIntent);
        System.exit(0);
    }
}
