package unnamed

import io.ktor.util.reflect.TypeInfo

/**
 * Pairs a received response body with the type it is expected to have.
 */
data class HttpResponseContainer(
    val expectedType: TypeInfo,

    /**
     * Returns received response body.
     */
    val response: Any
)
