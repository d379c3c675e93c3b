package com.valvilio.room.common.coordinates.tag

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.coordinate.TagModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class TagViewTest {

    @Test
    fun aCoordinatesItemTagShowsItsBrandAndPriceAndOpensOnTap() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val image = RelativeLayout(activity)
        activity.setContentView(image)
        val item = TagModel(uuid = "item-1", brand = "ZARA", price = 3980, offsetX = 0.2f, offsetY = 0.5f)
        val tapped = mutableListOf<TagModel>()
        val listener = object : TagView.TagChangeListener {
            override fun onTagClicked(tagModel: TagModel, isTagEdited: Boolean) { tapped.add(tagModel) }
            override fun onTagDeleted(tagModel: TagModel) {}
            override fun onTagMoved(tagModel: TagModel, newPosition: Pair<Float, Float>) {}
        }

        // As the coordinate page shows its items: a preview tag, not editable.
        val tag = TagView(activity)
        tag.setupTag(image, false, false, item, listener)
        image.addView(tag)
        shadowOf(Looper.getMainLooper()).idle()

        val brand = tag.findViewById<TextView>(R.id.tv_brand)
        assertEquals("ZARA", brand.text.toString())
        assertEquals(View.VISIBLE, brand.visibility)
        assertEquals(View.VISIBLE, tag.findViewById<TextView>(R.id.tv_price).visibility)

        val content = tag.findViewById<View>(R.id.preview_tag_content_container)
        val down = SystemClock.uptimeMillis()
        content.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(listOf(item), tapped)

        // On the coordinate editor a tag not yet filled in asks for its item.
        val blank = TagView(activity)
        blank.setupTag(image, true, false, TagModel(uuid = "item-2"), listener)
        image.addView(blank)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.register_item_tag), blank.findViewById<TextView>(R.id.tv_editable_brand).text.toString())
    }
}
