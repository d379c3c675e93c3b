package com.valvilio.room.common.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.common.profile.ProfileEditViewModel.AboutValidation
import com.valvilio.room.common.profile.ProfileEditViewModel.RoomUrlValidation
import com.valvilio.room.legacy.services.api.ApiError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.ProfileEditView
import java.lang.reflect.Proxy

/** Profile edit: the room URL and link URL checks, and what a failed save shows. */
@RunWith(AppTestRunner::class)
class ProfileEditPresenterTest {

    private val viewModel = ProfileEditViewModel().apply { roomUrlMaxLength = 10 }
    /** The view's calls, with their arguments. */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /** The screen as the presenter sees it: it hands out the form's view model and records the rest. */
    private val view = Proxy.newProxyInstance(
        ProfileEditView::class.java.classLoader, arrayOf(ProfileEditView::class.java)
    ) { _, method, args ->
        calls += method.name to (args?.toList() ?: emptyList())
        when (method.name) {
            "getFragmentContext" -> ApplicationProvider.getApplicationContext<Context>()
            "getEditViewModel" -> viewModel
            else -> when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                else -> null
            }
        }
    } as ProfileEditView

    private fun ProfileEditPresenter.checkRoomUrl(url: String): RoomUrlValidation {
        viewModel.setRoomUrl(url)
        validateUrl()
        return viewModel.roomUrlValidation
    }

    @Test
    fun theRoomUrlAndLinkUrlsAreChecked() {
        val presenter = ProfileEditPresenter(view, null, null)
        assertEquals(RoomUrlValidation.NO_INPUT, presenter.checkRoomUrl(" "))
        assertEquals(RoomUrlValidation.INVALID_LENGTH, presenter.checkRoomUrl("my_room_12345"))
        assertEquals(RoomUrlValidation.INVALID_URL, presenter.checkRoomUrl("my-room"))
        assertEquals(RoomUrlValidation.NONE, presenter.checkRoomUrl("my_room1"))
        assertTrue(calls.any { it.first == "showEditUrlValidationResult" })

        assertTrue(presenter.isValidUrl("https://shop.example/items"))
        assertFalse(presenter.isValidUrl("http://shop.example/items"))
        assertFalse(presenter.isValidUrl("shop.example"))
    }

    @Test
    fun aRefusedSaveShowsTheServersMessage() {
        val presenter = ProfileEditPresenter(view, null, null)
        presenter.handleApiError(ApiError().apply { code = 400; messageCode = "R145"; message = "R145: taken" })
        assertEquals("displayEditProfileError" to listOf<Any?>(": taken"), calls.last())

        presenter.handleApiError(ApiError().apply { code = 405 })
        assertEquals("displayErrorMessage" to listOf<Any?>("405"), calls.last())
    }

    @Test
    fun aRefusedSaveWhoseTextHasNoColonShowsTheWholeText() {
        val presenter = ProfileEditPresenter(view, null, null)
        presenter.handleApiError(ApiError().apply { code = 400; messageCode = "R147"; message = "taken" })
        assertEquals("displayEditProfileError" to listOf<Any?>("taken"), calls.last())
    }

    @Test
    fun anAboutTextCutBackToItsLimitClearsTheLengthError() {
        val presenter = ProfileEditPresenter(view, null, null)
        viewModel.aboutMaxLength = 5
        viewModel.setAbout("too long")
        assertFalse(presenter.validateAboutText())
        assertEquals(AboutValidation.INVALID_LENGTH, viewModel.aboutValidation)

        viewModel.setAbout("short")
        assertTrue(presenter.validateAboutText())
        assertEquals(AboutValidation.NONE, viewModel.aboutValidation)
    }
}
