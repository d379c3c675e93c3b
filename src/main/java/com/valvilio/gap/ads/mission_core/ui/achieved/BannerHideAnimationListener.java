/*
 * Ends the outgoing half of the swap: after the initial view's upward slide finishes, it sets that
 * view to INVISIBLE (4), which keeps its layout space.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved;

import android.view.animation.Animation;

public final class BannerHideAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.style.initialView.setVisibility(4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public BannerHideAnimationListener(BannerStyle style) {
        this.style = style;
    }

    public final BannerStyle style;
}
