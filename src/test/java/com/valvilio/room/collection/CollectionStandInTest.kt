package com.valvilio.room.collection

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.collection.detail.comment.CommentListActivity
import com.valvilio.room.collection
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.confirmDialog
import com.valvilio.room.myRoom
import com.valvilio.room.pressAction
import com.valvilio.room.selectTab
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.tapAction
import com.valvilio.room.tapPlus
import com.valvilio.room.texts
import com.valvilio.room.typeInto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import standins.Collection
import unnamed.UserDetailTab

/** Collections against the stand-ins (Posts): made from the plus menu, renamed and deleted from their detail, commented on. */
@RunWith(StandInTestRunner::class)
class CollectionStandInTest {

    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The message of the dialog showing on top, if any. */
    private fun shown() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun open(collection: Collection) = Device.start(CollectionDetailActivity.createLaunchIntent(Device.top!!, collection.id, null)) as CollectionDetailActivity

    /** The edit screen's fields and buttons, in the order it lays them out (name, about, save, delete). */
    private fun EditCollectionActivity.field(index: Int) = (findViewById<View>(android.R.id.content) as android.view.ViewGroup)
        .getChildAt(0).let { (it as LinearLayout).getChildAt(index) }

    @Test
    fun aCollectionMadeFromThePlusMenuIsTheMembersAndListedInTheirRoom() {
        val main = signIn("aiko")
        val room = main.myRoom()
        room.selectTab(UserDetailTab.COLLECTIONS)
        // First into the room's empty collections tab, then above the one it lists.
        for (name in listOf("Summer picks", "Winter picks")) {
            main.tapPlus(R.id.collection_menu_list, 0)
            Device.runUntil { Device.top is EditCollectionActivity }
            val create = Device.top as EditCollectionActivity
            (create.field(0) as EditText).setText(name)
            create.field(2).performClick()
            Device.runUntil { Device.top is MainNaviActivity && room.collectionsAdapter.items.firstOrNull()?.name == name }
        }
        assertEquals(listOf("Winter picks", "Summer picks"), room.collectionsAdapter.items.map { it.name })
        assertEquals(listOf("aiko" to "Summer picks", "aiko" to "Winter picks"), standIns.store.collections.values.map { it.owner to it.name })
    }

    @Test
    fun theOwnerRenamesTheirCollectionAndDeletesIt() {
        val picks = collection("aiko", "Summer picks")
        val room = signIn("aiko").myRoom()
        room.selectTab(UserDetailTab.COLLECTIONS)
        Device.runUntil { room.collectionsAdapter.items.map { it.id } == listOf(picks.id) }
        val detail = open(picks)
        val edit = detail.headerBinding.btnEditCollection
        Device.runUntil { "Summer picks" in detail.headerBinding.root.texts() && edit.isShown }
        edit.performClick()
        Device.runUntil { Device.top is EditCollectionActivity }
        val rename = Device.top as EditCollectionActivity
        (rename.field(0) as EditText).setText("Autumn picks")
        rename.field(2).performClick()
        Device.runUntil { picks.name == "Autumn picks" && Device.top === detail && "Autumn picks" in detail.headerBinding.root.texts() }

        // A refused delete (the collection went meanwhile) keeps the edit screen; once it is back, the delete closes both screens.
        Thread.sleep(1000) // the header's tap guard drops a tap within 1 s of the last by the wall clock
        edit.performClick()
        Device.runUntil { Device.top is EditCollectionActivity }
        val delete = Device.top as EditCollectionActivity
        standIns.store.collections.remove(picks.id)
        delete.field(3).performClick()
        confirm()
        Device.runUntil { shown() == delete.getString(R.string.error) }
        confirmDialog()
        assertEquals(delete, Device.top)
        standIns.store.collections[picks.id] = picks
        delete.field(3).performClick()
        confirm()
        Device.runUntil { picks.id !in standIns.store.collections && Device.top === detail && shown() == detail.getString(R.string.edit_collection_delete_successful_message) }
        confirmDialog()
        Device.runUntil { detail !in Device.activities && room.collectionsAdapter.items.isEmpty() }
    }

    @Test
    fun aMembersCommentOnAnotherMembersCollectionShowsFromItsDetail() {
        signIn("aiko")
        val picks = collection("ben", "Summer picks")
        val detail = open(picks)
        val count = detail.headerBinding.tvCollectionCommentCount
        Device.runUntil { "Summer picks" in detail.headerBinding.root.texts() && count.isShown }
        count.performClick()
        Device.runUntil { Device.top is CommentListActivity }
        val comments = Device.top as CommentListActivity
        val box = comments.typeInto("Add a comment", "Lovely picks")
        box.pressAction()
        Device.runUntil { picks.comments.singleOrNull()?.text == "Lovely picks" && "Lovely picks" in comments.findViewById<View>(R.id.comment_list).texts() }
        assertEquals("aiko", picks.comments.single().author)
        Device.back()
        Device.runUntil { Device.top === detail && count.text == detail.getString(R.string.user_detail_comment_count_format, 1) }
    }

