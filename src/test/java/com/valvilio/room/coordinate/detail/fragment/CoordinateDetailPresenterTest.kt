package com.valvilio.room.coordinate.detail.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.coordinate.CoordinateRepository
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import com.valvilio.room.services.api.ApiResponse
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.UserWrapper

@RunWith(AppTestRunner::class)
class CoordinateDetailPresenterTest {

    private val calls = mutableListOf<String>()

    private fun open(): Pair<CoordinateDetailActivity, CoordinateFragment> {
        val intent = CoordinateDetailActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(), "c9")
        val activity = Robolectric.buildActivity(CoordinateDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.findFragmentById(R.id.coordinate_detail_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.fragments.single() as CoordinateFragment
        // The server: a delete is accepted; loads stay pending (no server here) but are recorded.
        (fragment.presenter as CoordinateDetailPresenter).repository =
            Proxy.newProxyInstance(CoordinateRepository::class.java.classLoader, arrayOf(CoordinateRepository::class.java)) { _, method, args ->
                calls += "${method.name} ${args?.firstOrNull()}"
                when {
                    method.name == "deleteCoordinate" -> Observable.just(ApiResponse<String>())
                    method.returnType == Observable::class.java -> Observable.never<Any>()
                    else -> null
                }
            } as CoordinateRepository
        return activity to fragment
    }

    @Test
    fun aConfirmedDeleteRemovesTheCoordinateAndTellsTheCallerItChanged() {
        val (activity, fragment) = open()

        fragment.requireView().findViewById<View>(R.id.btn_delete_coordinate).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.delete_confirm_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(calls.none { it.startsWith("deleteCoordinate") })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("deleteCoordinate c9"), calls.filter { it.startsWith("deleteCoordinate") })
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(CoordinateDetailActivity.Companion.DetailResult.DATA_CHANGE,
            shadowOf(activity).resultIntent.getSerializableExtra("coordinate-result"))
    }

    @Test
    fun editOpensTheEditorForThisCoordinateAndAPostedEditReloadsIt() {
        val (activity, fragment) = open()
        // The coordinate as loaded from the server.
        fragment.viewModel.bindCoordinate(CoordinateModel(_uuid = "c9"))

        fragment.requireView().findViewById<View>(R.id.btn_edit_coordinate).performClick()
        ShadowLooper.idleMainLooper()
        val editor = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(EditCoordinateActivity::class.java.name, editor.component!!.className)
        assertTrue(editor.extras!!.keySet().any { editor.extras!!.get(it) == "c9" })

        calls.clear()
        fragment.presenter.onActivityResult(CoordinateDetailPresenter.EDIT_COORDINATE_REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra("coordinate-result", EditCoordinateActivity.SaveResult.CANCEL))
        assertTrue(calls.none { it.startsWith("getCoordinate ") })
        fragment.presenter.onActivityResult(CoordinateDetailPresenter.EDIT_COORDINATE_REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra("coordinate-result", EditCoordinateActivity.SaveResult.POSTED))
        assertTrue(calls.toString(), "getCoordinate c9" in calls)
    }

    @Test
    fun theSignedInMembersProfileEditLeavesAnotherAuthorInTheHeader() {
        val (_, fragment) = open()
        // Aiko's coordinate, viewed by the signed-in member Ken.
        fragment.viewModel.bindCoordinate(CoordinateModel(_uuid = "c9", _user = NewUserModel(_id = 5L, _fullName = "Aiko")))
        fragment.viewModel.currentUserLiveData.value = NewUserModel(_id = 7L, _fullName = "Ken")
        ShadowLooper.idleMainLooper()
        val name = fragment.requireView().findViewById<TextView>(R.id.tv_user_name)
        assertEquals("Aiko", name.text.toString())
        assertEquals(7L, fragment.viewModel.currentUserLiveData.value?.id)

        // Ken saves a new name on the profile editor, which posts his edited user.
        fragment.eventBus.post(UserWrapper(UserModel().apply { id = 7L; fullname = "Ken T." }))
        ShadowLooper.idleMainLooper()

        assertEquals("Aiko", name.text.toString())
    }
}
