/*
 * Passes its constructor arguments unchanged to TokenAuthInterceptor and overrides only the
 * header, so each token goes out as an Authorization header in the form "Bearer <token>".
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.coroutines.CoroutineDispatcher
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper

@StabilityInferred(parameters = 1)
internal class BearerTokenAuth(
    authManager: SessionManager,
    dispatcher: CoroutineDispatcher,
    firebasePerformanceWrapper: FirebasePerformanceWrapper
) :
    TokenAuthInterceptor(authManager, dispatcher, firebasePerformanceWrapper) {
    override val headerName get() = "Authorization"
    override fun buildAuthValue(token: String) = "Bearer $token"
}
