/*
 * Starts the incoming half of the swap. The replacement view, hidden before its slide, becomes
 * visible exactly when its slide from below begins, so it does not flash at its final position
 * first.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved;

import android.view.View;
import android.view.animation.Animation;

public final class BannerShowAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
        this.style.replacementView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public BannerShowAnimationListener(BannerStyle style) {
        this.style = style;
    }

    public final BannerStyle style;
}
