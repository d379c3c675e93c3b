@file:JvmName("SessionMediationOptionsKt")

package r10.one.auth.session

import androidx.fragment.app.FragmentActivity

/**
 * Mediate and resume the calling activity.
 */
val FragmentActivity.mediateAndResume get() = SessionMediationOptions(callingActivity = this)

/**
 * Mediate and resume the calling activity, with further options configured by [block].
 */
fun FragmentActivity.mediateAndResume(
    block: SessionMediationOptionsBuilder.() -> Unit
) = SessionMediationOptionsBuilder(this).also(block).build()
