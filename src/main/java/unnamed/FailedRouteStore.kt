package unnamed

/**
 * Set of failed routes guarded by this instance's lock. Recording twice keeps one entry, and one
 * forget clears it.
 */
class FailedRouteStore {
    private val routes: MutableSet<ConnectionRoute> = mutableSetOf()

    @Synchronized
    fun forgetRoute(route: ConnectionRoute) {
        routes.remove(route)
    }

    @Synchronized
    fun recordFailedRoute(failedRoute: ConnectionRoute) {
        routes.add(failedRoute)
    }

    @Synchronized
    fun hasFailedRoute(route: ConnectionRoute) = routes.contains(route)
}
