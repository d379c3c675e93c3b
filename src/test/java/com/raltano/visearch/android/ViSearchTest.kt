package com.raltano.visearch.android

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.raltano.visearch.android.http.ResponseListener
import com.raltano.visearch.android.model.Box
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViSearchTest {

    private class Listener : ViSearch.ResultListener {
        val calls = mutableListOf<String>()
        override fun onResult(list: ResultList) { calls += "result" }
        override fun onCancelled() { calls += "cancelled" }
        override fun onError(error: String) { calls += "error" }
    }

    private fun baseParams() = BaseSearchParams().apply {
        setPage(2)
        setFilterMap(linkedMapOf("brand" to "x"))
    }

    @Test
    fun uploadSearchParams_carryPageFiltersBoxAndPriorImageId() {
        val params = UploadSearchParams().apply {
            setBaseParams(baseParams())
            setImId("im-1")
            setBox(Box(1, 2, 30, 40))
        }.buildParams()

        assertEquals(listOf("2"), params["page"])
        assertEquals(listOf("10"), params["limit"])
        assertEquals(listOf("brand:x"), params["fq"])
        assertEquals(listOf("1,2,30,40"), params["box"])
        assertEquals(listOf("im-1"), params["im_id"])
        assertNull(params["im_url"])
        assertEquals(listOf("abc"), IdSearchParams("abc").buildParams()["im_name"])
    }

    @Test
    fun searchById_queuesOnlyNamedSearchesAndCancelTellsListener() {
        val viSearch = ViSearch.Builder("access").build(ApplicationProvider.getApplicationContext())
        val listener = Listener()
        viSearch.setResultListener(listener)

        // Without an image name nothing is queued, so there is nothing to cancel; the listener
        // hears of the error.
        viSearch.searchById(IdSearchParams(""))
        viSearch.cancelRequests()
        assertEquals(listOf("error"), listener.calls)

        viSearch.searchById(IdSearchParams("abc").apply { setBaseParams(baseParams()) })
        viSearch.cancelRequests()
        assertEquals(listOf("error", "cancelled"), listener.calls)
    }

    @Test
    fun searchUrl_addsAccessKeyWithoutSecret() {
        val viSearch = ViSearch.Builder("access").build(ApplicationProvider.getApplicationContext())
        val url = Uri.parse(
            com.raltano.visearch.android.api.impl.SearchOperationsImpl.apiBase.let {
                com.raltano.visearch.android.http.HttpInstance(ApplicationProvider.getApplicationContext(), "access", null, "ua")
                    .buildUrl("$it/search", IdSearchParams("abc").buildParams())
            })
        assertEquals("https://visearch.raltano.com/search", url.buildUpon().clearQuery().build().toString())
        assertEquals("access", url.getQueryParameter("access_key"))
        assertEquals("abc", url.getQueryParameter("im_name"))
    }

    @Test
    fun responseListener_parsesResultsAndReportsNonOkStatusAsError() {
        val body = JSONObject(
            """{"status":"OK","page":1,"limit":10,"total":1,"reqid":"r1","im_id":"im-9",
               "result":[{"im_name":"a","score":0.5,"value_map":{"collect_id":"7"}}],
               "product_types":[{"type":"bag","score":0.9,"box":[1,2,3,4]}]}"""
        )
        val list = ResponseListener.parse(body)
        assertEquals("r1", list.requestId)
        assertEquals("im-9", list.imageId)
        assertEquals("7", list.images.single().attributes["collect_id"])
        assertEquals(3, list.productTypes.single().box.x2)

        val listener = Listener()
        ResponseListener(listener, null, "search").onResponse(JSONObject("""{"status":"fail","error":["bad key"]}"""))
        assertEquals(listOf("error"), listener.calls)
    }
}
