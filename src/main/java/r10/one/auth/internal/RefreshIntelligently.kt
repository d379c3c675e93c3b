package r10.one.auth.internal

import r10.one.auth.ErrorCode
import r10.one.auth.InvalidSessionError
import r10.one.auth.Session

/** Below this share of its lifetime a session is refreshed before it is handed out. */
private const val BLOCKING_REFRESH_TTL_PERCENTAGE = 50.0

/**
 * Refreshes [this] session as its state asks: an invalid one cannot be refreshed
 * (InvalidSessionError); one with plenty of lifetime left is refreshed in the background and can
 * be used at once; one close to expiry is refreshed before returning.
 */
internal suspend fun Session.refreshIntelligently() {
    if (!valid) {
        throw InvalidSessionError(ErrorCode.IDIS0010, "Session is invalidated or expired and cannot be refreshed")
    }
    if (hasTtlPercentageLeft(BLOCKING_REFRESH_TTL_PERCENTAGE)) {
        refreshInBackground()
    } else {
        refresh()
    }
}
