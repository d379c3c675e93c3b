/*
 * Holds a user's id, name and login flag; DEFAULT is one shared instance built from the
 * constructor's default values.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmField

@StabilityInferred(parameters = 1)
data class AppUser(@JvmField val id: Long = 0L, val name: String = "", @JvmField val loggedIn: Boolean = false) {
    companion object {
        @JvmField
        val DEFAULT: AppUser = AppUser()
    }
}
