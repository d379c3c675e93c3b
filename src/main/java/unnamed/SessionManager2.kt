package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/* SessionManager2 serves as an app coordinator that manages the session state of the app */
class SessionManager2 {
    private val mutableSessionState: MutableStateFlow<SessionEvent2?> = MutableStateFlow(null)

    val sessionState: StateFlow<SessionEvent2?>
        get() = mutableSessionState

    private var sessionEmitter: ObservableEmitter<SessionEvent2>? = null
    val sessionObservable: Observable<SessionEvent2> =
        Observable.create<SessionEvent2> { sessionEmitter = it }.distinctUntilChanged().replay(1).autoConnect()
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

    private fun emitSession(session: SessionEvent2?) {
        // While sessionEmitter is null, nothing is emitted.
        sessionEmitter?.onNext(session)
    }

    fun setSession(session: SessionEvent2?) {
        mutableSessionState.value = session
        // sessionState keeps null, but the emitter gets an empty SessionEvent2() instead of null.
        emitSession(session = session ?: SessionEvent2())
    }
}
