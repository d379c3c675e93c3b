/*
 * Exposes a primary and a secondary provider, typed FailedRoute and ExchangeFinder.
 */
package unnamed

internal interface DependencyProvider2 {
    val primaryProvider: FailedRoute
    val secondaryProvider: ExchangeFinder
}
