/*
 * Connects an activity's lifecycle to the reward SDK. bindRakutenRewardIn initializes the app
 * container with the activity and then builds an observer that registers itself on the owner's
 * lifecycle. The observer forwards create, start, resume and destroy events to
 * RewardSDKActivityModule. It also attaches a lifecycle-scoped service to the owner's scope, once
 * at construction and again on every start. The activity is held weakly: if it has been collected,
 * onCreate is skipped, while start and resume pass null.
 */
package com.valvilio.gap.ads.mission_core.observers

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.di.provider.LifecycleScopedService
import com.valvilio.gap.ads.mission_core.internal.ExcludeJacocoGeneratedReport
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule
import java.lang.ref.WeakReference

/**
 * This class manages the Rakuten Reward Observer, which is used to observe the lifecycle of a LifecycleOwner.
 */
class RakutenRewardManager {

    companion object {

        /**
         * AppContainerHolder.init must run first, because the observer's init resolves its service
         * through AppContainerHolder.get().
         */
        fun bindRakutenRewardIn(lifecycleOwner: LifecycleOwner, activity: Activity) {
            // The first bound activity gives the SDK its context.
            AppContainerHolder.init(activity)
            // The instance is not kept here; the lifecycle it adds itself to holds it.
            RakutenRewardObserver(activity, lifecycleOwner)
        }

        @ExcludeJacocoGeneratedReport
        class RakutenRewardObserver(
            activity: Activity,
            private val lifecycleOwner: LifecycleOwner
        ) : LifecycleObserver {

            /**
             * The weak reference keeps the observer from holding a destroyed activity in memory.
             */
            private val activityRef = WeakReference(activity)

            init {
                // If the lifecycle is already past CREATED, the lifecycle runtime replays the
                // missed events, such as onCreate, to this observer.
                lifecycleOwner.lifecycle.addObserver(this)

                val lifecycleScopedService = AppContainerHolder.get().resolve(
                    LifecycleScopedService::class.java
                ) as LifecycleScopedService

                lifecycleScopedService.attach(scope = lifecycleOwner.lifecycleScope)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                activityRef.get()?.run { RewardSDKActivityModule.onActivityCreate(this) }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                val lifecycleScopedService = AppContainerHolder.appContainer.resolve(
                    LifecycleScopedService::class.java
                ) as LifecycleScopedService

                // This re-attaches on every start, so the service follows this owner's scope each
                // time the owner returns to the foreground.
                lifecycleScopedService.attach(scope = lifecycleOwner.lifecycleScope)

                RewardSDKActivityModule.onActivityStart(activityRef.get())
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                RewardSDKActivityModule.onActivityResume(activityRef.get())
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                RewardSDKActivityModule.onActivityDestroy()
            }
        }
    }
}
