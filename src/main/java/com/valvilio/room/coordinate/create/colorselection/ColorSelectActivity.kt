package com.valvilio.room.coordinate.create.colorselection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.model.coordinate.ColorAppModel
import unnamed.ColorPickerContract
import unnamed.ColorPickerPresenter
import androidx.databinding.DataBindingUtil
import com.valvilio.room.R
import com.valvilio.room.databinding.ActivityColorSelectBinding
import com.valvilio.room.coordinate.create.colorselection.ColorSelectViewModel
import unnamed.ColorView

/**
 * Entry point = [ColorSelectActivity.newIntent] with colour id of previously selected colour,
 * or `null` if launching for the first time.
 *
 * Exit point = Return the [ColorAppModel] that the user selected in the result intent.
 * Extra key is [EXTRA_KEY_SELECTED_COLOR_ID].
 *
 * If user clicked the back button, no colour will be selected.
 *
 * Call [Activity.onActivityResult] with [Activity.RESULT_OK] to retrieve it.
 */
class ColorSelectActivity :
    CoreActivity<ColorPickerContract, ColorSelectViewModel>(), ColorView {

    private lateinit var binding: ActivityColorSelectBinding

    override fun createPresenter(): ColorPickerPresenter {
        return ColorPickerPresenter(this)
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_color_select, null, false)
        return binding.getRoot()
    }

    override fun contentViewCreated() {
        // -1 means no previous colour, because newIntent leaves the extra out when the id is null.
        val receivedColorId = intent.getIntExtra(EXTRA_KEY_SELECTED_COLOR_ID, -1)
        presenter.loadColorList(receivedColorId)
    }

    override fun getViewModelClass(): Class<ColorSelectViewModel> {
        return ColorSelectViewModel::class.java
    }

    override fun showColorList(
        colorList: List<ColorAppModel>,
        selectedColorId: Int,
        onColorSelected: (ColorAppModel) -> Unit
    ) {
        binding.colorList
            .apply {
                this.layoutManager = LinearLayoutManager(this@ColorSelectActivity)
                // A new adapter is built on every call, so the selected id passed here is what
                // gets highlighted.
                this.adapter = ColorSelectRecyclerAdapter(
                    this@ColorSelectActivity,
                    colorList, onColorSelected, selectedColorId
                )
            }
    }

    override fun returnSelectedColor(colorModel: ColorAppModel) {
        setResult(Activity.RESULT_OK, intent)
        // This reuses the launching intent and the same key, so the Int id sent in is replaced by
        // the ColorAppModel sent back.
        intent.putExtra(EXTRA_KEY_SELECTED_COLOR_ID, colorModel)
        finish()
    }

    companion object {
        /** Use in the result intent to send back the selection. */
        const val EXTRA_KEY_SELECTED_COLOR_ID = "extra-key-selected-color-id"

        /**
         * Passing null omits the extra, and the activity then reads the default -1.
         */
        fun newIntent(context: Context, selectedColorId: Int?): Intent {
            return Intent(context, ColorSelectActivity::class.java)
                .also {
                    if (selectedColorId != null) {
                        it.putExtra(EXTRA_KEY_SELECTED_COLOR_ID, selectedColorId)
                    }
                }
        }
    }
}
