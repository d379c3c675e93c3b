package com.valvilio.room.myroom.profile

import android.widget.TextView
import com.valvilio.room.Device
import com.valvilio.room.R
import com.valvilio.room.StandInTestRunner
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.common.profile.EditProfileFragment
import com.valvilio.room.common.profile.ProfileEditViewModel
import com.valvilio.room.fragment
import com.valvilio.room.pickAndCrop
import com.valvilio.room.registered
import com.valvilio.room.settings.app_setting.openSettings
import com.valvilio.room.settings.app_setting.tapRow
import com.valvilio.room.myRoom
import com.valvilio.room.signIn
import com.valvilio.room.startApp
import com.valvilio.room.tapAction
import com.valvilio.room.texts
import com.valvilio.room.typeInto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standins.Pictures
import unnamed.UrlListAdapter

/** Editing one's profile and pictures from the settings against the stand-ins, and the name rules it rests on. */
@RunWith(StandInTestRunner::class)
class ProfileEditStandInTest {

    /** The profile edit, opened from the settings' profile row. */
    private fun openProfileEdit(name: String): EditProfileFragment {
        val main = signIn(name)
        openSettings(main).tapRow(R.string.settings_profile)
        Device.runUntil { Device.top is ProfileEditActivity }
        val form = (Device.top as ProfileEditActivity).fragment<EditProfileFragment>()
        Device.runUntil { form.binding.nameField.text.isNotEmpty() }
        return form
    }

    @Test
    fun anEmptyNameIsRefusedWithTheAppsMessage() {
        // A member's profile keeps the interests of their sign-up (the edit shows each with its picture).
        val aya = registered("aya").apply { nickname = "Aya"; interests += 1L }
        val form = openProfileEdit("aya")
        form.binding.nameField.setText("")
        form.requireActivity().tapAction("Next")
        Device.settle()

        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, form.getString(R.string.account_edit_username_empty_error) in message)
        assertEquals("Aya", aya.nickname)
    }

    @Test
    fun aSavedNameBioAndLinkShowInTheRoomWhenTheAppStartsAgain() {
        // A certified member's profile carries links.
        val aya = registered("aya").apply { nickname = "Aya"; interests += 1L; extra["certified"] = true }
        val form = openProfileEdit("aya")
        form.binding.nameField.setText("Aya Sato")
        form.requireActivity().typeInto("About you", "Knits and denim")
        val urls = form.binding.urlRecyclerView
        Device.runUntil { urls.findViewHolderForAdapterPosition(0) != null }
        (urls.findViewHolderForAdapterPosition(0) as UrlListAdapter.UrlViewHolder).input.setText("https://knits.example")
        form.requireActivity().tapAction("Next")
        // Once the save has answered, the app keeps the saved member (the stand-in sets the fields one by one meanwhile).
        val session = Device.activities.filterIsInstance<MainNaviActivity>().single().authManager
        Device.runUntil { session.getCurrentUser()?.fullname == "Aya Sato" }
        assertEquals("Aya Sato", aya.nickname)
        assertEquals("Knits and denim", aya.bio)
        assertEquals(listOf("https://knits.example"), aya.links)

        val room = startApp().myRoom()
        Device.runUntil { room.view?.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Aya Sato" }
        Device.runUntil { room.requireView().texts().any { "Knits and denim" in it } }
        assertTrue(room.requireView().texts().any { "knits.example" in it })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedAvatarAndBannerShowInTheRoomWhenTheAppStartsAgain() {
        val aya = registered("aya").apply { nickname = "Aya"; interests += 1L }
        val form = openProfileEdit("aya")
        form.binding.avatarImage.performClick()
        form.requireActivity().pickAndCrop(400, 400)
        Device.runUntil { form.viewModel.avatarState == ProfileEditViewModel.ImageState.HAS_LOCAL }
        form.binding.bannerEditButton.performClick()
        form.requireActivity().pickAndCrop(1800, 600)
        Device.runUntil { form.viewModel.bannerState == ProfileEditViewModel.ImageState.HAS_LOCAL }
        form.requireActivity().tapAction("Next")
        Device.runUntil { aya.avatar != null && aya.banner != null }

        val room = startApp().myRoom()
        Device.runUntil { room.viewModel.user?.profile?.imageAvatar?.url == Pictures.url(aya.avatar!!) }
        assertEquals(Pictures.url(aya.banner!!), room.viewModel.user?.room?.imageBanner?.url)
    }

    @Test
    fun aTakenNameGetsTheAppsMessage() {
        registered("mika").nickname = "Mika"
        val aya = registered("aya").apply { nickname = "Aya"; interests += 1L }
        val form = openProfileEdit("aya")
        form.binding.nameField.setText("Mika")
        form.requireActivity().tapAction("Next")

        val taken = form.getString(R.string.account_edit_duplicate_url)
        Device.runUntil {
            ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == taken }
        }
        assertEquals("Aya", aya.nickname)
    }
}
