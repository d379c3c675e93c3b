/*
 * Runs the view swap when the 1800 ms hold ends, starting three animations at once, each with a
 * different end listener. The two 500 ms slides use RELATIVE_TO_PARENT (2) coordinates. The banner
 * itself gets a still 5000 ms translate that drives the close step.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

// Slides the initial view out upward and the replacement view in from below, then closes the banner after 5 seconds.
public final class BannerSlideInAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BannerStyle hidingStyle = this.style;
        // A toY of -1.0 moves the initial view up by one full parent height, and its end listener
        // then hides it.
        animation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, 0.0F, 2, -1.0F);
        animation.setDuration(500L);
        animation.setAnimationListener(new BannerHideAnimationListener(hidingStyle));
        hidingStyle.initialView.startAnimation(animation);
        BannerStyle showingStyle = this.style;
        // The view is hidden before its animation starts, so it stays out of sight until the show
        // listener runs at animation start.
        showingStyle.replacementView.setVisibility(4);
        // A fromY of 1.0 starts the view one parent height below, and it ends at its normal
        // position.
        animation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, 1.0F, 2, 0.0F);
        animation.setDuration(500L);
        animation.setAnimationListener(new BannerShowAnimationListener(showingStyle));
        showingStyle.replacementView.startAnimation(animation);
        // This replaces the finished hold animation on the banner. The close step fires 5000 ms
        // from now, which is 4500 ms after both slides end.
        animation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, 0.0F, 2, 0.0F);
        animation.setDuration(5000L);
        animation.setAnimationListener(new BannerCloseAnimationListener(this.style));
        this.style.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public BannerSlideInAnimationListener(BannerStyle style) {
        this.style = style;
    }

    public final BannerStyle style;
}
