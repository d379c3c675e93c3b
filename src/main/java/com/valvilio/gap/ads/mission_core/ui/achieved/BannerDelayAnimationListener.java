/*
 * Bridges the banner's first animation to its view swap. When the animation it listens to ends, it
 * starts a motionless translate on the banner and hands the end of that hold to the slide-in
 * listener.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

// Holds the banner still for 1.8 seconds before swapping its views.
public final class BannerDelayAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Every coordinate is 0 relative to the parent, so nothing moves, and the animation only
        // acts as an 1800 ms timer.
        animation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, 0.0F, 2, 0.0F);
        animation.setDuration(1800L);
        animation.setAnimationListener(new BannerSlideInAnimationListener(this.style));
        this.style.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public BannerDelayAnimationListener(BannerStyle style) {
        this.style = style;
    }

    public final BannerStyle style;
}
