/*
 * Fetches coordinate genres from the injected CoordinateApi, unwraps each response's data list,
 * and applies ioToMain to the resulting stream.
 */
package com.valvilio.room.coordinate.create.genre

import com.valvilio.room.RoomApp
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import com.valvilio.room.services.api.CoordinateApi
import com.valvilio.room.utils.ioToMain
import io.reactivex.Observable
import javax.inject.Inject

internal class GenreSelectRepository : GenreSelectMVP.Repository {

    @Inject
    internal lateinit var coordinateApi: CoordinateApi

    init {
        // Injection runs in init, so coordinateApi is set before getGenres can read the lateinit
        // field.
        RoomApp.netComponent.inject(this)
    }

    override fun getGenres(): Observable<List<CoordinateGenreModel>> {
        return coordinateApi.getCoordinateGenres()
            .map { it.data }
            .ioToMain()
    }
}
