package com.valvilio.room.search.search_result.filter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.R
import com.valvilio.room.model.FilterModel
import com.valvilio.room.model.RoomCategoryModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search filter list: the chosen option is ticked, and the interest group sums up the categories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryFilterAdapterTest {

    private fun filter(name: String) = FilterModel().apply { this.name = name }

    @Test
    fun selectedOptionIsTickedAndInterestGroupListsTheChosenCategories() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val all = filter("All")
        val women = filter("Women")
        val gender = filter("Gender").apply {
            child = listOf(all, women)
            selected = women
        }
        // A group without children opens the interest picker; its row shows the picked categories.
        val interests = filter("Interests")
        val categories = listOf(
            RoomCategoryModel().apply { name = "Books" },
            RoomCategoryModel().apply { name = "Toys" }
        )
        val adapter = CategoryFilterAdapter(listOf(gender, interests), context, categories)
        val parent = FrameLayout(context)

        fun check(child: Int) = adapter.getChildView(0, child, false, null, parent)
            .findViewById<ImageView>(R.id.iv_check_image).visibility
        assertEquals(View.INVISIBLE, check(0))
        assertEquals(View.VISIBLE, check(1))

        val genderRow = adapter.getGroupView(0, false, null, parent)
        assertEquals("Women", genderRow.findViewById<TextView>(R.id.tv_filter_parent_selected).text.toString())
        val interestRow = adapter.getGroupView(1, false, null, parent)
        assertEquals("Books, Toys", interestRow.findViewById<TextView>(R.id.tv_filter_parent_selected).text.toString())
    }
}
