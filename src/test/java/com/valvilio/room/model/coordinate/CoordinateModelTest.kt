package com.valvilio.room.model.coordinate

import com.valvilio.room.utils.Jackson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The request body a coordinate post sends: wire keys from the coding-key enums, mannequins with
 * the gender fallback, and absent values left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoordinateModelTest {

    @Test
    fun requestBodyUsesWireKeysAndMannequinDefaults() {
        val coordinate = Jackson.getMapper().readValue(
            """{"uuid": "c1", "content": null, "draft": 1,
                "coordinate_model": [{"uuid": "m1", "gender": " ", "height": 160},
                                     {"gender": "man", "age": 30}]}""",
            CoordinateModel::class.java)

        val body = coordinate.toRequestJsonObject()

        assertEquals("", body.getString("content"))
        assertEquals(1, body.getInt("draft"))
        // no top image: the image key is left out
        assertFalse(body.has("image_uuid"))
        assertEquals(0, body.getJSONArray("coordinate_item").length())

        val mannequins = body.getJSONArray("coordinate_model")
        assertEquals(2, mannequins.length())
        val first = mannequins.getJSONObject(0)
        assertEquals("m1", first.getString("uuid"))
        assertEquals("lady", first.getString("gender"))
        assertEquals(160, first.getInt("height"))
        assertFalse(first.has("age"))
        val second = mannequins.getJSONObject(1)
        assertEquals("man", second.getString("gender"))
        assertFalse(second.has("uuid"))
        assertFalse(second.has("name"))
    }
}
