package com.valvilio.room.common.genre

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.AppTestRunner
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.RoomCategoryModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Interest selection: tapping a category cell toggles it, and a choice counts only with 3 to 10 categories. */
@RunWith(AppTestRunner::class)
class CategoryAdapterTest {

    @Test
    fun tappingCellsSelectsBetweenThreeAndTenCategories() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        var clicks = 0
        val adapter = CategoryAdapter(activity) { clicks++ }
        adapter.setItems((1..11).map { n ->
            RoomCategoryModel().apply { name = "genre$n"; image = PictureModel(_id = n.toLong(), _url = "https://img.example/$n.jpg") }
        })
        val parent = FrameLayout(activity)
        val cells = (0 until adapter.count).map { adapter.getView(it, null, parent) }

        cells.take(2).forEach { it.performClick() }
        assertFalse(adapter.isSelectionValid)
        cells[2].performClick()
        assertTrue(adapter.isSelectionValid)
        cells.subList(3, 10).forEach { it.performClick() }
        assertEquals(10, adapter.countSelected())
        assertTrue(adapter.isSelectionValid)
        cells[10].performClick()
        assertFalse(adapter.isSelectionValid)
        cells[10].performClick()
        assertTrue(adapter.isSelectionValid)
        assertEquals(12, clicks)
    }
}
