package com.valvilio.room.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyViewModel;

/**
 * Binds layout activity_coordinate_html_copy: the toolbar, the preview WebView with its progress
 * bar, and the copy button with its own progress bar, plus a CoordinateHtmlCopyViewModel variable.
 */
public abstract class ActivityCoordinateHtmlCopyBinding extends ViewDataBinding {
    public final Button copyButton;
    public final ProgressBar copyProgressBar;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final WebView webView;

    protected CoordinateHtmlCopyViewModel mViewModel;

    protected ActivityCoordinateHtmlCopyBinding(Object _bindingComponent, View _root,
            Button copyButton, ProgressBar copyProgressBar, ProgressBar progressBar,
            Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, 0);
        this.copyButton = copyButton;
        this.copyProgressBar = copyProgressBar;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public abstract void setViewModel(CoordinateHtmlCopyViewModel viewModel);

    public CoordinateHtmlCopyViewModel getViewModel() {
        return mViewModel;
    }
}
