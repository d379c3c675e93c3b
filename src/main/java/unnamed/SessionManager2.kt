package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/* SessionManager2 serves as an app coordinator that manages the session state of the app */
class SessionManager2 {
    private val mutableSessionState: MutableStateFlow<AuthResult?> = MutableStateFlow(null)

    val sessionState: StateFlow<AuthResult?>
        get() = mutableSessionState

    private var sessionEmitter: ObservableEmitter<AuthResult>? = null
    val sessionObservable: Observable<AuthResult> =
        Observable.create<AuthResult> { sessionEmitter = it }.distinctUntilChanged().replay(1).autoConnect()
    var appUser = AppUser.DEFAULT
        private set

    /**
     * A null user maps to id 0; loggedIn needs a non-null user whose id is not 0.
     */
    val appUserObservable: Observable<AppUser> = sessionObservable.map { sessionEvent ->
        AppUser(
            id = sessionEvent.user?.id ?: 0,
            loggedIn = sessionEvent.user != null && sessionEvent.user?.id != 0L
        )
    }.distinctUntilChanged()

    init {
        appUserObservable.doOnNext {
            appUser = it
        }.subscribe()
    }

    private fun emitSession(session: AuthResult) {
        // While sessionEmitter is null, nothing is emitted.
        sessionEmitter?.onNext(session)
    }

    fun setSession(session: AuthResult?) {
        mutableSessionState.value = session
        // sessionState keeps null, but the emitter gets an empty AuthResult() instead of null.
        emitSession(session = session ?: AuthResult())
    }
}
