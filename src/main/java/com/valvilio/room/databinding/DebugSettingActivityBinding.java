/*
 * Base type for the debug settings screen binding. It exposes the screen's buttons, two
 * CoreCheckbox toggles and the CoreSpinner, and keeps the DebugViewModel that the subclass binds
 * through setViewModel.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.common.mvp.core.CoreCheckbox;
import com.valvilio.room.common.mvp.core.CoreSpinner;
import com.valvilio.room.settings.debug.DebugViewModel;

public abstract class DebugSettingActivityBinding extends ViewDataBinding {
    public final Button btnCustomRakutenCashStartDate;
    public final CoreCheckbox checkboxFirst;
    public final CoreCheckbox checkboxSecond;
    public final AppCompatButton restartButton;
    public final CoreSpinner spinnerChooseStaging;
    public final Button uiDocumentation;
    protected DebugViewModel viewModel;
    protected DebugSettingActivityBinding(Object _bindingComponent, View _root, Button btnCustomRakutenCashStartDate, CoreCheckbox checkboxFirst, CoreCheckbox checkboxSecond, AppCompatButton restartButton, CoreSpinner spinnerChooseStaging, Button uiDocumentation) {
        // One observed slot; the implementation registers the view model on local id 0.
        super(_bindingComponent, _root, 1);
        this.btnCustomRakutenCashStartDate = btnCustomRakutenCashStartDate;
        this.checkboxFirst = checkboxFirst;
        this.checkboxSecond = checkboxSecond;
        this.restartButton = restartButton;
        this.spinnerChooseStaging = spinnerChooseStaging;
        this.uiDocumentation = uiDocumentation;
    }
    /**
     * The implementation registers the model for change events before storing it, then requests a
     * rebind.
     */
    public abstract void setViewModel(DebugViewModel viewModel);

}
