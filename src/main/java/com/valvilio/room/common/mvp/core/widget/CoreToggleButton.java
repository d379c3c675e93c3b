/*
 * Toggle button that extends ToggleButton and has only the constructor that layout inflation uses,
 * taking attributes.
 */
package com.valvilio.room.common.mvp.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class CoreToggleButton extends ToggleButton {
    public CoreToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
