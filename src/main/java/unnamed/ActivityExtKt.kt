/*
 * Extension helpers that make an activity draw edge to edge with bar colors taken from the app's
 * resources, and keep a view's top padding in step with an integer published as LiveData.
 */
@file:JvmName("ActivityExtKt")

package unnamed

import android.content.res.Configuration
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.LifecycleOwner
import com.valvilio.room.R

fun ComponentActivity.enableEdgeToEdge() {
    // Masking uiMode keeps only the night bits, so the comparison below ignores the other mode
    // flags.
    val state = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    enableEdgeToEdge(
        statusBarStyle = SystemBarStyle.light(
            resources.getColor(R.color.statusBar, theme),
            resources.getColor(R.color.statusBar, theme)
        ),
        navigationBarStyle = if (state == Configuration.UI_MODE_NIGHT_YES) {
            // Night mode gives the navigation bar the dark style; any other mode uses the light
            // style with the same color for both arguments.
            SystemBarStyle.dark(resources.getColor(R.color.navigationBar,theme))
        } else {
            SystemBarStyle.light(
                resources.getColor(R.color.navigationBar, theme),
                resources.getColor(R.color.navigationBar, theme)
            )
        }

    )
}

fun ComponentActivity.setupStatusBar(
    androidResource: ResourceProvider,
    targetView: View,
    lifeCycleOwner: LifecycleOwner
) {
    // Each emitted value replaces only the top padding, and the observation follows
    // lifeCycleOwner.
    androidResource.getIntLiveData().observe(lifeCycleOwner) { topPadding ->
        targetView.applyTopPadding(topPadding)
    }
}

fun View.applyTopPadding(topPadding: Int) {
    setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
}
