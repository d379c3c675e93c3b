package com.valvilio.room.coordinate.edit

import android.os.Bundle
import androidx.annotation.StringRes
import com.valvilio.room.model.coordinate.CoordinateModel

/**
 * Implemented by the child screens. Returning true from onBackPressed makes the activity step the
 * counter back and skip popBackStack; false lets it pop the nav stack or finish.
 */
interface EditCoordinateNavigator {
    /** Navigates to the screen represented by the given nav action with the given nav args. */
    fun navigateScreen(actionId: Int, bundle: Bundle? = null)
    /** Triggers saving of the current coordinate as "Draft". */
    fun saveDraft(onSuccess: (CoordinateModel) -> Unit)
    /** Triggers posting of the current coordinate. */
    fun postCoordinate()
    /** Exits the edit coordinate UI flow. */
    fun finish(result: EditCoordinateActivity.SaveResult?)
    /** Handles UI that shows warning message. */
    fun showWarning(message: String)
    /** Handles UI that shows warning message. */
    fun showWarning(@StringRes message: Int)
    /** Tracks a click event. */
    fun trackClickEvent(ssc: String, pageName: String, buttonName: String, itemCode: Array<String>?)
    /** Returns the shared edit coordinate view model. */
    fun getEditCoordinateViewModel(): EditCoordinateViewModel
    /** Handles in-app back navigation. */
    fun onBackPressed(): Boolean
}
