package com.valvilio.room.collect.detail

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.collect.complete.CollectCompleteActivity
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collection
import com.valvilio.room.common.list.CollectionListActivity
import com.valvilio.room.common.collect.CollectView
import com.valvilio.room.common.web.WebViewActivity
import com.valvilio.room.misc.report.ReportActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.myRoom
import com.valvilio.room.myroom.MyRoomFragment
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.search.search_result.SearchResultFragment
import com.valvilio.room.all
import com.valvilio.room.confirmDialog
import com.valvilio.room.posted
import com.valvilio.room.pressAction
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.tapAction
import com.valvilio.room.text
import com.valvilio.room.texts
import com.valvilio.room.typeInto
import com.valvilio.room.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import standins.Collect
import standins.kept

/**
 * A collect's detail against the stand-ins (Posts), signed in: a like and unlike, comments, a re-collect, a report, its
 * shared link, the recommended items, the shop and coupon links, and the owner's pin, edit and delete.
 */
@RunWith(StandInTestRunner::class)
class CollectDetailStandInTest {

    private fun open(id: Long, mine: Boolean = false) =
        loaded(Device.start(CollectDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), id, null, mine)) as CollectDetailActivity)

    /**
     * Waits until both of the detail's loads at the start have landed: it loads the collect itself and
     * again for the signed-in user, whose stream replays them, and each load sets the comment count (which LiveData
     * numbers from -1). A tap before the second load has landed acts on the model that load then puts in its place:
     * in whole runs a like was counted twice or lost, and a pin undone on the screen.
     */
    private fun loaded(detail: CollectDetailActivity) = detail.also {
        val sets = LiveData::class.java.getDeclaredMethod("getVersion").apply { isAccessible = true }
        Device.runUntil { sets.invoke(it.detailViewModel.commentCount) == 1 }
    }

    /** [collect]'s card in the collects tab of [room], once it shows. */
    private fun card(room: MyRoomFragment, collect: Collect): CollectView {
        val list = room.requireView().findViewById<RecyclerView>(R.id.rv_user_contents)
        fun find() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<CollectView>().firstOrNull { it.viewModel.currentCollect?.id == collect.id }
        Device.runUntil { find() != null }
        return find()!!
    }

    /** The owner long-presses [collect]'s card in [room] and taps [item] on its menu, which must offer it. */
    private fun tapCardMenu(room: MyRoomFragment, collect: Collect, item: Int) {
        val card = card(room, collect)
        val list = card.parent as RecyclerView
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, card.left + card.width / 2f, card.top + card.height / 2f, 0))
        Device.runUntil { card.popupMenu?.let { ShadowPopupMenu.getLatestPopupMenu() === it && Shadow.extract<ShadowPopupMenu>(it).isShowing } == true }
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        val menu = card.popupMenu!!
        assertTrue(menu.menu.findItem(item).isVisible)
        Shadow.extract<ShadowPopupMenu>(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
        menu.dismiss()
        Device.settle()
    }

    @Test
    fun aMemberLikesAndUnlikesACollectAndItsCountFollows() {
        signIn("ann")
        val collect = posted("mika", "urban-closet:10001", "Linen shirt")
        val detail = open(collect.id)
        val like = detail.findViewById<View>(R.id.btn_like)
        Device.runUntil { "Linen shirt" in detail.texts() && like.isShown }
        like.performClick()
        Device.runUntil { "ann" in collect.likes && detail.text(R.id.tv_like_count) == "1" }
        like.performClick()
        Device.runUntil { collect.likes.isEmpty() && detail.text(R.id.tv_like_count) == "0" }
    }

    @Test
    fun aMemberCommentsOnACollectAndDeletesTheComment() {
        signIn("ann")
        val collect = posted("mika", "urban-closet:10002", "Wool coat")
        val detail = open(collect.id)
        Device.runUntil { "Wool coat" in detail.texts() }
        val field = detail.typeInto("Add a comment", "Lovely colour")
        field.pressAction()
        val comments = detail.findViewById<LinearLayout>(R.id.ll_recent_comments)
        Device.runUntil { collect.comments.singleOrNull()?.text == "Lovely colour" && "Lovely colour" in comments.texts() }
        assertEquals("ann", collect.comments.single().author)
        comments.findViewById<View>(R.id.iv_delete_comment).performClick()
        confirmDialog()
        Device.runUntil { collect.comments.isEmpty() && comments.childCount == 0 }
    }

    @Test
    fun theOwnerPinsAndUnpinsTheirCollect() {
        val collect = posted("ann", "urban-closet:10003", "My bag")
        val room = signIn("ann").myRoom()
        // From the room card's menu, which offers the unpin once it is pinned.
        tapCardMenu(room, collect, R.id.pin_collect)
        Device.runUntil { collect.pinned }
        tapCardMenu(room, collect, R.id.unpin_collect)
        Device.runUntil { !collect.pinned && !room.collectsAdapter.items.single().isPinned }

        // From its detail opened from the room, whose card follows.
        card(room, collect).findViewById<View>(R.id.iv_item_image).performClick()
        Device.runUntil { Device.top is CollectDetailActivity }
        val detail = loaded(Device.top as CollectDetailActivity)
        val pin = detail.findViewById<Button>(R.id.btn_pin_collect)
        Device.runUntil { "My bag" in detail.texts() && pin.isShown }
        pin.performClick()
        Device.runUntil { collect.pinned && pin.text.toString() == detail.getString(R.string.unpin_button_name) && room.collectsAdapter.items.single().isPinned }
        // The screen's tap guard drops a tap within 1 s of the last by the wall clock (the app's classes are not
        // on Robolectric's clock), so the owner taps again a second later.
        Thread.sleep(1000)
        pin.performClick()
        Device.runUntil { !collect.pinned && pin.text.toString() == detail.getString(R.string.pin_button_name) && !room.collectsAdapter.items.single().isPinned }
    }

    @Test
    fun showAllOpensTheCollectionsThatHoldTheCollect() {
        signIn("ann")
        val collect = posted("mika", "urban-closet:10001", "Linen shirt")
        collection("mika", "Summer", collect)
        val more = open(collect.id).findViewById<View>(R.id.tv_more_collections)
        Device.runUntil { more.isShown }
        more.performClick()
        Device.runUntil { Device.top is CollectionListActivity && "Summer" in Device.top!!.texts() }
    }

    /** From [detail], the owner changes [collect]'s text "My bag" on the edit screen and saves it. */
    private fun editTheText(detail: CollectDetailActivity, collect: Collect) {
        val edit = detail.findViewById<View>(R.id.btn_edit_collect)
        Device.runUntil { "My bag" in detail.texts() && edit.isShown }
        edit.performClick()
        Device.runUntil { Device.top is CreateCollectActivity }
        val create = Device.top as CreateCollectActivity
        Device.runUntil { create.binding.edCollectContent.text.toString() == "My bag" }
        create.typeInto("Write about this item", "My everyday bag")
        create.tapAction("Save")
        Device.runUntil { collect.content == "My everyday bag" && Device.top is CollectCompleteActivity }
    }

    @Test
    fun theOwnerEditsTheTextOfTheirCollect() {
        signIn("ann")
        val collect = posted("ann", "urban-closet:10003", "My bag")
        val detail = open(collect.id, mine = true)
        editTheText(detail, collect)
        Device.back()
        Device.runUntil { Device.top === detail && "My everyday bag" in detail.texts() }
    }

    @Test
    fun theOwnersEditOfACollectOpenedFromTheRoomShowsOnItsCard() {
        val collect = posted("ann", "urban-closet:10003", "My bag")
        val main = signIn("ann")
        val room = main.myRoom()
        card(room, collect).findViewById<View>(R.id.iv_item_image).performClick()
        Device.runUntil { Device.top is CollectDetailActivity }
        val detail = loaded(Device.top as CollectDetailActivity)
        editTheText(detail, collect)
        while (Device.top !== main) Device.back()
        Device.runUntil { "My everyday bag" in card(room, collect).texts() }
    }

    @Test
    fun theOwnerDeletesTheirCollect() {
        val collect = posted("ann", "north-yard:20002", "Old shorts")
        val shirts = (1..8).map { posted("ann", "urban-closet:10001", "Shirt $it") }
        val mug = posted("ann", "home-leaf:30001", "Chipped mug")
        val room = signIn("ann").myRoom()
        Device.runUntil { room.collectsAdapter.items.size == 10 }
        val detail = open(collect.id, mine = true)
        val delete = detail.findViewById<View>(R.id.btn_delete_collect)
        Device.runUntil { "Old shorts" in detail.texts() && delete.isShown }
        delete.performClick()
        Device.runUntil { collect.id !in standIns.store.collects && detail !in Device.activities && room.collectsAdapter.items.size == 9 }

        // The other from the room card's menu, once the member has scrolled the room down and back.
        val list = room.requireView().findViewById<RecyclerView>(R.id.rv_user_contents)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Device.settle()
        list.scrollToPosition(0)
        tapCardMenu(room, mug, R.id.delete_collect)
        confirmDialog()
        Device.runUntil { mug.id !in standIns.store.collects && room.collectsAdapter.items.map { it.id } == shirts.reversed().map { it.id } }
    }

    @Test
    fun aMemberRecollectsAnotherMembersCollect() {
        signIn("ann")
        val collect = posted("mika", "north-yard:20001", "Denim jacket")
        val detail = open(collect.id)
        Device.runUntil { "Denim jacket" in detail.texts() && detail.findViewById<View>(R.id.btn_collect).isShown }
        detail.findViewById<View>(R.id.btn_collect).performClick()
        Device.runUntil { Device.top is CreateCollectActivity }
        val create = Device.top as CreateCollectActivity
        Device.settle()
        create.typeInto("Write about this item", "Mine too")
        create.tapAction("Post")
        Device.runUntil { standIns.store.collects.values.any { it.owner == "ann" && it.parent == collect.id } && Device.top is CollectCompleteActivity }
        assertEquals("Mine too", standIns.store.collects.values.single { it.owner == "ann" }.content)
    }

    @Test
    fun aMemberReportsACollect() {
        signIn("ann")
        val collect = posted("mika", "home-leaf:30001", "Odd post")
        val detail = open(collect.id)
        Device.runUntil { "Odd post" in detail.texts() }
        detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_report))
        Device.runUntil { Device.top is ReportActivity }
        val report = Device.top as ReportActivity
        Device.settle()
        fun shown(word: String) = report.window.decorView.views().any { it is TextView && it.isShown && it.text.toString() == word }
        assertFalse(shown("Please tell us the reason."))
        // She chooses Other (numbered 0) and tells why in its field; until she types, its error asks her to.
        val reasons = report.findViewById<RecyclerView>(R.id.report_recycler_view)
        (0 until reasons.childCount).map { reasons.getChildAt(it).findViewById<RadioButton>(R.id.rb_report) }.single { it.text.toString() == "Other" }.performClick()
        Device.settle()
        assertTrue(shown("Please tell us the reason."))
        report.typeInto("Tell us more", "Copies my photo")
        assertFalse(shown("Please tell us the reason."))
        // The list of her reports is made before the stand-in's thread adds to it (a plain map, not for two threads).
        val reports = standIns.store.members.getValue("ann").kept("reports")
        report.tapAction("Send")
        Device.runUntil { reports.isNotEmpty() && Device.top === detail }
        assertEquals(Triple(collect.id, 0, "Copies my photo"), reports.single().let { Triple(it["object_id"], it["reason"], it["note"]) })
    }

    @Test
    fun aMemberSharesTheCollectsLink() {
        signIn("ann")
        val collect = posted("mika", "urban-closet:10001", "Linen shirt")
        val detail = open(collect.id)
        Device.runUntil { "Linen shirt" in detail.texts() }
        // An app on the device takes shared text.
        val chat = ComponentName("com.example.chat", "com.example.chat.Share")
        shadowOf(detail.packageManager).apply {
            addActivityIfNotPresent(chat)
            addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        }
        detail.onOptionsItemSelected(RoboMenuItem(R.id.menu_share))
        @Suppress("DEPRECATION")
        val shared = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://social.shop.example/mika/${collect.id}", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aSoldOutItemsCollectShowsTheRecommendedItemsAndOneOpensItsPage() {
        signIn("ann")
        val collect = posted("mika", "north-yard:20002", "Chino shorts")
        val detail = open(collect.id)
        val rows = detail.findViewById<RecyclerView>(R.id.rv_recommend_items)
        // The stand-in recommends the other items of its genre, then of its category.
        Device.runUntil { rows.isShown && rows.childCount == 3 }
        assertEquals(listOf("Canvas sneakers", "Hooded parka", "Wide denim pants"), detail.detailViewModel.recommendItems.value!!.map { it.name })
        (rows.getChildAt(0).findViewById<View>(R.id.tv_recommend_item_price).parent as View).performClick()
        Device.runUntil { Device.top is WebViewActivity }
        val url = Device.top!!.intent.getStringExtra(WebViewActivity.urlKey())!!
        assertTrue(url, url.contains("20001"))
    }

    @Test
    fun anItemsCouponShowsAndItsShopLinkListsTheShopsCollects() {
        signIn("ann")
        val pants = posted("mika", "urban-closet:10002", "Wide pants")
        val shirt = posted("ben", "urban-closet:10001", "Linen shirt")
        posted("ben", "north-yard:20001", "Canvas sneakers")
        val detail = open(pants.id)
        // The shop gives a coupon for the item; its help tells where the coupon's conditions are.
        Device.runUntil { "Urban Closet" in detail.texts() && detail.findViewById<View>(R.id.coupon_container).isShown }
        detail.findViewById<View>(R.id.iv_coupon_help).performClick()
        Device.settle()
        val help = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(help.isShowing && detail.getString(R.string.collect_detail_coupon_help_info) in help.window!!.decorView.texts())
        help.dismiss()

        detail.findViewById<View>(R.id.ll_shop).performClick()
        Device.runUntil {
            (Device.top as? SearchActivity)?.supportFragmentManager?.all()?.filterIsInstance<SearchResultFragment>()?.firstOrNull()
                ?.itemAdapter?.items?.map { (it as CollectModel).id } == listOf(shirt.id, pants.id)
        }
    }
}
