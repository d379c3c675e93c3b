package unnamed

/**
 * A screen contract that lives in a CoreView2 host (a core fragment, activity or view), so
 * ApiPresenter can drive it: launching activities, dialogs and the progress dialog all come from
 * the host.
 */
interface ActivityHost : CoreView2
