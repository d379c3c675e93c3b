/*
 * Suspends while reading a response's raw body to the end, then converts those bytes with
 * BodyReader.toByteArray.
 */
package unnamed

object ResponseBytesReader {
    suspend fun readBodyBytes(call: BaseHttpResponse): ByteArray {
        return BodyReader.toByteArray(call.getRawBody().readBytes())
    }

}
