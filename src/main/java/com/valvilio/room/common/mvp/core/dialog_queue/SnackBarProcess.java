/*
 * Queue step that shows a Snackbar and ends its turn once the bar reports being shown or
 * dismissed. Because a shown report is enough, the next queued item can start while this bar is
 * still on screen.
 */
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
        // Whichever overridden callback runs first finishes the process and advances the queue.
        Snackbar.Callback callback = new Snackbar.Callback() {
            // Set by the first callback so the later one does nothing; for example, onShown
            // finishes the process and onDismissed then returns early.
            private boolean finished;

            @Override
            public final void onShown(Snackbar shown) {
                finishOnce();
            }

            @Override
            public final void onDismissed(Snackbar dismissed, int event) {
                finishOnce();
            }

            private void finishOnce() {
                if (finished) {
                    return;
                }
                finished = true;
                SnackBarProcess.this.finish();
            }
        };
        // addCallback keeps it in the bar's own callback list
        bar.addCallback(callback);
        // The callback is added before show, so the shown report is not missed.
        snackBar.show();
    }
}
