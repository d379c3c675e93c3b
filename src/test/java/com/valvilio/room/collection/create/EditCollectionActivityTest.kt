package com.valvilio.room.collection.create

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.services.api.CollectionApi
import com.valvilio.room.utils.Jackson
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

@RunWith(AppTestRunner::class)
class EditCollectionActivityTest {

    /** Each request the screen sent: method, path and form body. */
    private val requests = mutableListOf<String>()

    /** The collections API over a server that answers every request with [code]. */
    private fun api(code: Int): CollectionApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val body = Buffer().also { chain.request().body()?.writeTo(it) }.readUtf8()
            requests += "${chain.request().method()} ${chain.request().url().encodedPath()} $body".trim()
            val json = when {
                code != 200 -> """{"status":"error"}"""
                chain.request().method() == "DELETE" -> """{"status":"success","data":"ok"}"""
                else -> """{"status":"success","data":{"id":55,"name":"Summer"}}"""
            }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("-")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build()
        }.build()
        return Retrofit.Builder().baseUrl("http://room.test/api/").client(client)
            .addConverterFactory(JacksonConverterFactory.create(Jackson.getMapper())).build()
            .create(CollectionApi::class.java)
    }

    private fun start(intent: Intent, code: Int) = Robolectric.buildActivity(EditCollectionActivity::class.java, intent)
        .setup().get().apply { collectionApi = api(code) }

    private fun form(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout

    /** The answer comes back on the main thread, as in the app. */
    private fun awaitAnswer(activity: Activity, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aCollectionIsCreatedWithTheCollectAndTheCallerIsToldItsName() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = start(EditCollectionActivity.createIntent(context, CollectModel(_id = 1700123L)), 200)
        val fields = form(activity)

        // No name: nothing is sent.
        (fields.getChildAt(2) as Button).performClick()
        assertEquals(activity.getString(R.string.edit_collection_name_required), (fields.getChildAt(0) as EditText).error.toString())
        assertEquals(emptyList<String>(), requests)

        (fields.getChildAt(0) as EditText).setText(" Summer ")
        (fields.getChildAt(1) as EditText).setText("Light things")
        (fields.getChildAt(2) as Button).performClick()
        awaitAnswer(activity) { activity.isFinishing }

        assertEquals(listOf("POST /api/collection name=Summer&about=Light%20things&collects=1700123"), requests)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        var reloaded: Intent? = null
        assertTrue(EditCollectionActivity.EDIT_HANDLER.handleResult(EditCollectionActivity.REQUEST_CODE, result.resultCode, result.resultIntent) { reloaded = it })
        assertEquals(activity.getString(R.string.edit_collection_created_message, "Summer"), reloaded!!.getStringExtra(EditCollectionActivity.EXTRA_MESSAGE))
        assertFalse(EditCollectionActivity.DELETE_HANDLER.handleResult(EditCollectionActivity.REQUEST_CODE, result.resultCode, result.resultIntent, null))
    }

    @Test
    fun anEditSavesTheNewNameAndAConfirmedDeleteRemovesTheCollectionUnlessRefused() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val collection = CollectionModel(_id = 55L, _name = "Summer", _about = "Light things")
        val edited = start(EditCollectionActivity.createIntentWithCollection(context, collection), 200)
        val fields = form(edited)
        assertEquals("Summer", (fields.getChildAt(0) as EditText).text.toString())
        (fields.getChildAt(0) as EditText).setText("Summer 2")
        (fields.getChildAt(2) as Button).performClick()
        awaitAnswer(edited) { edited.isFinishing }
        assertEquals(listOf("PUT /api/55 name=Summer%202&about=Light%20things"), requests)
        assertTrue(EditCollectionActivity.EDIT_HANDLER.handleResult(EditCollectionActivity.REQUEST_CODE,
            shadowOf(edited).resultCode, shadowOf(edited).resultIntent, null))

        // The server refuses the delete: the screen stays and says so.
        requests.clear()
        val refused = start(EditCollectionActivity.createIntentWithCollection(context, collection), 500)
        (form(refused).getChildAt(3) as Button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitAnswer(refused) { requests.isNotEmpty() }
        awaitAnswer(refused) { refused.isFinishing }
        assertEquals(listOf("DELETE /api/55"), requests)
        assertFalse(refused.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)

        val deleted = start(EditCollectionActivity.createIntentWithCollection(context, collection), 200)
        (form(deleted).getChildAt(3) as Button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitAnswer(deleted) { deleted.isFinishing }
        val result = shadowOf(deleted)
        assertTrue(EditCollectionActivity.DELETE_HANDLER.handleResult(EditCollectionActivity.REQUEST_CODE, result.resultCode, result.resultIntent, null))
        assertEquals(deleted.getString(R.string.edit_collection_delete_successful_message), result.resultIntent.getStringExtra(EditCollectionActivity.EXTRA_MESSAGE))
        assertNull(result.resultIntent.getStringExtra(EditCollectionActivity.EXTRA_COLLECTION_NAME))
    }
}
