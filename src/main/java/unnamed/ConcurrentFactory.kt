package unnamed

/**
 * Returns ConcurrentServiceRegistry when concurrent is true, otherwise SimpleServiceRegistry.
 */
fun create(concurrent: Boolean): ServiceRegistry {
    if (concurrent) {
        return ConcurrentServiceRegistry()
    }
    return SimpleServiceRegistry()
}
