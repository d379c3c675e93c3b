/*
 * Button that extends AppCompatButton and has only the constructor that layout inflation uses,
 * taking attributes.
 */
package com.valvilio.room.common.mvp.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CoreButton extends AppCompatButton {
    public CoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
