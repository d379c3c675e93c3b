package com.valvilio.room.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import com.valvilio.room.R;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
    public final android.widget.ImageButton btnNavBack;
    public final android.widget.ImageButton btnNavForward;
    public final android.widget.ImageButton btnNavRefresh;
    public final android.widget.ImageButton btnNavShare;
    public final android.widget.LinearLayout llWebViewNavBar;
    public final android.widget.ProgressBar pageLoadProgressBar;
    public final android.widget.ProgressBar pgActivityIndicator;
    public final android.webkit.WebView wvContent;

    protected ActivityWebViewBinding(Object _bindingComponent, View _root,
            android.widget.ImageButton btnNavBack,
            android.widget.ImageButton btnNavForward,
            android.widget.ImageButton btnNavRefresh,
            android.widget.ImageButton btnNavShare,
            android.widget.LinearLayout llWebViewNavBar,
            android.widget.ProgressBar pageLoadProgressBar,
            android.widget.ProgressBar pgActivityIndicator,
            android.webkit.WebView wvContent) {
        super(_bindingComponent, _root, 0);
        this.btnNavBack = btnNavBack;
        this.btnNavForward = btnNavForward;
        this.btnNavRefresh = btnNavRefresh;
        this.btnNavShare = btnNavShare;
        this.llWebViewNavBar = llWebViewNavBar;
        this.pageLoadProgressBar = pageLoadProgressBar;
        this.pgActivityIndicator = pgActivityIndicator;
        this.wvContent = wvContent;
    }
}
