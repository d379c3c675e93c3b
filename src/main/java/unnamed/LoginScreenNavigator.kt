/*
 * Single-method callback for a component that can bring up a login screen.
 */
package unnamed

interface LoginScreenNavigator {
    fun showLoginScreen()
}
