package unnamed

import com.valvilio.room.utils.Jackson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * Retrofit for the newer API interfaces: the gateway that the configuration picks, over the
 * app's API client, with the same Rx adapter and Jackson mapper as the legacy graph.
 */
class DataSource3 {
    fun createRequest(client: OkHttpClient, configurationManager: GatewayUrlResolver): Retrofit =
        Retrofit.Builder()
            // baseUrl ends with "/", so relative endpoint paths stay under room/app/v1/.
            .baseUrl(configurationManager.baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(JacksonConverterFactory.create(Jackson.getMapper()))
            .build()

    fun provideRoomAuthApi(retrofit: Retrofit): RoomAuthApi = retrofit.create(RoomAuthApi::class.java)

    fun provideItemApi(retrofit: Retrofit): ItemApi = retrofit.create(ItemApi::class.java)

    // The static JSON files sit on the general host, so the caller hands in that Retrofit.
    fun provideStaticJsonApi(retrofit: Retrofit): StaticJsonAPI = retrofit.create(StaticJsonAPI::class.java)
}
