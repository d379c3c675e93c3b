package com.valvilio.room.coordinate.create.genre

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class GenreSelectActivityTest {

    @Test
    fun aFilterShowsTheGenresWithAllEntriesAndReturnsThePickedSubGenre() {
        val tshirts = CoordinateGenreModel(11, "T-shirts", 2, null)
        val tops = CoordinateGenreModel(1, "Tops", 1, listOf(tshirts))
        val shoes = CoordinateGenreModel(2, "Shoes", 1, null)
        val activity = Robolectric.buildActivity(
            GenreSelectActivity::class.java,
            GenreSelectActivity.newIntent(ApplicationProvider.getApplicationContext(), GenreSelectActivity.Source.DISCOVER, null, null)
        ).setup().get()
        val presenter = activity.presenter as GenreSelectPresenter
        // The genres as the server would list them (no server here).
        presenter.repository = GenreSelectMVP.Repository { Observable.just(listOf(tops, shoes)) }
        presenter.init()
        ShadowLooper.idleMainLooper()

        val list = activity.findViewById<RecyclerView>(R.id.rv_genres)
        assertEquals(listOf("All genres", "Tops", "Shoes"), shownNames(list))

        // Tops has sub genres: its list opens, led by its own "all" entry.
        rowOf(list, "Tops").performClick()
        assertEquals(listOf("All Tops", "T-shirts"), shownNames(list))
        assertEquals("Tops", activity.title)

        rowOf(list, "T-shirts").performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(tops, result.resultIntent.getParcelableExtra<CoordinateGenreModel>(GenreSelectActivity.EXTRA_GENRE_LEVEL_1))
        assertEquals(tshirts, result.resultIntent.getParcelableExtra<CoordinateGenreModel>(GenreSelectActivity.EXTRA_GENRE_LEVEL_2))
    }

    private fun shownNames(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_genre_name).text.toString() }
    }

    private fun rowOf(list: RecyclerView, name: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_genre_name).text == name }.findViewById(R.id.ll_genre_container)
}
