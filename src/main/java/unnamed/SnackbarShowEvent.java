package unnamed;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a snackbar as a queue entry: the next entry waits until this one is dismissed.
 */
public class SnackbarShowEvent extends PendingTask {

    private final Snackbar snackbar;

    public SnackbarShowEvent(Snackbar snackbar, int identifier) {
        super(identifier);
        this.snackbar = snackbar;
    }

    @Override
    protected void perform() {
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar dismissed, int event) {
                finish();
            }
        });
        snackbar.show();
    }

    @Override
    public void terminate() {
        // A dismissed bar reports through onDismissed, which finishes the entry.
        if (snackbar.isShownOrQueued()) {
            snackbar.dismiss();
        } else {
            finish();
        }
    }
}
