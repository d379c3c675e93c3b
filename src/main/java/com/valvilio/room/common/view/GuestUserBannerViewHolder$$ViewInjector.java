/*
 * Binds and unbinds the two text views of a GuestUserBannerViewHolder: inject looks up
 * R.id.message and R.id.to_sso under source through the ButterKnife finder and stores them in the
 * holder's public fields, and reset sets both fields back to null.
 */
package com.valvilio.room.common.view;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvilio.room.R;

public class GuestUserBannerViewHolder$$ViewInjector implements ButterKnife.Injector<com.valvilio.room.common.view.GuestUserBannerViewHolder> {
  @Override public void inject(ButterKnife.Finder finder, final com.valvilio.room.common.view.GuestUserBannerViewHolder target, Object source) {
    target.guestMessage = (TextView) finder.findRequiredView(source, R.id.message, "field 'guestMessage'");
    target.toSso = (TextView) finder.findRequiredView(source, R.id.to_sso, "field 'toSso'");
  }

  @Override public void reset(com.valvilio.room.common.view.GuestUserBannerViewHolder target) {
    target.guestMessage = null;
    target.toSso = null;
  }
}
