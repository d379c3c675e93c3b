package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Observable
import kotlinx.coroutines.flow.StateFlow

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
}
