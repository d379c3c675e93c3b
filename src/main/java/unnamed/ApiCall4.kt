package unnamed

import androidx.annotation.VisibleForTesting

internal abstract class ApiCall4 {
    abstract fun execute(
        success: ((Response2) -> Unit),
        failure: ((Exception) -> Unit)
    )

    companion object {
        fun create(url: String, shouldRetry: Boolean, timeoutMs: Int): ApiCall4 {
            return AsyncHttpRequest(url, shouldRetry, timeoutMs)
        }

        // Lets tests supply the HttpClient2 in place of the retry and timeout arguments.
        @VisibleForTesting
        internal fun create(client: HttpClient2, url: String): ApiCall4 {
            return AsyncHttpRequest(client, url)
        }
    }
}
