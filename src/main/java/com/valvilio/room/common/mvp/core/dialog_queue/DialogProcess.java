/*
 * Queue step that shows a Dialog and ends its turn when the dialog is dismissed, whether by the
 * user or by finish.
 */
package com.valvilio.room.common.mvp.core.dialog_queue;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogProcess  extends Process {
    Dialog dialog;

    public DialogProcess(Dialog dialog, Object tag) {
        this.dialog = dialog;
        this.tag = tag;
    }

    @Override
    public final void perform() {
        // The listener goes in before show, so even an immediate dismissal ends the process.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface it) {
                DialogProcess.this.onDismiss(it);
            }
        });
        dialog.show();
    }

    private void onDismiss(DialogInterface it) {
        finish();
    }

    /**
     * Terminate mode ends the turn while the dialog still shows, so the dialog is closed here.
     */
    @Override
    protected void finish() {
        // If this dismissal fires the listener again, the running check in Process.finish lets
        // only one of the calls report the end.
        dialog.dismiss();
        super.finish();
    }


}
