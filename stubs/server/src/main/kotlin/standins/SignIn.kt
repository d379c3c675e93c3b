// Stand-in (../shared/STANDINS.md): Sign-in: r10.one.auth's discovery, authorize page, tokens and cookies, the engine's tokens, member info, the login SDK's calls and the app's auth/loginWithRToken and auth/rinfo (issue 26).
package standins

import okhttp3.mockwebserver.MockResponse

class SignIn(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? = null
}
