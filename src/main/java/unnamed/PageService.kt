/*
 * Retrofit GET of any URL as a raw body, with an optional Cookie header.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface PageService{
    @GET
    suspend fun fetchPage(@Url url: String, @Header("Cookie") cookie: String?): ResponseBody
}
