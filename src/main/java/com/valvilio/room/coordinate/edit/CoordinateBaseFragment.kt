/*
 * Base for the edit-coordinate step fragments: it shares one EditCoordinateViewModel scoped to the
 * host activity and forwards navigation, posting, draft saving, finishing and click tracking to
 * EditCoordinateActivity. It also colors the four-step header indicator and shows non-cancelable
 * warning dialogs. Each forwarded call uses a safe cast, so it does nothing when the host is
 * another activity.
 */
package com.valvilio.room.coordinate.edit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import com.valvilio.room.R
import com.valvilio.room.common.mvp.core.CoreFragment
import com.valvilio.room.model.coordinate.CoordinateModel
import unnamed.ActivityErrorHandler
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.databinding.HeaderEditCoordinateBinding

/**
 * Edit Coordinate parent fragment implementation.
 */
abstract class CoordinateBaseFragment<P : ActivityErrorHandler, VM : ViewModel> : CoreFragment<P, VM>(), EditCoordinateNavigator {

    /**
     * Because activityViewModels scopes the instance to the host activity, every step fragment in
     * that activity sees the same edit state.
     */
    private val editViewModel: EditCoordinateViewModel by activityViewModels()

    override fun getEditCoordinateViewModel(): EditCoordinateViewModel = editViewModel

    /**
     * A null requestCode starts the activity without expecting a result. Otherwise the result
     * comes back to this fragment under that code.
     */
    override fun launchActivity(intent: Intent, requestCode: Int?) {
        if (requestCode == null) {
            startActivity(intent)
            return
        }
        startActivityForResult(intent, requestCode)
    }

    override fun navigateScreen(actionId: Int, bundle: Bundle?) {
        (activity as? EditCoordinateActivity)?.navigateToDestination(actionId, bundle)
    }

    override fun postCoordinate() {
        (activity as? EditCoordinateActivity)?.submitCoordinate()
    }

    override fun saveDraft(onSuccess: (CoordinateModel) -> Unit) {
        (activity as? EditCoordinateActivity)?.saveDraftWithCallback(onSuccess)
    }

    override fun finish(result: EditCoordinateActivity.SaveResult?) {
        (activity as? EditCoordinateActivity)?.let { activity ->
            activity.onPostFinished()
            // onPostFinished runs before any result is set. A non-null result is placed on the
            // activity's own launch intent under "coordinate-result" and returned with RESULT_OK;
            // null reports RESULT_CANCELED.
            if (result != null) {
                activity.intent.putExtra("coordinate-result", result)
                activity.setResult(Activity.RESULT_OK, activity.intent)
            } else {
                activity.setResult(Activity.RESULT_CANCELED)
            }
            activity.finish()
        }
    }

    override fun trackClickEvent(ssc: String, pageName: String, buttonName: String, itemCode: Array<String>?) {
        (activity as? EditCoordinateActivity)?.trackClick(ssc, pageName, buttonName, itemCode)
    }

    /**
     * Setup step indicator component.
     * @param containerBinding [HeaderEditCoordinateBinding].
     * @param index Checked step index.
     */
    open fun setupStepIndicator(containerBinding: HeaderEditCoordinateBinding, index: Int) {
        // Steps run from 1 to 4 to match the when branches below. With index 3, steps 1 and 2 are
        // done, step 3 is checked and step 4 is neither.
        for (position in 1..4) {
            val stepIcon = getStepIcon(containerBinding, position)
            val stepIndicator = getStepIndicator(containerBinding, position)
            val stepLabel = getStepLabel(containerBinding, position)

            // Step 4 has no done icon, so a null icon is passed on. A step is skipped when its
            // indicator or label is missing.
            if (stepIndicator != null && stepLabel != null) {
                updateStepIndicator(
                    stepIcon,
                    stepIndicator,
                    stepLabel,
                    position == index,
                    position < index
                )
            }
        }
    }

