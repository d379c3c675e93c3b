/*
 * Holds a notice row's message, sign-up button and divider, bound by ButterKnife from the view
 * passed to the constructor.
 */
package com.valvilio.room.common.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NoticeViewHolder {

    public TextView noticeMessage;

    public Button noticeSignUp;

    public View divider;

    public NoticeViewHolder(View view) {
        ButterKnife.inject(this, view);
    }

    public final TextView getNoticeSignUp() {
        return noticeSignUp;
    }

    /**
     * Does nothing while noticeSignUp is null, for example after the injector's reset has run.
     */
    public final void setSignUpText(String text) {
        if (noticeSignUp != null) noticeSignUp.setText(text);
    }

}
