/*
 * Extends FirebaseAppScope with a shortcut returning the default FirebaseApp instance.
 */
package unnamed

import com.google.firebase.FirebaseApp

fun FirebaseAppScope.defaultApp(): FirebaseApp {
    return FirebaseApp.getInstance()
}
