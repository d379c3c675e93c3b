package unnamed;

import android.app.Dialog;

/**
 * Shows a dialog as a queue entry: the next entry waits until this dialog is dismissed.
 */
public class DialogShowEvent extends PendingTask {

    private final Dialog dialog;

    public DialogShowEvent(Dialog dialog, int identifier) {
        super(identifier);
        this.dialog = dialog;
    }

    @Override
    protected void perform() {
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }

    @Override
    public void terminate() {
        // Dismissing runs the dismiss listener, which finishes the entry.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            finish();
        }
    }
}
