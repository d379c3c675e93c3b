/*
 * Lists withdrawal reasons as rows with checkboxes, and the final row also has a free-text field
 * with a live character count. The hosting activity flips a row's checked flag when the row is
 * tapped and then calls isSubmittable to enable or disable its submit action. Typed text is stored
 * in the adapter, and each keystroke calls invalidateOptionsMenu so the activity checks that state
 * again.
 */
package com.valvilio.room.misc.withdrawdetail

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R
import com.valvilio.room.databinding.CellWithdrawDetailBinding
import com.valvilio.room.model.ReasonModel

class ReasonAdapter(val activity: Activity, val reasonData: ArrayList<ReasonModel>) : RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder>() {
    /**
     * Format string that takes the current text length as an integer, for example 12 typed
     * characters produces the counter for 12.
     */
    private val countFormat = activity.getString(R.string.report_character_count_format)
    /**
     * Filled in only by ReasonTextWatcher. It stays null until the user types, and getInputText
     * turns that null into an empty string.
     */
    private var inputText: String? = null
    private var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return reasonData.size
    }

    fun getInputText(): String {
        return inputText?: ""
    }

    // At least one reason must be checked; the last reason additionally requires free text.
    fun isSubmittable(): Boolean {
        var selected = false
        for (i in reasonData.indices) {
            selected = selected || reasonData[i].isChecked
            // The reset at the final index replaces anything selected earlier. For example, checks
            // of [true, false, true] with empty text return false, while [true, false, false]
            // returns true. An empty list also returns false.
            if (i == reasonData.size - 1 && reasonData[i].isChecked && getInputText().isEmpty()) {
                selected = false
            }
        }
        return selected
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.binding.rbWithdrawCheck.isChecked = reasonData[position].isChecked
        // The text field can only be edited while its row is checked.
        holder.binding.etWithdrawOther.isEnabled = reasonData[position].isChecked
        holder.binding.tvWithdrawLabel.text = reasonData[position].name
        holder.binding.root.setOnClickListener {
            // The position is captured when the row is bound. This stays correct because the
            // activity rebinds every row after each toggle.
            itemClickListener?.onItemClick(position)
        }
        if (position == reasonData.size - 1) {
            holder.binding.llWithdrawOther.setOnTouchListener { view, event -> handleEditTouch(view, event) }
            holder.binding.root.setOnTouchListener { v, event -> handleRootTouch(v, event) }
            holder.binding.llWithdrawOther.visibility = View.VISIBLE
            holder.binding.tvWithdrawCharCount.text = String.format(countFormat, getInputText().length)
            // The old watcher is removed before setText, so restoring the saved text does not fire
            // it. This also stops a recycled holder from stacking one watcher per bind.
            holder.textWatcher?.let { holder.binding.etWithdrawOther.removeTextChangedListener(it) }
            holder.binding.etWithdrawOther.setText(getInputText())
            val watcher = ReasonTextWatcher(holder, this)
            holder.textWatcher = watcher
            holder.binding.etWithdrawOther.addTextChangedListener(watcher)
        } else {
            holder.binding.llWithdrawOther.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val binding = DataBindingUtil.inflate<CellWithdrawDetailBinding>(LayoutInflater.from(activity),
                R.layout.cell_withdraw_detail, parent, false)

        return ReasonViewHolder(binding!!)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class ReasonViewHolder(
            val binding: CellWithdrawDetailBinding
    ): RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Remembers the watcher attached to this holder's text field, so the next bind can remove
         * it.
         */
        var textWatcher: TextWatcher? = null
    }

    private class ReasonTextWatcher(
            private val holder: ReasonViewHolder,
            private val adapter: ReasonAdapter
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            holder.binding.tvWithdrawCharCount.text = String.format(adapter.countFormat, s?.length)
            // Saving the text here is what lets getInputText and isSubmittable see the latest
            // input. invalidateOptionsMenu then asks the activity to rebuild its menu.
            adapter.inputText = s.toString()
            adapter.activity.invalidateOptionsMenu()
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Returns false, so the touch is not consumed and normal handling continues.
     */
    fun handleEditTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Also returns false, leaving the row's click listener free to receive the tap.
     */
    fun handleRootTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}
