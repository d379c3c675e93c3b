package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class ViewPopupAppRatingBinding extends ViewDataBinding {
    public final LinearLayout popupContainer;
    public final Button tvRateAppButton;
    public final TextView tvRateAppMessage;
    public final TextView tvRateAppMessage2;
    public final TextView tvRateAppTitle;
    public final Button tvSkipRateAppButton;

    protected ViewPopupAppRatingBinding(Object _bindingComponent, View _root,
            LinearLayout popupContainer,
            Button tvRateAppButton,
            TextView tvRateAppMessage,
            TextView tvRateAppMessage2,
            TextView tvRateAppTitle,
            Button tvSkipRateAppButton) {
        super(_bindingComponent, _root, 0);
        this.popupContainer = popupContainer;
        this.tvRateAppButton = tvRateAppButton;
        this.tvRateAppMessage = tvRateAppMessage;
        this.tvRateAppMessage2 = tvRateAppMessage2;
        this.tvRateAppTitle = tvRateAppTitle;
        this.tvSkipRateAppButton = tvSkipRateAppButton;
    }
}
