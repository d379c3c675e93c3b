/*
 * Shows a single-choice list of report reasons from a string array, and gives the last row an
 * extra free-text note field. Clicking any row's radio button stores its position, rebinds every
 * row so only that one stays checked, and asks the activity to rebuild its options menu.
 * selectedPosition, note and hasNote are public mutable state shared by both holder types. The
 * note row rewrites note and hasNote as the user types.
 */
package unnamed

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

class ReportAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row labels; the size of this array is the item count.
     */
    private val reasons = activity.resources.getStringArray(R.array.report_list)
    private val characterCountFormat = activity.getString(R.string.report_character_count_format)
    private val otherReasonLabel = activity.getString(R.string.report_others)

    /**
     * Set to true by any radio click; the note row then resets it to whether the note is
     * non-blank.
     */
    var hasNote = false

    /**
     * -1 means nothing is selected; otherwise it holds an adapter position.
     */
    var selectedPosition = -1

    /**
     * Held on the adapter, so the typed text survives rebinding and holder recycling.
     */
    var note = ""

    /**
     * Gives -1 for no valid selection, 0 when the selected label equals the other-reason string,
     * and position+1 otherwise. Example: with four reasons and the second one picked, it is 2.
     */
    val noteReasonState: Int
        get() {
            val size = reasons.size
            return when {
                selectedPosition !in 0..<size -> -1
                reasons[selectedPosition] == otherReasonLabel -> 0
                else -> selectedPosition + 1
            }
        }

    enum class ReportReasonType {
        SINGLE_REASON,
        OTHER_REASON
    }

    override fun getItemCount(): Int = reasons.size

    /**
     * Chosen by position only: the last row gets the note layout even if its label differs from
     * otherReasonLabel. onCreateViewHolder compares these ordinals.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        reasons.size - 1 -> ReportReasonType.OTHER_REASON.ordinal
        else -> ReportReasonType.SINGLE_REASON.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // CustomReasonViewHolder subclasses ReasonViewHolder, so the first branch also matches it;
        // bind is virtual, so the override still runs.
        when (holder) {
            is ReasonViewHolder -> holder.bind(position, selectedPosition)
            is CustomReasonViewHolder -> holder.bind(position, selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == ReportReasonType.SINGLE_REASON.ordinal) {
            val binding: CellReportBinding = DataBindingUtil.inflate(
                inflater, R.layout.cell_report, parent, false
            )
            ReasonViewHolder(binding, binding.root)
        } else {
            val binding: CellReportOtherBinding = DataBindingUtil.inflate(
                inflater, R.layout.cell_report_other, parent, false
            )
            // The note layout embeds a cell_report binding, and the base holder uses it for the
            // radio button.
            CustomReasonViewHolder(binding)
        }
    }

    open inner class ReasonViewHolder(
        val cellBinding: CellReportBinding,
        view: View
    ) : RecyclerView.ViewHolder(view) {

        init {
            cellBinding.rbReport.setOnClickListener {
                // adapterPosition is -1 (NO_POSITION) during pending layout changes, which
                // noteReasonState treats as no selection.
                selectedPosition = adapterPosition
                hasNote = true
                // Rebinding every row clears the old check mark and lets the note row show or hide
                // its field.
                notifyItemRangeChanged(0, itemCount)
                activity.invalidateOptionsMenu()
                // The keyboard is hidden unless the other reason is chosen; in that case the note
                // row's updateSelection shows it.
                if (noteReasonState != 0) {
                    toggleKeyboard(view, false)
                }
            }
        }

        open fun bind(position: Int, selectedPos: Int) {
            cellBinding.rbReport.setText(reasons[position])
            cellBinding.rbReport.isChecked = position == selectedPos
        }

        fun toggleKeyboard(view: View, show: Boolean) {
            val imeManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (show) {
                imeManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            } else {
                imeManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    inner class CustomReasonViewHolder(val binding: CellReportOtherBinding) :
        ReasonViewHolder(binding.cellReport, binding.root) {

        /**
         * Kept so the previous watcher can be removed before a new one is added; without this,
         * each rebind would stack another listener.
         */
        private var noteWatcher: TextWatcher? = null

        override fun bind(position: Int, selectedPos: Int) {
            super.bind(position, selectedPos)
            binding.cellReport.divider.visibility = View.GONE

            val isSelected = position == selectedPos
            updateNoteText(isSelected, note)
            updateSelection(isSelected)
        }

        fun updateSelection(selected: Boolean) {
            if (selected) {
                binding.llReportOther.visibility = View.VISIBLE
                binding.edReportOther.apply {
                    // Any watcher left from the previous bind is still attached here, so it fires
                    // and writes the same text back into note.
                    setText(note)
                    setSelection(note.length)
                    postDelayed({
                        requestFocus()
                        toggleKeyboard(this@apply, true)
                    }, 100L)
                }
                // While this row is selected, a blank note counts as no note, and the field turns
                // red and shows the error label.
                hasNote = note.isNotBlank()
                updateFieldTint(hasNote.not())
                activity.invalidateOptionsMenu()
            } else {
                binding.llReportOther.visibility = View.GONE
            }

            // Shows the current field length through the format string, for example 12 after
            // twelve typed characters.
            binding.tvReportCharacterCount.text = String.format(characterCountFormat, binding.edReportOther.length())

            noteWatcher?.let { binding.edReportOther.removeTextChangedListener(it) }
            noteWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    binding.tvReportCharacterCount.text = String.format(characterCountFormat, s.length)
                    note = s.toString()

                    // Typing changes hasNote and hides the read-only note only while the selected
                    // label is the other reason. Otherwise the text shows below the row if it is
                    // non-blank.
                    if (selectedPosition != -1 && noteReasonState == 0) {
                        hasNote = s.isNotBlank()
                        activity.invalidateOptionsMenu()
                        updateNoteText(true, note)
                    } else {
                        updateNoteText(false, note)
                    }

                    // Tints red whenever the note is blank, whatever is selected.
                    updateFieldTint(note.isBlank())
                }

                override fun afterTextChanged(s: Editable) {}
            }
            binding.edReportOther.addTextChangedListener(noteWatcher)
        }

        fun updateNoteText(show: Boolean, text: String) {
            binding.tvReportOtherReason.setText(text)
            // The read-only copy appears only when the field is not active and there is text to
            // show.
            if (!show && text.isNotBlank()) {
                binding.tvReportOtherReason.visibility = View.VISIBLE
            } else {
                binding.tvReportOtherReason.visibility = View.GONE
            }
        }

        fun updateFieldTint(tint: Boolean) {
            if (tint) {
                binding.tvNoInputError.visibility = View.VISIBLE
                DrawableCompat.setTint(
                    binding.edReportOther.background,
                    ContextCompat.getColor(activity, R.color.rakuten_red)
                )
            } else {
                binding.tvNoInputError.visibility = View.GONE
                DrawableCompat.setTint(
                    binding.edReportOther.background,
                    ContextCompat.getColor(activity, R.color.gray_9c)
                )
            }
        }
    }
}
