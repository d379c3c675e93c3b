package com.valvilio.room.coordinate.edit

import androidx.test.core.app.ApplicationProvider
import com.valvilio.room.AppTestRunner
import com.valvilio.room.R
import com.valvilio.room.coordinate.edit.info.EditCoordInfoFragment
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class EditCoordinateActivityTest {

    @Test
    fun aNewCoordinateStartsOnTheItemsStepAndGoesOnToTheInfoStepOnlyFromThere() {
        val activity = Robolectric.buildActivity(
            EditCoordinateActivity::class.java,
            EditCoordinateActivity.createLaunchIntent(ApplicationProvider.getApplicationContext(), true)
        ).setup().get()

        assertEquals(R.id.fragment_register_item, activity.navController.currentDestination!!.id)
        assertTrue(shownFragment(activity) is RegisterCoordFragment)
        assertEquals(1, activity.viewModel.stepLiveData.value)

        activity.navigateToDestination(R.id.action_edit_coordinate_info, null)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.fragment_edit_info, activity.navController.currentDestination!!.id)
        assertTrue(shownFragment(activity) is EditCoordInfoFragment)
        assertEquals(2, activity.viewModel.stepLiveData.value)

        // Closing the item editor is refused where the item editor is not open.
        activity.navigateToDestination(R.id.action_edit_coordinate_item_complete, null)
        assertEquals(R.id.fragment_edit_info, activity.navController.currentDestination!!.id)
        assertEquals(2, activity.viewModel.stepLiveData.value)
    }

    private fun shownFragment(activity: EditCoordinateActivity) =
        activity.hostFragment.childFragmentManager.fragments.last { it.isVisible }
}
