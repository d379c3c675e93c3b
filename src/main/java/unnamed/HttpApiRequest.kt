/*
 * Sends an HTTP request with OkHttp and reports the outcome to a RemoteApiCallback. execute copies
 * the headers map and the extra headers onto a request builder, parses the URL and appends the map
 * entries as query parameters. It then enqueues the call asynchronously, so results arrive on
 * OkHttp's callback thread rather than the caller's.
 */
package unnamed

import java.io.IOException
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class HttpApiRequest constructor(
  baseUrl: String,
  userAgent: String
) : BaseApiClient(baseUrl, userAgent) {
  private val tag = HttpApiRequest::class.java.name

  override fun execute(
    url: String,
    map: HashMap<String, String>?,
    additionalHeaders: HashMap<String, String>,
    remoteApiCallback: RemoteApiCallback
  ) {
    val requestBuilder = Request.Builder()

    // 1. Create the headers.
    for ((key, value) in headers) {
      if (value != null) {
        // Values from headers are URL-encoded as UTF-8, while values from additionalHeaders are
        // added unchanged. Null values in either map are skipped.
        val encodedVal = URLEncoder.encode(value, "UTF-8")
        requestBuilder.addHeader(key, encodedVal)
      }
    }

    for ((key, value) in additionalHeaders) {
      if (value != null) {
        requestBuilder.addHeader(key, value)
      }
    }

    // 2. Create the URL.
    val httpUrlBuilder = HttpUrl.parse(url)?.newBuilder()
    // If the URL cannot be parsed, onError gets a fixed message and no request is sent.
    if (httpUrlBuilder == null) {
      AppLogger.logMessage(tag, "httpUrlBuilder is Null")
      remoteApiCallback.onError(
        Throwable(
          "1003 : No or incorrect value provided for 'com.valvilio.pitari.PitariEndPoint' key in AndroidManifest file of the App."
        )
      )
      return
    }

    map?.entries?.forEach {
      httpUrlBuilder.addQueryParameter(it.key, it.value)
    }

    // 3. Execute.
    val request = requestBuilder
      .url(httpUrlBuilder.build())
      .build()
    // A new OkHttpClient is built for each call.
    OkHttpClient.Builder().build()
      .newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
          AppLogger.logCall(tag, call)
          AppLogger.logError(tag, e)

          remoteApiCallback.onError(
            Throwable(
              e.message
                .takeIf { !it.isNullOrBlank() }
                ?: "Attempt to reach remote server has failed.",
              e
            )
          )
        }

        override fun onResponse(call: Call, response: Response) {
          AppLogger.logCall(tag, call)
          AppLogger.logMessage(tag, response.toString())
          // The body is read into a string before the callback runs. onResponse receives every
          // completed response, including non-2xx codes, and only the extra error log depends on
          // isSuccessful.
          val body = response.body()?.string()
          remoteApiCallback.onResponse(response.code(), body)
          if (!response.isSuccessful) {
            AppLogger.logMessage(
              tag,
              "Error : ${response.code()} - ${response.message()}\n$body"
            )
          }
        }
      })
  }
}
