package unnamed;

/**
 * One entry of a {@link TaskQueue}: a dialog or snackbar shown one at a time. The queue starts
 * it, and it reports back once through the finish listener so the queue can run the next.
 */
public abstract class PendingTask {

    public interface OnFinishedListener {
        void onFinished(PendingTask task);
    }

    /** Entries with the same non-null, non-zero id count as duplicates in the queue. */
    private final Integer id;
    private boolean running;
    private OnFinishedListener onFinishedListener;

    protected PendingTask(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public boolean isRunning() {
        return running;
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        this.onFinishedListener = onFinishedListener;
    }

    /** running is set first so it already reads true while perform runs. */
    public final void start() {
        running = true;
        perform();
    }

    protected abstract void perform();

    /** Ends the task before its time (a newer entry replaces it); it still reports finished. */
    public abstract void terminate();

    /**
     * Reports the end once: the queue removes its head on each report, so a second report (a
     * snackbar is both dismissed and hidden, say) must not reach it.
     */
    protected final void finish() {
        if (!running) {
            return;
        }
        running = false;
        if (onFinishedListener != null) {
            onFinishedListener.onFinished(this);
        }
    }
}
