package r10.one.auth.fetchers.cat

import android.net.Uri
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import r10.one.auth.fetchers.ExchangeTokenFetcher
import r10.one.auth.fetchers.TokenFetcher
import r10.one.auth.internal.coroutines.Awaitable
import r10.one.auth.internal.coroutines.BackgroundFetcher
import r10.one.auth.telemetry.TelemetryTracer

/**
 * Access tokens for a service behind the token authority: the service is addressed by its base
 * URL, which is also the audience its tokens are exchanged for (as the app's own exchange
 * configurations name their audiences).
 */
internal object StandardCatAudienceFetcher {

    @Suppress("UNUSED_PARAMETER")
    fun create(
        baseUrl: Uri,
        scope: Set<String>,
        replay: JsonObject?,
        coroutineScope: CoroutineScope,
        telemetryTracer: TelemetryTracer,
        httpClient: HttpClient,
    ): Awaitable<TokenFetcher> = BackgroundFetcher("audience of $baseUrl", coroutineScope) {
        val audienceName = baseUrl.toString().trimEnd('/')
        ExchangeTokenFetcher {
            audience = audienceName
            this.scope = scope.takeIf { it.isNotEmpty() }
            this.replay = replay
        }
    }
}
