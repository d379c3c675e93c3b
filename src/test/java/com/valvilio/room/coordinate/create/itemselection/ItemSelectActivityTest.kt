package com.valvilio.room.coordinate.create.itemselection

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.coordinate.create.itemselection.ItemSelectActivity.ItemSelectTab
import com.valvilio.room.coordinate.create.itemselection.ichiba.IchibaItemSelectFragment
import com.valvilio.room.coordinate.create.itemselection.ichiba.IchibaItemSelectPresenter
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.PictureModel
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel
import com.valvilio.room.model.coordinate.ProductModel
import com.valvilio.room.services.api.ApiResponse
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class ItemSelectActivityTest {

    @Test
    fun theItemSourcesAreTabsAndATappedTabShowsItsPage() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ItemSelectActivity::class.java)
            .putExtra(ItemSelectActivity.EXTRA_KEY_COORDINATE_UUID, "c-1")
        val activity = Robolectric.buildActivity(ItemSelectActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)

        assertEquals(listOf("Ichiba", "Purchase history", "Bookmarks", "My ROOM"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("c-1", activity.viewModel.coordinateUuid)

        tabs.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(ItemSelectTab.BOOKMARK, activity.viewModel.currentTab)
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }

    @Test
    fun anItemPickedFromTheBookmarksGoesBackToTheCoordinateEditorWithItsPicture() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ItemSelectActivity::class.java)
            .putExtra(ItemSelectActivity.EXTRA_KEY_COORDINATE_UUID, "c-1")
        val activity = Robolectric.buildActivity(ItemSelectActivity::class.java, intent).setup().get()
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        val bookmarks = activity.viewModel.bookmarkFragment!!
        // The user's bookmarked items, as the user items API pages them in.
        bookmarks.getViewModel().items.add(CoordinateIchibaItemModel(ItemModel(_key = "shop:9", _name = "Canvas bag",
            _picture = PictureModel(_url = "https://img.example/bag.jpg")), false))
        bookmarks.updateItems()
        val rows = bookmarks.requireView().findViewById<RecyclerView>(R.id.rv_items)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)

        rows.getChildAt(0).findViewById<View>(R.id.btn_select).performClick()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("shop:9", result.getParcelableExtra<ProductModel>(ItemSelectActivity.EXTRA_KEY_ICHIBA_ITEM)!!.key)
        assertEquals("https://img.example/bag.jpg", result.getStringExtra(ItemSelectActivity.EXTRA_KEY_ICHIBA_ITEM_IMAGE_URL))
        assertEquals("c-1", result.getStringExtra(ItemSelectActivity.EXTRA_KEY_COORDINATE_UUID))
    }

    @Test
    fun scrollingOnAtTheEndOfTheSearchResultsAsksForEachNextPageOnce() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ItemSelectActivity::class.java)
            .putExtra(ItemSelectActivity.EXTRA_KEY_COORDINATE_UUID, "c-1")
        val activity = Robolectric.buildActivity(ItemSelectActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val search = activity.viewModel.ichibaFragment!!
        // The item search: 60 results, 20 a page; each page answers when the test says.
        val pagesAsked = mutableListOf<Any?>()
        val answers = mutableListOf<PublishSubject<ApiResponse<List<CoordinateIchibaItemModel>>>>()
        val presenter = IchibaItemSelectFragment::class.java.getDeclaredField("presenter")
            .apply { isAccessible = true }.get(search) as IchibaItemSelectPresenter
        presenter.repository = Proxy.newProxyInstance(IchibaItemRepository::class.java.classLoader, arrayOf(IchibaItemRepository::class.java)) { _, method, args ->
            if (method.name == "getItemsForCoordinate") pagesAsked += args[1]
            PublishSubject.create<ApiResponse<List<CoordinateIchibaItemModel>>>().also { answers += it }
        } as IchibaItemRepository
        fun answer(page: Int) = answers.last().onNext(ApiResponse<List<CoordinateIchibaItemModel>>().apply {
            count = "60"
            data = (1..20).map { CoordinateIchibaItemModel(ItemModel(_key = "shop:$page-$it", _name = "Bag $page-$it", _purchaseStatus = 1), false) }
        })
        val rows = search.requireView().findViewById<RecyclerView>(R.id.rv_ichiba_items)
        fun scrollToTheEnd() {
            rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 320, 470)
            // A slow swipe: many small scroll steps, several of them with the last row in sight.
            repeat(1000) { rows.scrollBy(0, 10) }
        }

        search.requireView().findViewById<EditText>(R.id.ed_search_item).apply {
            setText("bag")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        answer(1)
        scrollToTheEnd()
        answer(2)
        scrollToTheEnd()

        assertEquals(listOf(1, 2, 3), pagesAsked)
    }
}
