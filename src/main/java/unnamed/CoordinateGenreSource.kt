/*
 * Supplies coordinate genres as one RxJava Single emission or an error.
 */
package unnamed

import com.valvilio.room.model.coordinate.CoordinateGenreModel
import io.reactivex.Single

interface CoordinateGenreSource {
    fun getGenres(): Single<List<CoordinateGenreModel>>
}
