package com.valvilio.room.common.mvp.core;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box, as the debug settings layout declares it; like the other Core widgets it has
 * only the inflation constructor, so it is created from layout XML.
 */
public class CoreCheckbox extends AppCompatCheckBox {
    public CoreCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnCheckedChangeListener listener;

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Shows a bound value: the user's listener does not hear of it. */
    public void setCheckedWithoutNotify(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
