/*
 * Pairs a View with a Deferred job; @Volatile makes reassignments of job visible across threads.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.Deferred

class ViewJobHolder(
    val view: View,
    @Volatile var job: Deferred<ZD0>
) : Yb0
