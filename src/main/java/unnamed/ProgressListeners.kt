package unnamed

/**
 * Attribute keys for upload and download progress listeners
 */
public val UPLOAD_PROGRESS_KEY: TypedKey<suspend (Long, Long) -> Unit> = TypedKey(
  "UploadProgressListenerAttributeKey"
)

/**
 * Shares the listener type with the upload key. The distinct names keep the two listeners stored
 * separately.
 */
public val DOWNLOAD_PROGRESS_KEY: TypedKey<suspend (Long, Long) -> Unit> =
  TypedKey(
  "DownloadProgressListenerAttributeKey"
)

/**
 * Modifies existing [BaseHttpResponse] with specified download progress listener.
 */
public fun BaseHttpResponse.withProgressListener(listener: suspend (Long, Long) -> Unit): BaseHttpResponse =
  wrapWithContent(
    call,
    body.trackProgress(coroutineContext, contentLength, listener)
  ).response
