package unnamed

/**
 * What a reward request waits to do once the user is signed in or the reward SDK is ready again.
 */
enum class PendingActionType {
    // Open the reward portal (refresh runs every check again first).
    OpenSDKPortal,

    // Send a logged action to the reward SDK.
    LogAction
}
