/*
 * Binds a NoticeViewHolder to its layout: inject fetches the notice message, the sign-up button
 * and the divider by id from source and casts the first two to their widget types, while reset
 * nulls all three fields so the holder no longer references those views.
 */
package com.valvilio.room.common.view;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class NoticeViewHolder$$ViewInjector implements ButterKnife.Injector<com.valvilio.room.common.view.NoticeViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final com.valvilio.room.common.view.NoticeViewHolder target, Object source) {
    target.noticeMessage = (TextView) finder.findRequiredView(source, R.id.notice_message, "field 'noticeMessage'");
    target.noticeSignUp = (Button) finder.findRequiredView(source, R.id.notice_sign_up, "field 'noticeSignUp'");
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override public void reset(com.valvilio.room.common.view.NoticeViewHolder target) {
    target.noticeMessage = null;
    target.noticeSignUp = null;
    target.divider = null;
  }
}
