/*
 * Declares the guidance screen's views and its view-model slot: the skip and start buttons, the
 * start label, the image pager and its page indicator. A concrete subclass supplies the views and
 * implements setViewModel, and the bound view model decides which of the buttons are visible.
 */
package com.valvilio.room.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valvilio.room.guidance.GuidanceViewModel;
import com.valvilio.room.ui.CustomCirclePageIndicator;

public abstract class ActivityGuidanceBinding extends ViewDataBinding {
    public final Button btnSkip;
    public final Button btnStart;
    public final CustomCirclePageIndicator imageIndicator;
    public final ViewPager imagesPager;
    protected GuidanceViewModel mViewModel;
    public final TextView tvStart;

    protected ActivityGuidanceBinding(Object _bindingComponent, View _root, Button btnSkip, Button btnStart, TextView tvStart, ViewPager imagesPager, CustomCirclePageIndicator imageIndicator) {
        // The 2 is the number of observed local fields; the subclass uses local field ids 0 and 1.
        super(_bindingComponent, _root, 2);
        this.btnSkip = btnSkip;
        this.btnStart = btnStart;
        this.tvStart = tvStart;
        this.imagesPager = imagesPager;
        this.imageIndicator = imageIndicator;
    }

    public abstract void setViewModel(GuidanceViewModel viewModel);
}
