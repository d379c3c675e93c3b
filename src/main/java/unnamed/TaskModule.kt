/*
 * Builds an AuthenticatedTask from an auth manager, a coroutine dispatcher and a performance
 * wrapper. Each provideTask call returns a new instance and passes the arguments through
 * unchanged, in the same order.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CoroutineDispatcher
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper

@StabilityInferred(parameters = 1)
internal class TaskModule {

  fun provideTask(
    authManager: AuthManager,
    dispatcher: CoroutineDispatcher,
    firebasePerformanceWrapper: FirebasePerformanceWrapper
  ): AuthenticatedTask {
    return AuthenticatedTask(authManager, dispatcher, firebasePerformanceWrapper)
  }
}
