package com.valvilio.room.common.mvp.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The app's spinner, as the debug settings layout declares it; like the other Core widgets it has
 * only the inflation constructor, so it is created from layout XML.
 */
public class CoreSpinner extends AppCompatSpinner {
    public CoreSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
