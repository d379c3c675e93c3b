package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.valvilio.tech.mobile.push.PushDeviceTarget
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient

/**
 * Process-wide services that hold state for the whole run: the component keeps one of each.
 */
class ApplicationModule {
    fun provideBrazeService(context: Context): BrazeService = BrazeService(context)

    // The session state flows and observables live here, so every reader sees the same session.
    fun provideSessionManager2(): SessionManager2 = SessionManager2()

    // The signed-in app user as the session coordinator publishes it.
    fun provideAppUserObservable(sessionService: SessionManager2): Observable<AppUser> =
        sessionService.appUserObservable

    // Each session change (sign-in, refresh, sign-out) as the coordinator publishes it.
    fun provideSessionObservable(sessionService: SessionManager2): Observable<AuthResult> =
        sessionService.sessionObservable

    // The screens' view models take only the Application and inject the rest themselves.
    fun provideViewModelFactory(application: Application): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)

    // The current session as a state flow, for readers that want the latest value at once.
    fun provideSessionState(sessionService: SessionManager2): StateFlow<AuthResult?> =
        sessionService.sessionState

    // One registrar for the process: it follows the session state in a scope of its own and
    // registers the device at PNP through the SDK's own HTTP client, as the push SDK does.
    fun providePushRegistrar(
        context: Context,
        authManager: SessionManager,
        configurationManager: GatewayUrlResolver,
        sessionService: SessionManager2,
        dispatcher: CoroutineDispatcher
    ): PushRegistrar {
        val pushManager = PnpPushManager(
            context,
            "YOUR_CLIENT_ID",
            if (configurationManager.isIntranetGateway()) "YOUR_INTRANET_CLIENT_SECRET" else "YOUR_CLIENT_SECRET",
            "https://push.example",
            configurationManager.baseUrl,
            FirebaseMessaging.getInstance(),
            PushDeviceTarget(context),
            OkHttpClient.Builder().build()
        )
        // The channel the pushes are shown on; Android keeps it once made.
        return PushRegistrar(
            context, authManager, pushManager, configurationManager, sessionService,
            CoroutineScope(SupervisorJob() + dispatcher)
        ).also { it.createNotificationChannel() }
    }
}
