package com.valvilio.room.coordinate.detail

import android.app.Activity
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.fragment
import com.valvilio.room.coordinate.detail.fragment.CoordinateFragment
import com.valvilio.room.coordinate.posted
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.confirmDialog
import com.valvilio.room.pressAction
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyActivity
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyViewModel
import com.valvilio.room.registered
import com.valvilio.room.search.coodinate.CoordinateListActivity
import com.valvilio.room.signIn
import com.valvilio.room.standIns
import com.valvilio.room.text
import com.valvilio.room.typeInto
import standins.coordinateItems
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.common.web.WebViewActivity

/**
 * A coordinate's detail against the stand-ins: its items, its shared link and blog HTML, its hashtag's list, a
 * member's like and comment, and the owner's delete.
 */
@RunWith(StandInTestRunner::class)
class CoordinateDetailStandInTest {

    @Test
    fun aMemberSeesAnotherMembersCoordinateSharesItsLinkAndCopiesItsBlogHtml() {
        signIn("aya")
        val mika = registered("mika")
        val coordinate = posted("mika", "Sunday look #linen")
        val detail = open(coordinate.uuid)
        // The owner's room is read for the link once the coordinate shows.
        Device.runUntil { "Sunday look #linen" in detail.texts() && standIns.log.any { it.contains("api/${mika.id} 200") } }
        Device.settle()
        val item = standIns.store.catalogue.first { it.code == coordinate.coordinateItems[0].itemCode }
        assertTrue(detail.texts().toString(), item.name in detail.texts())

        // An app on the device takes shared text.
        val chat = ComponentName("com.example.chat", "com.example.chat.Share")
        shadowOf(detail.packageManager).apply {
            addActivityIfNotPresent(chat)
            addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        }
        // The link names the owner, so the share answers once the owner's room has arrived.
        var chooser: Intent? = null
        Device.runUntil {
            detail.onOptionsItemSelected(RoboMenuItem(R.id.abtn_share))
            chooser = shadowOf(detail).nextStartedActivity
            chooser != null
        }
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains("mika/coordinate/${coordinate.uuid}"))

        detail.onOptionsItemSelected(RoboMenuItem(R.id.btn_blog_share))
        Device.runUntil { Device.top is CoordinateHtmlCopyActivity }
        val copy = Device.top as CoordinateHtmlCopyActivity
        Device.runUntil { copy.getViewModel().let { it is CoordinateHtmlCopyViewModel && it.getLoading().value == true } }
        copy.findViewById<View>(R.id.copy_button).performClick()
        Device.settle()
        val clip = copy.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains(coordinate.uuid) && clip.contains("<"))
    }

    @Test
    fun aTapOnAnItemOfTheCoordinateOpensTheItemsPage() {
        signIn("aya")
        registered("mika")
        val coordinate = posted("mika", "Sunday look")
        val detail = open(coordinate.uuid)
        val rows = detail.findViewById<RecyclerView>(R.id.items_recycler_view)
        Device.runUntil { rows.childCount > 0 }
        (rows.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        Device.runUntil { Device.top is WebViewActivity }
        val url = Device.top!!.intent.getStringExtra(WebViewActivity.urlKey())!!
        assertTrue(url, url.contains(coordinate.coordinateItems[0].itemCode!!.substringBefore(':')))
    }

    @Test
    fun theItemTaggedOnThePhotoGetsItsTagLabelledWithItsBrand() {
        registered("mika")
        val coordinate = posted("mika", "Sunday look")
        val detail = open(coordinate.uuid)
        val tags = detail.findViewById<ViewGroup>(R.id.rl_image_tag_container)
        // The tag is added once the photo has loaded.
        Device.runUntil { tags.childCount == 1 && tags.getChildAt(0).findViewById<TextView>(R.id.tv_brand).text == coordinate.coordinateItems[0].brandName }
    }

    @Test
    fun aHashtagOpensTheCoordinatesWithIt() {
        registered("mika")
        val coordinate = posted("mika", "Sunday look #linen")
        posted("mika", "Rainy day #wool")
        val detail = open(coordinate.uuid)
        Device.runUntil { "Sunday look #linen" in detail.texts() }
        val content = detail.findViewById<TextView>(R.id.tv_content)
        val text = content.text as android.text.Spanned
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(content)
        Device.runUntil { Device.top is CoordinateListActivity }
        val list = Device.top!!
        Device.runUntil { "#linen" in list.texts() && standIns.log.any { it.contains("coordinate/search") } }
        assertEquals(1, standIns.store.coordinates.values.count { "linen" in it.hashtags })
    }

    @Test
    fun theOwnerDeletesTheirCoordinateAfterConfirming() {
        signIn("mika")
        val coordinate = posted("mika", "Sunday look")
        val detail = open(coordinate.uuid)
        Device.runUntil { detail.findViewById<View>(R.id.btn_delete_coordinate)?.isShown == true }
        detail.findViewById<View>(R.id.btn_delete_coordinate).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.runUntil { coordinate.uuid !in standIns.store.coordinates && Device.top !== detail }
    }

    @Test
    fun aMemberLikesAndUnlikesAnotherMembersCoordinateAndItsCountFollows() {
        signIn("aya")
        registered("mika")
        val coordinate = posted("mika", "Sunday look")
        val detail = open(coordinate.uuid)
        Device.runUntil { "Sunday look" in detail.texts() && detail.findViewById<View>(R.id.ll_like_buttons)?.isShown == true }
        val like = detail.findViewById<View>(R.id.ll_like_buttons)
        like.performClick()
        Device.runUntil { "aya" in coordinate.likes && detail.text(R.id.tv_like_count) == "1" }
        like.performClick()
        Device.runUntil { coordinate.likes.isEmpty() && detail.text(R.id.tv_like_count) == "0" }
    }

    @Test
    fun aMemberCommentsOnAnotherMembersCoordinateAndDeletesTheComment() {
        signIn("aya")
        registered("mika")
        val coordinate = posted("mika", "Sunday look")
        val detail = open(coordinate.uuid)
        // The comments load of the screen's start lands first (a comment posted before it would show twice).
        val fragment = (detail as AppCompatActivity).fragment<CoordinateFragment>()
        Device.runUntil { fragment.viewModel.commentsLiveData.value != null && detail.findViewById<View>(R.id.et_new_comment)?.isShown == true }
        val field = detail.typeInto("Add a comment", "Nice layers")
        field.pressAction()
        val comments = detail.findViewById<LinearLayout>(R.id.ll_recent_comments)
        Device.runUntil {
            coordinate.comments.singleOrNull()?.text == "Nice layers" && "Nice layers" in comments.texts() &&
                comments.findViewById<View>(R.id.iv_delete_comment)?.isShown == true
        }
        assertEquals("aya", coordinate.comments.single().author)
        comments.findViewById<View>(R.id.iv_delete_comment).performClick()
        confirmDialog()
        Device.runUntil { coordinate.comments.isEmpty() && comments.childCount == 0 }
    }

    private fun open(uuid: String) = Device.start(CoordinateDetailActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(), uuid))

    private fun Activity.texts(): List<String> = window.decorView.texts()

    private fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
