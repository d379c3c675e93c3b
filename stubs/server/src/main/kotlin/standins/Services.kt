// Stand-in (../shared/STANDINS.md): the SDKs' own servers: analytics, push, rewards, image search and A/B tests (issue 31).
package standins

import okhttp3.mockwebserver.MockResponse

class Services(private val store: Store) : Handler {
    override fun answer(call: Call): MockResponse? = null
}
