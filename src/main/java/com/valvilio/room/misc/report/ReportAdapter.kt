/*
 * Backs the report dialog's list: one radio row per entry of the report_list array, where the last
 * row also carries a free-text field for a custom reason. The adapter holds the single selection
 * and the typed text, and a row click rebinds all rows so only one stays checked. It also owns
 * submitEnabled, and after changing it calls invalidateOptionsMenu so the activity's menu can read
 * the new value. getSelectedPosition turns the row index into the reason code the caller sends.
 */
package com.valvilio.room.misc.report

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.databinding.CellReportBinding
import com.valvilio.room.databinding.CellReportOtherBinding

/**
 * [RecyclerView.Adapter] for the Report dialog that manages two different types of views: the
 * Report reason item and the additional Report reason which allows for typing a custom reason
 */
class ReportAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  // This adapter is also responsible for the "submit" button enabling
  private val reasons = activity.resources.getStringArray(R.array.report_list)
  private val otherReasonLabel = activity.getString(R.string.report_others)
  private val characterCountFormat = activity.getString(R.string.report_character_count_format)
  /**
   * Stays NO_POSITION until the first click, and getSelectedPosition then also returns
   * NO_POSITION.
   */
  private var selectedPosition = RecyclerView.NO_POSITION
  /**
   * Kept in the adapter rather than the holder so the typed text survives rebinding and recycling
   * of the Other row.
   */
  private var otherReasonText = ""
  var submitEnabled = false

  /**
   * Translates the reason selected into a zero-index form. If Other Reason is selected, the
   * reason is 0, the other reasons are shifted by one
   */
  fun getSelectedPosition(): Int {
    // Other is detected by label, not by index. With labels A, B, Other: row 0 gives 1, row 1
    // gives 2, row 2 gives 0.
    return if (selectedPosition >= 0 && reasons.size > selectedPosition) {
      when (reasons[selectedPosition]) {
        otherReasonLabel -> 0
        else -> selectedPosition + 1
      }
    } else {
      RecyclerView.NO_POSITION
    }
  }

  enum class ReportViewType {
    SINGLE_REASON, OTHER_REASON
  }

  /**
   * Layout is chosen by index here, while getSelectedPosition matches by label; both point at the
   * same row only when the last array entry equals report_others.
   */
  override fun getItemViewType(position: Int) = if (position == reasons.size - 1) {
    // last toggle is Other reason
    ReportViewType.OTHER_REASON.ordinal
  } else {
    ReportViewType.SINGLE_REASON.ordinal
  }

  /**
   * Initialize a regular [ReportViewHolder]
   */
  open inner class ReportViewHolder(private val cellBinding: CellReportBinding, view: View) :
      RecyclerView.ViewHolder(view) {

    init {
      cellBinding.rbReport.setOnClickListener {
        // The clicked holder's adapterPosition becomes the single selection; rebinding the whole
        // range unchecks the previously selected row.
        selectedPosition = adapterPosition
        submitEnabled = true
        notifyItemRangeChanged(0, itemCount)
        activity.invalidateOptionsMenu()
        // The keyboard is hidden for any normal reason; for Other, the rebind triggered above
        // opens it instead.
        if (getSelectedPosition() != 0) toggleKeyboard(view, false)
      }
    }

    protected fun toggleKeyboard(view: View, show: Boolean) {
      val inputMethodManager =
          activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      if (show) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
      } else {
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
      }
    }

    /**
     * The selectedPosition parameter shadows the adapter field, so bind uses only the value passed
     * in.
     */
    open fun bind(position: Int, selectedPosition: Int) {
      val selected = position == selectedPosition
      cellBinding.rbReport.text = reasons[position]
      cellBinding.rbReport.isChecked = selected
    }
  }

  /**
   * [RecyclerView.ViewHolder] for reason "Other" that can accept a typed input
   */
  inner class OtherReportViewHolder(private val binding: CellReportOtherBinding) :
      ReportViewHolder(binding.cellReport, binding.root) {
    /**
     * Holds the watcher added by the last bind so it can be removed before a new one is attached;
     * without this, a recycled holder would run several watchers per keystroke.
     */
    private var textWatcher: TextWatcher? = null

    override fun bind(position: Int, selectedPosition: Int) {
      super.bind(position, selectedPosition)

      // hide the regular Report cell divider
      binding.cellReport.divider.visibility = View.GONE

      // only show keyboard and text input field for "Other Reason" if "Other Reason" is selected
      val selected = position == selectedPosition
      showOtherReasonText(selected, otherReasonText)
      if (selected) {
        binding.llReportOther.visibility = View.VISIBLE
        // make sure the EditText is in focus
        binding.edReportOther.let { editText ->
          editText.setText(otherReasonText)
          // Places the cursor at the end of the restored text.
          editText.setSelection(otherReasonText.length)
          // Focus and the soft keyboard are requested 100 ms later rather than during bind.
          editText.postDelayed({
            editText.requestFocus()
            toggleKeyboard(editText, true)
          }, 100)
        }
        // With Other selected, this overrides the row click's submitEnabled = true, so a blank
        // custom reason keeps submit off and shows the error.
        submitEnabled = otherReasonText.isNotBlank()
        setErrorState(otherReasonText.isBlank())
        activity.invalidateOptionsMenu()
      } else {
        binding.llReportOther.visibility = View.GONE
      }

      // show character count
      binding.tvReportCharacterCount.text = String.format(characterCountFormat, binding.edReportOther.length())
      textWatcher?.let { binding.edReportOther.removeTextChangedListener(it) }
      val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
          binding.tvReportCharacterCount.text = String.format(characterCountFormat, s.length)
          otherReasonText = s.toString()
          // Typing changes submitEnabled only while Other is the current selection; otherwise the
          // text is just stored and shown as a summary.
          if (selectedPosition != RecyclerView.NO_POSITION && getSelectedPosition() == 0) {
            // With "Other Reason" selected, the submit option depends on the typed text
            submitEnabled = s.isNotBlank()
            activity.invalidateOptionsMenu()
            showOtherReasonText(true, otherReasonText)
          } else {
            showOtherReasonText(false, otherReasonText)
          }
          setErrorState(otherReasonText.isBlank())
        }
      }
      textWatcher = watcher
      binding.edReportOther.addTextChangedListener(watcher)
    }

    /**
     * Blank input shows tvNoInputError and tints the field background with the error color;
     * otherwise the message is hidden and the gray tint restored.
     */
    private fun setErrorState(error: Boolean) {
      val editText = binding.edReportOther
      val background = editText.background
      val color: Int
      if (error) {
        binding.tvNoInputError.visibility = View.VISIBLE
        color = ContextCompat.getColor(activity, R.color.error)
      } else {
        binding.tvNoInputError.visibility = View.GONE
        color = ContextCompat.getColor(activity, R.color.colorGray81)
      }
      DrawableCompat.setTint(background, color)
    }

    /**
     * Render the set [otherReasonText] in [tvReportOtherReason]
     */
    private fun showOtherReasonText(select: Boolean, otherText: String) {
      binding.tvReportOtherReason.text = otherText
      // The summary label shows only when Other is not selected and the text is non-blank, e.g.
      // after typing and then picking another reason.
      binding.tvReportOtherReason.visibility =
          if (select || otherText.isBlank()) View.GONE else View.VISIBLE
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val holder: ReportViewHolder
    // View types are the ReportViewType ordinals returned by getItemViewType.
    if (viewType == ReportViewType.SINGLE_REASON.ordinal) {
      val cellReportBinding = DataBindingUtil.inflate<CellReportBinding>(
          LayoutInflater.from(activity), R.layout.cell_report, parent, false)
      holder = ReportViewHolder(cellReportBinding, cellReportBinding.root)
    } else {
      val cellReportOtherBinding = DataBindingUtil.inflate<CellReportOtherBinding>(
          LayoutInflater.from(activity), R.layout.cell_report_other, parent, false)
      holder = OtherReportViewHolder(cellReportOtherBinding)
    }
    return holder
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is ReportViewHolder) {
      // OtherReportViewHolder extends ReportViewHolder and bind is open, so this call also reaches
      // the Other row's override.
      holder.bind(position, selectedPosition)
    } else if (holder is OtherReportViewHolder) {
      holder.bind(position, selectedPosition)
    }
  }

  override fun getItemCount(): Int {
    return reasons.size
  }
}
