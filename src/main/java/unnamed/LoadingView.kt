package unnamed

/**
 * A screen that reports its page name and section for tracking while it loads content; presenters
 * hand it to trackers and controllers that need a Trackable.
 */
interface LoadingView : Trackable
