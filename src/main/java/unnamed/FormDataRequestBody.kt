/*
 * Sends form parameters as a UTF-8, URL-encoded body; it encodes the bytes once at construction,
 * so contentLength always equals bytes().size.
 */
package unnamed

class FormDataRequestBody(val formData: Parameters) : OutgoingContent.ByteArrayContent() {
  private val bodyBytes: ByteArray = formData.formUrlEncode().toByteArray(Charsets.UTF_8)

  override val contentLength: Long = bodyBytes.size.toLong()

  override val contentType: ContentType =
    ContentType.Application.FormUrlEncoded.withCharset(Charsets.UTF_8)

  override fun bytes(): ByteArray = bodyBytes
}
