/*
 * Holds the views of a selectable option cell: a label, a radio button, and a layout holding a
 * free-text field and a character count. No fields are observed, so the cell's state, such as
 * whether the button is checked or what text was typed, lives in the views and is read or set
 * through these references.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CellWithdrawDetailBinding extends ViewDataBinding {
    public final EditText etWithdrawOther;
    public final LinearLayout llWithdrawOther;
    public final RadioButton rbWithdrawCheck;
    public final TextView tvWithdrawCharCount;
    public final TextView tvWithdrawLabel;

    protected CellWithdrawDetailBinding(Object _bindingComponent, View _root
        , EditText etWithdrawOther
        , LinearLayout llWithdrawOther
        , RadioButton rbWithdrawCheck
        , TextView tvWithdrawCharCount
        , TextView tvWithdrawLabel
    ) {
        // 0 observed local fields, since none of these views is bound by expression.
        super(_bindingComponent, _root, 0);
        this.etWithdrawOther = etWithdrawOther;
        this.llWithdrawOther = llWithdrawOther;
        this.rbWithdrawCheck = rbWithdrawCheck;
        this.tvWithdrawCharCount = tvWithdrawCharCount;
        this.tvWithdrawLabel = tvWithdrawLabel;
    }
}
