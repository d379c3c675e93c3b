package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valvilio.room.R;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    public final android.widget.EditText etFeedbackComment;
    public final android.widget.EditText etFeedbackEmail;
    public final android.widget.EditText etFeedbackName;
    public final android.widget.Spinner spnFeedbackCategory;
    public final android.widget.TextView tvContactUs;
    public final android.widget.TextView tvFeedbackCharCount;
    public final android.widget.TextView tvFeedbackHeader;
    public final android.widget.TextView tvFeedbackHint;

    protected ActivityFeedbackBinding(Object _bindingComponent, View _root,
            android.widget.EditText etFeedbackComment,
            android.widget.EditText etFeedbackEmail,
            android.widget.EditText etFeedbackName,
            android.widget.Spinner spnFeedbackCategory,
            android.widget.TextView tvContactUs,
            android.widget.TextView tvFeedbackCharCount,
            android.widget.TextView tvFeedbackHeader,
            android.widget.TextView tvFeedbackHint) {
        super(_bindingComponent, _root, 0);
        this.etFeedbackComment = etFeedbackComment;
        this.etFeedbackEmail = etFeedbackEmail;
        this.etFeedbackName = etFeedbackName;
        this.spnFeedbackCategory = spnFeedbackCategory;
        this.tvContactUs = tvContactUs;
        this.tvFeedbackCharCount = tvFeedbackCharCount;
        this.tvFeedbackHeader = tvFeedbackHeader;
        this.tvFeedbackHint = tvFeedbackHint;
    }
}
