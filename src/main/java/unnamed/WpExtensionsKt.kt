/*
 * Rebuilds the response, attaching an endpoint from its request's URL and headers.
 */
package unnamed

internal fun Response2.withCredentials(): Response2 {
    return newBuilder()
        .withEndpoint(endpoint = Endpoint2(url = request().url(), headers = request().headers()))
        .build()
}
