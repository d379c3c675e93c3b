package com.valvilio.room.common.mvp.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box, as the debug settings layout declares it; like the other Core widgets it has
 * only the inflation constructor, so it is created from layout XML.
 */
public class CoreCheckbox extends AppCompatCheckBox {
    public CoreCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
