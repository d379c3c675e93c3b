/*
 * Obtains the shared session repository once per process, refreshes it when it is valid, and
 * swallows any exception along the way.
 */
package unnamed

object SessionRepositoryHolder {
    lateinit var sharedSessionRepository: SessionRepository

    @JvmStatic
    fun initSession() {
        try {
            if (::sharedSessionRepository.isInitialized.not()) {
                sharedSessionRepository = SessionRepository.getInstance()
            }

            sharedSessionRepository.takeIf { it.isValid() }?.refresh()

        } catch (e: Exception) {
        }
    }


}