    @Test
    fun aMemberLikesAnotherMembersCollectionFromItsDetailAndTakesItBack() {
        signIn("aiko")
        val picks = collection("ben", "Summer picks")
        val detail = open(picks)
        val like = detail.headerBinding.includeLikeButton
        // The detail loads twice at its start (itself, then for the signed-in user), each asking for its collects once it
        // lands: a like before the second has landed is made on the model that load then puts in its place.
        Device.runUntil { standIns.log.count { "api/${picks.id}/collects 200" in it } == 2 && like.likeLayout.isShown }
        like.likeLayout.performClick()
        // Once the like's answer is handled, the screen's result tells its caller that the collection is liked.
        Device.runUntil { picks.likes == setOf("aiko") && detail.intent.getBooleanExtra("CollectionDetailActivityis-like", false) }
        Device.settle()
        assertEquals(true, like.likeCheckBox.isChecked)
        // A second tap takes the like back.
        Thread.sleep(1000) // the header's tap guard drops a tap within 1 s of the last by the wall clock
        like.likeLayout.performClick()
        Device.runUntil { picks.likes.isEmpty() && !detail.intent.getBooleanExtra("CollectionDetailActivityis-like", true) }
        Device.settle()
        assertEquals(false, like.likeCheckBox.isChecked)
    }

    @Test
    fun olderCommentsOfACollectionLoadFromItsCommentList() {
        signIn("aiko")
        val picks = collection("ben", "Summer picks")
        (1..13).forEach { picks.comments += standins.Comment(standIns.store.nextId(), "ben", "Note $it") }
        val detail = open(picks)
        val count = detail.headerBinding.tvCollectionCommentCount
        Device.runUntil { "Summer picks" in detail.headerBinding.root.texts() && count.isShown }
        count.performClick()
        Device.runUntil { Device.top is CommentListActivity }
        val list = Device.top!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.comment_list)
        val older = Device.top!!.findViewById<View>(R.id.post_button)
        Device.runUntil { list.adapter!!.itemCount == 10 && older.isShown }
        older.performClick()
        Device.runUntil { list.adapter!!.itemCount == 13 && !older.isShown }
    }

    @Test
    fun theOwnerChoosesTheCollectionsCollectsWithThePicker() {
        signIn("aiko")
        val shirt = com.valvilio.room.posted("aiko", "urban-closet:10001", "Linen shirt")
        val scarf = com.valvilio.room.posted("aiko", "urban-closet:10002", "Wool scarf")
        val boots = com.valvilio.room.posted("aiko", "north-yard:20001", "Rain boots")
        val picks = collection("aiko", "Summer picks", shirt)
        val detail = open(picks)
        val edit = detail.headerBinding.btnEditCollection
        val grid = detail.binding.recyclerView
        /** What the grid shows as the member scrolls it down, a step at a time, to the collects below the header. */
        fun scrolled(): List<String> = grid.scrollBy(0, 200).let { grid.texts() }
        Device.runUntil { "Linen shirt" in scrolled() }

        /** From the detail's edit screen the owner opens the picker (the button after delete), taps [rows] and saves. */
        fun choose(vararg rows: String) {
            grid.scrollToPosition(0)
            Device.runUntil { edit.isShown }
            edit.performClick()
            Device.runUntil { Device.top is EditCollectionActivity }
            val screen = Device.top as EditCollectionActivity
            screen.field(4).performClick()
            Device.runUntil { Device.top is com.valvilio.room.common.list.CollectListActivity }
            val picker = Device.top!!
            val list = picker.findViewById<android.widget.ListView>(R.id.lv_collect_list)
            Device.runUntil { "Rain boots" in list.texts() }
            // The member scrolls down to each row (in the list's order, newest first) and taps it.
            rows.forEach { row -> Device.runUntil { (0 until list.childCount).map(list::getChildAt).firstOrNull { row in it.texts() }?.performClick() ?: false.also { list.scrollListBy(list.height / 2) } } }
            if (rows.isEmpty()) Device.back() else picker.tapAction("Save")
            Device.runUntil { Device.top === screen }
            screen.field(2).performClick()
            Device.runUntil { Device.top === detail }
        }
        choose("Rain boots", "Wool scarf", "Linen shirt")
        Device.runUntil { scrolled().containsAll(listOf("Wool scarf", "Rain boots")) && "Linen shirt" !in grid.texts() }
        assertEquals(setOf(scarf.id, boots.id), picks.collects.toSet())

        // Nothing changed in the picker: the collection keeps its collects.
        Thread.sleep(1000) // the header's tap guard drops a tap within 1 s of the last by the wall clock
        choose()
        assertEquals(setOf(scarf.id, boots.id), picks.collects.toSet())
    }
}
