package com.valvilio.room.model

import com.valvilio.room.utils.Jackson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A collect as the API sends it, read through the app's own mapper: the id reaches BaseModel,
 * JSON nulls fall back to the documented defaults, and picture URLs get the shop host rules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CollectModelTest {

    private val json = """
        {"id": 42, "rank": null, "comments": 3, "unknown_key": 1,
         "user": {"id": 7, "username": "mika"},
         "image_top": {"id": 5, "url": "https://tshop.r10s.jp/a/b.jpg", "width": 800, "height": 400},
         "image_picture": [{"url": "https://tshop.r10s.jp/c.jpg?fitin=10:10"}]}
    """.trimIndent()

    @Test
    fun parsesCollectWithDefaultsAndShopHostRules() {
        val collect = Jackson.getMapper().readValue(json, CollectModel::class.java)

        assertEquals(42L, collect.id)
        assertEquals(0, collect.rank)
        assertEquals(7L, collect.user?.id)
        assertEquals("mika", collect.user?.username)
        assertNull(collect.createdAt)

        // tshop images move to the shop host, unless the URL already asks the host to fit it
        val top = collect.imageTop!!
        assertEquals("https://shop.r10s.jp/a/b.jpg", top.url)
        assertEquals("https://tshop.r10s.jp/c.jpg?fitin=10:10", PictureModel.newInstanceWithUrl("https://tshop.r10s.jp/c.jpg?fitin=10:10").url)
        assertTrue(PictureModel.newInstanceWithUrl(null).url == null)
    }

    @Test
    fun scaledDownUrlKeepsAspectRatioWithinTheBox() {
        val picture = Jackson.getMapper().readValue(
            """{"url": "https://store.cdnhost.example/p.jpg", "width": 800, "height": 400}""",
            PictureModel::class.java)

        // 800x400 fitted into 200x200 keeps 2:1, and the CDN host gets its fitin parameter
        assertEquals("https://tstore.cdnhost.example/p.jpg?fitin=200:100",
            picture.getScaledDownUrl(200, 200).toString())
        // an image smaller than the box is not enlarged
        assertEquals("https://tstore.cdnhost.example/p.jpg?fitin=800:400",
            picture.getScaledDownUrl(1000, 1000).toString())
        // without a known size the whole box is asked for
        assertEquals("https://tstore.cdnhost.example/p.jpg?fitin=300:300",
            PictureModel.newInstanceWithUrl("https://store.cdnhost.example/p.jpg").getScaledDownUrl(300, 300).toString())
    }
}