    /**
     * Get indicator done icon.
     * @param binding [HeaderEditCoordinateBinding].
     * @param step Index of step.
     * @return [View].
     */
    fun getStepIcon(binding: HeaderEditCoordinateBinding, step: Int): View? {
        // Only steps 1 to 3 have an icon; any other step returns null.
        return when (step) {
            1 -> binding.mboundView1
            2 -> binding.mboundView2
            3 -> binding.mboundView3
            else -> null
        }
    }

    /**
     * Get indicator label.
     * @param binding [HeaderEditCoordinateBinding].
     * @param step Index of step.
     * @return [TextView].
     */
    fun getStepIndicator(binding: HeaderEditCoordinateBinding, step: Int): TextView? {
        return when (step) {
            1 -> binding.mboundView5
            2 -> binding.mboundView7
            3 -> binding.mboundView9
            4 -> binding.mboundView11
            else -> null
        }
    }

    /**
     * Get page label.
     * @param binding [HeaderEditCoordinateBinding].
     * @param step Index of step.
     * @return [TextView].
     */
    fun getStepLabel(binding: HeaderEditCoordinateBinding, step: Int): TextView? {
        return when (step) {
            1 -> binding.mboundView4
            2 -> binding.mboundView6
            3 -> binding.mboundView8
            4 -> binding.mboundView10
            else -> null
        }
    }

    /**
     * Update step indicator display state.
     * @param stepIcon Step icon.
     * @param stepIndicator Step indicator.
     * @param stepLabel Step label.
     * @param checked Checked state.
     * @param done Done state.
     */
    fun updateStepIndicator(
        stepIcon: View?,
        stepIndicator: TextView,
        stepLabel: TextView,
        checked: Boolean,
        done: Boolean
    ) {
        (activity as? EditCoordinateActivity)?.let { activity ->
            val colorLabelResId: Int

            // Done takes precedence over checked. The number badge is hidden with INVISIBLE, which
            // keeps its space, the done icon is shown and the label turns gray.
            if (done) {
                colorLabelResId = R.color.gray_9c
                stepIcon?.visibility = View.VISIBLE
                stepIndicator.visibility = View.INVISIBLE
            } else {
                // Only the current step gets the highlight label color, a white number and a pink
                // circle. Later steps get gray text on a hollow circle.
                colorLabelResId = if (checked) R.color.core_text_highlight else R.color.gray_9c
                val colorIndicatorResId = if (checked) R.color.white_ff else R.color.gray_9c
                val indicatorBgResId = if (checked) R.drawable.bg_pink_circle else R.drawable.bg_gray_hollow_circle
                stepIcon?.visibility = View.INVISIBLE
                stepIndicator.visibility = View.VISIBLE
                stepIndicator.setTextColor(ContextCompat.getColor(activity, colorIndicatorResId))
                stepIndicator.setBackgroundResource(indicatorBgResId)
            }
            // Colors are resolved against the host activity, so nothing is restyled unless the
            // host is an EditCoordinateActivity.
            stepLabel.setTextColor(ContextCompat.getColor(activity, colorLabelResId))
        }
    }

    /**
     * Show warning alert dialog.
     * @param message Alert message.
     */
    override fun showWarning(message: Int) {
        // Because the dialog is not cancelable, only the OK button closes it, and its listener
        // does nothing more.
        RoomDialogBuilder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, ::noopOkClick)
            .show()
    }

    /**
     * Show warning alert dialog.
     * @param message Alert message.
     */
    override fun showWarning(message: String) {
        RoomDialogBuilder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, ::noopOkClickText)
            .show()
    }

    companion object {
        /**
         * Empty listeners passed as function references to setPositiveButton by the two
         * showWarning overloads.
         */
        fun noopOkClick(di: DialogInterface, id: Int) {}
        fun noopOkClickText(di: DialogInterface, id: Int) {}
    }
}
