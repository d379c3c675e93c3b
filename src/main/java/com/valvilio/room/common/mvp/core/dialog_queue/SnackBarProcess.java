package com.valvilio.room.common.mvp.core.dialog_queue;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class SnackBarProcess extends Process {

    private  Snackbar snackBar;

    public SnackBarProcess(Snackbar snackBar, Object tag) {
        this.snackBar = snackBar;
        this.tag = tag;
    }

    @Override
    public final void perform() {
        BaseTransientBottomBar bar = snackBar;
        // Both overridden callbacks finish the process, so either one advances the queue.
        Snackbar.Callback callback = new Snackbar.Callback() {
            @Override
            public final void a() {
                SnackBarProcess.this.finish();
            }

            @Override
            public final void b() {
                SnackBarProcess.this.finish();
            }
        };
        // register the callback directly on the bar's callback list
        if (bar.e == null) {
            // The list is created on first registration.
            bar.e = new ArrayList<>();
        }
        bar.e.add(callback);
        snackBar.b();
    }
}
