/*
 * Carries the result of a mediation back to a waiting caller through a started service.
 * listenForMediationResponse cancels any still-pending mediation, stores a fresh deferred in
 * shared companion state, attaches a lifecycle observer to the activity on the main thread, and
 * returns a PendingIntent targeting this service together with that deferred. When the
 * PendingIntent fires, onStartCommand completes the stored deferred with a failure or a success
 * taken from the intent's extras. Only one mediation is tracked at a time, because the companion
 * holds single references.
 */
package r10.one.auth.session

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r10.one.auth.error
import r10.one.auth.pendingSession
import r10.one.auth.internal.openid.authorization.AuthorizationManagementActivity

/**
 * This is a service class that will handle the mediation responses.
 */
internal class MediationResponseService : Service() {

    companion object {
        /**
         * Replaced on each listen call and completed by onStartCommand, so only the latest caller
         * receives a result.
         */
        private val completable = AtomicReference<CompletableDeferred<MediationResponse>?>(null)
        private val atomicObserver = AtomicReference<ActivityLifecycleObserver?>(null)
        private val atomicActivityWeakRef = AtomicReference<WeakReference<FragmentActivity>?>(null)

        private fun cancelActiveSession(activity: FragmentActivity?) {
            // Cancels only a still-pending deferred, so a result that already arrived is kept.
            completable.get()?.takeIf { it.isCompleted.not() && it.isCancelled.not() }
                ?.cancel(
                    CancellationException("Another mediation has been started")
                )
            activity?.let { removeActivityLifecycleObserver(it, atomicObserver.get()) }
        }

        private fun observeActivityLifecycle(activity: FragmentActivity): ActivityLifecycleObserver {
            return ActivityLifecycleObserver(activity).also {
                // Lifecycle observers are added on the main thread, so registration is posted and
                // the observer is returned before it is attached.
                Handler(Looper.getMainLooper()).post {
                    activity.lifecycle.addObserver(it)
                }
            }
        }

        private fun removeActivityLifecycleObserver(fragmentActivity: FragmentActivity?, observer: ActivityLifecycleObserver?) {
            observer?.let {
                // Removal needs an activity, but the stored references are cleared in every case,
                // even when the observer is null.
                if (fragmentActivity != null) {
                    Handler(Looper.getMainLooper()).post {
                        fragmentActivity.lifecycle.removeObserver(it)
                    }
                }
            }
            atomicObserver.set(null)
            atomicActivityWeakRef.set(null)
        }

        /**
         * Creates a new [PendingIntent] that will lead to [MediationResponseService]
         * to handle the response of the mediation.
         * Any mediation that is still active is cancelled.
         * @param activity the activity whose lifecycle is observed during the mediation.
         */
        @SuppressLint("InlinedApi")
        fun listenForMediationResponse(
            activity: FragmentActivity,
        ): MediationResponsePromise {
            val currentWeakActivity = atomicActivityWeakRef.get()
            // Prefers the stored activity so the old observer is removed from the activity it was
            // attached to, falling back to the new one when the weak reference is empty or
            // cleared.
            cancelActiveSession(currentWeakActivity?.get() ?: activity)
            atomicActivityWeakRef.set(WeakReference(activity))

            val completable = CompletableDeferred<MediationResponse>()
            // The local deferred shadows the companion field, so the stored reference is reached
            // through this.
            this.completable.set(completable)
            atomicObserver.set(observeActivityLifecycle(activity))

            val pendingIntentHandler = Intent(activity, MediationResponseService::class.java)
            // A mutable PendingIntent lets the sender fill in the error or pending-session extras
            // that onStartCommand reads.
            val flags = PendingIntent.FLAG_MUTABLE
            // Request code 0 with the same intent gives every call the same PendingIntent, so all
            // of them reach whichever deferred is current.
            val pendingIntent = PendingIntent.getService(activity, 0, pendingIntentHandler, flags)
            return MediationResponsePromise(pendingIntent, completable)
        }

        class ActivityLifecycleObserver(activity: FragmentActivity) : DefaultLifecycleObserver {

            private val activityWeakRef: WeakReference<FragmentActivity> = WeakReference(activity)
            private var atomicWasStopped: AtomicReference<Boolean> = AtomicReference(false)

            override fun onStart(owner: LifecycleOwner) {
                // Cancels only when the activity starts again after a stop while the authorization
                // activity reports it is running; a start without a prior stop does nothing.
                if (atomicWasStopped.get() && AuthorizationManagementActivity.isOMNIAuthRunning() == true) {
                    CoroutineScope(Dispatchers.Main).launch { cancelActiveSession(activityWeakRef.get()) }
                    atomicWasStopped.set(false)
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                atomicWasStopped.set(true)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent completes nothing.
        intent ?: return Service.START_REDELIVER_INTENT

        // The error is checked first, so an intent carrying both an error and a pending session
        // completes as a failure.
        intent.error?.let { error ->
            completable.get()?.complete(
                MediationFailed(error)
            )
            return Service.START_REDELIVER_INTENT
        }

        intent.pendingSession?.let { pendingSession ->
            completable.get()?.complete(
                MediationSucceeded(pendingSession)
            )
        }

        // With neither extra present, the deferred stays pending.
        return Service.START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onDestroy() { }
}
