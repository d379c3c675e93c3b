/*
 * Receives install-state callbacks: one for changes, one for refreshes.
 */
package unnamed

interface IchibaInstallListener : ActivityErrorHandler {
    fun onIchibaInstalledChanged(isIchibaInstalled: Boolean)
    fun onIchibaInstalledRefreshed(isIchibaInstalled: Boolean)
}
