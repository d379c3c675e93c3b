package unnamed

/**
 * A listener of [SessionEvent]s.
 */
fun interface SessionEventListener {
    /**
     * As a fun interface, it can be given as a lambda.
     */
    fun onSessionEvent(sessionEvent: SessionEvent)
}
