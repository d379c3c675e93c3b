package com.valvilio.room.coordinate.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.coordinate.complete.CoordinateCompleteActivity
import com.valvilio.room.coordinate.create.colorselection.ColorSelectActivity
import com.valvilio.room.coordinate.create.genre.GenreSelectActivity
import com.valvilio.room.coordinate.create.itemselection.ItemSelectActivity
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment
import com.valvilio.room.coordinate.edit.info.EditCoordInfoFragment
import com.valvilio.room.coordinate.edit.item.EditCoordItemFragment
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment
import com.valvilio.room.myroom.MyRoomFragment
import com.valvilio.room.posted
import com.valvilio.room.registered
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standins.coordinateItems
import standins.draft
import standins.model
import unnamed.UserDetailTab
import java.io.File
import java.time.Duration

/** A coordinate made from the plus menu against the stand-ins. */
@RunWith(StandInTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateCoordinateStandInTest {

    /** Signs [name] in and picks a photo from the plus menu's coordinate entry; returns the editor once the draft is up. */
    private fun photoInEditor(name: String): EditCoordinateActivity {
        val main = signIn(name)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_plus
        Device.settle()
        val plusMenu = MainNaviActivity::class.java.getDeclaredField("plusMenu").apply { isAccessible = true }.get(main) as PopupWindow
        plusMenu.contentView.findViewById<LinearLayout>(R.id.coordinate_menu_list).getChildAt(0).performClick()
        Device.settle()
        // The photo picker, the system's: the member picks a photo of their own.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(main).nextStartedActivityForResult
        val photo = File(main.cacheDir, "outfit.png")
        photo.outputStream().use {
            Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366aa.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Device.runUntil { Device.top?.javaClass?.simpleName == "FixedRatioCropImageActivity" }

        val crop = Device.top!!
        Device.runUntil { shadowOf(crop).clickMenuItem(R.id.abtn_save_image) }
        Device.runUntil { standIns.store.coordinates.isNotEmpty() }
        val editor = Device.top as EditCoordinateActivity
        Device.runUntil { (editor.step() as? RegisterCoordFragment)?.viewModel?.coordinate?.uuid == standIns.store.coordinates.keys.single() }
        return editor
    }

    @Test
    fun aPickedAndCroppedPhotoBecomesTheMembersNewCoordinate() {
        val editor = photoInEditor("aya")
        val coordinate = standIns.store.coordinates.values.single()
        assertEquals("aya", coordinate.owner)
        assertEquals(true, coordinate.draft)

        // Next with no item tagged on the photo: the editor asks for one.
        editor.step()!!.requireView().findViewById<View>(R.id.btn_next_only).performClick()
        val warning = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(editor.getString(R.string.error_no_tag_item_message), warning.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aMemberTagsItemsFromTheirRoomBookmarksAndTheMarketplaceThenPostsTheCoordinate() {
        posted("aya", "urban-closet:10001")
        registered("aya").bookmarks += "urban-closet:10002"
        val editor = photoInEditor("aya")

        tagItem(editor, 0.3f, 0.3f, ItemSelectActivity.ItemSelectTab.COLLECTED, "Linen shirt", "ladies", "tops")
        tagItem(editor, 0.5f, 0.7f, ItemSelectActivity.ItemSelectTab.BOOKMARK, "Wide denim pants", "ladies", "bottoms")
        tagItem(editor, 0.6f, 0.9f, ItemSelectActivity.ItemSelectTab.SEARCH, "Canvas sneakers", "mens", "shoes", search = "sneakers")

        editor.step()!!.requireView().findViewById<View>(R.id.btn_next_only).performClick()
        Device.runUntil { editor.step() is EditCoordInfoFragment }
        Device.settle()
        val info = editor.step()!!.requireView()
        info.findViewById<EditText>(R.id.et_content).setText("Sunday in linen #linen #weekend")
        // The category can be chosen once the member's model template has been read.
        Device.runUntil { standIns.log.any { "model_templates" in it } && (editor.step() as EditCoordInfoFragment).viewModel.editable.value == true }
        info.findViewById<View>(R.id.rb_category_lady).performClick()
        info.findViewById<View>(R.id.btn_edit_height).performClick()
        info.findViewById<EditText>(R.id.et_height).apply {
            setText("162")
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        }
        info.findViewById<View>(R.id.btn_next_only).performClick()
        Device.runUntil { editor.step() is CoordinateFragment }
        Device.settle()
        editor.step()!!.requireView().findViewById<View>(R.id.btn_post_coordinate).performClick()

        val coordinate = standIns.store.coordinates.values.single()
        Device.runUntil { !coordinate.draft }
        assertEquals("Sunday in linen #linen #weekend", coordinate.text)
        assertEquals(listOf("linen", "weekend"), coordinate.hashtags)
        assertEquals(listOf("urban-closet:10001", "urban-closet:10002", "north-yard:20001"), coordinate.coordinateItems.map { it.itemCode })
        assertEquals(listOf("lady", 162), listOf(coordinate.model?.gender, coordinate.model?.height))

        // The member closes the completion and finds it in their room's coordinates.
        Device.runUntil { Device.top is CoordinateCompleteActivity }
        Device.back()
        Device.runUntil { Device.top is MainNaviActivity }
        val main = Device.top as MainNaviActivity
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_myroom
        Device.settle()
        val room = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<MyRoomFragment>().first()
        val tabs = room.requireView().findViewById<TabLayout>(R.id.tl_tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.customView?.tag == UserDetailTab.COORDINATES }.select()
        Device.runUntil { room.coordinatesAdapter.items?.map { it.uuid } == listOf(coordinate.uuid) }
    }

    /**
     * Taps the photo at ([x], [y]) to place a tag, opens it, links [name] from the picker's [tab] (searched for
     * [search]), chooses its [genre] and [category] and the first colour, and registers the item.
     */
    private fun tagItem(
        editor: EditCoordinateActivity, x: Float, y: Float, tab: ItemSelectActivity.ItemSelectTab,
        name: String, genre: String, category: String, search: String? = null,
    ) {
        val register = editor.step()!!.requireView()
        // The photo's tags are laid anew half a second after it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val photo = register.findViewById<View>(R.id.iv_top_image)
        val tags = register.findViewById<ViewGroup>(R.id.rl_image_tag_container)
        val before = tags.childCount
        touch(photo, photo.width * x, photo.height * y)
        try {
            Device.runUntil(10) { tags.childCount > before }
        } catch (e: AssertionError) {
            val model = (editor.step() as RegisterCoordFragment).viewModel
            throw AssertionError("no tag: photo ${photo.width}x${photo.height}, tags ${tags.childCount}, models ${model.tagModels.size}, image ${model.coordinateImageLiveData.value?.url}", e)
        }
        // The tag takes a tap whether or not it has been measured yet.
        touch(tags.getChildAt(tags.childCount - 1).findViewById(R.id.tag_content_container), 1f, 1f)
        Device.runUntil { editor.step() is EditCoordItemFragment }
        val item = editor.step() as EditCoordItemFragment

        item.binding.btnLinkIchibaItem.performClick()
        Device.runUntil { Device.top is ItemSelectActivity }
        val select = Device.top as ItemSelectActivity
        select.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab.ordinal)!!.select()
        Device.settle()
        val page = select.supportFragmentManager.fragments.single { it.isResumed && it.view?.isShown == true }
        search?.let { page.requireView().findViewById<EditText>(R.id.ed_search_item).apply { setText(it) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        tapRow(page.requireView().list()!!, name, R.id.btn_select)
        Device.runUntil { Device.top === editor && item.viewModel.itemLiveData.value?.name == name }

        item.binding.btnSelectGenre.performClick()
        Device.runUntil { Device.top is GenreSelectActivity }
        val genres = Device.top!!.findViewById<RecyclerView>(R.id.rv_genres)
        tapRow(genres, genre)
        tapRow(genres, category)
        Device.runUntil { Device.top === editor && item.viewModel.genreLv2LiveData.value?.name == category }

        item.binding.btnSelectColor.performClick()
        Device.runUntil { Device.top is ColorSelectActivity }
        val colours = Device.top!!.findViewById<RecyclerView>(R.id.rv_colors)
        Device.runUntil { (colours.adapter?.itemCount ?: 0) > 0 }
        tapRow(colours, null)
        Device.runUntil { Device.top === editor && item.viewModel.colorLiveData.value != null }

        item.binding.footerBinding.registerButton.performClick()
        Device.runUntil { editor.step() is RegisterCoordFragment }
        Device.settle()
    }

    private fun EditCoordinateActivity.step() = hostFragment.childFragmentManager.fragments.firstOrNull()

    /** A finger's tap at ([x], [y]) of [view]. */
    private fun touch(view: View, x: Float, y: Float) {
        val at = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, y, 0))
        Device.settle()
    }

    /** Taps the row of [list] that shows [text] (the first row for null), on its [button] where it has one. */
    private fun tapRow(list: RecyclerView, text: String?, button: Int? = null) {
        lateinit var row: View
        Device.runUntil {
            (0 until (list.adapter?.itemCount ?: 0)).any { position ->
                list.scrollToPosition(position)
                list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
                list.layout(list.left, list.top, list.right, list.bottom)
                val view = list.findViewHolderForAdapterPosition(position)?.itemView
                (view != null && (text == null || text in view.texts())).also { if (it) row = view!! }
            }
        }
        val target = button?.let { row.findViewById<View>(it) } ?: row.clickable()!!
        target.performClick()
        Device.settle()
    }

    private fun View.clickable(): View? =
        if (hasOnClickListeners()) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).clickable() } }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun View.list(): RecyclerView? =
        this as? RecyclerView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }
}
