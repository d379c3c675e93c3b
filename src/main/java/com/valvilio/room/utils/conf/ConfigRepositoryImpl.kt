/*
 * Exposes Firebase Remote Config values as Observables that emit at most one value and then
 * complete. The injected fields are filled from RoomApp.netComponent in init, so that component
 * must exist before an instance is built. Each subscription starts its own fetchAndActivate, and
 * the value is read only inside the completion listener. On success the value is emitted; on
 * failure it is logged and the stream completes empty.
 */
package com.valvilio.room.utils.conf

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valvilio.room.RoomApp
import io.reactivex.Observable
import javax.inject.Inject
import timber.log.Timber

class ConfigRepositoryImpl : ConfigRepository {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    @Inject
    lateinit var deepLinkRemoteConfig: FirebaseRemoteConfig

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun observeFlag(): Observable<Boolean> {
        return Observable.create { emitter ->
            deepLinkRemoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val updated = firebaseRemoteConfig.getString("go_to_ichiba_deeplink")
                        // Any stored value other than exactly "off" yields true.
                        emitter.onNext(updated != "off")
                        emitter.onComplete()
                    } else {
                        Timber.tag("Config").d("Error fetching firebase patterns")
                        // Completes without a value: CollectDetailPresenter subscribes with no
                        // error handler, so an error would crash the screen.
                        emitter.onComplete()
                    }
                }
        }
    }

    override fun observeConfig(key: String): Observable<String> {
        return Observable.create { emitter ->
            firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // Read only after activation, so the emitted string reflects the
                            // latest fetched config.
                            val updated = firebaseRemoteConfig.getString(key)
                            emitter.onNext(updated)
                            emitter.onComplete()
                        } else {
                            Timber.tag("Config").d("Error fetching firebase patterns")
                            // Same empty completion as observeFlag; subscribers must handle
                            // receiving no value.
                            emitter.onComplete()
                        }
                    }
        }
    }
}
