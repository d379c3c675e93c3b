package r10.one.auth.session

import android.app.PendingIntent
import kotlinx.coroutines.Deferred

/**
 * Pairs the [PendingIntent] that delivers the mediation response to
 * [MediationResponseService] with the [result] that is completed with
 * the [MediationResponse].
 *
 * @param pendingIntent The [PendingIntent] that leads to [MediationResponseService].
 * @param result The deferred promise that allows to asynchronously wait
 * for the mediation response.
 */
data class MediationResponsePromise(
    val pendingIntent: PendingIntent,
    val result: Deferred<MediationResponse>,
)
