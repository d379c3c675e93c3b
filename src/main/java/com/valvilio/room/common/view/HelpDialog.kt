/*
 * Builds an AlertDialog from an inflated help layout and fills its message and optional title from
 * string resources. Callers show it through the public dialog field, and the okay button dismisses
 * it.
 */
package com.valvilio.room.common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.databinding.LayoutDialogHelpBinding

class HelpDialog(context: Context, titleResId: Int?, messageResId: Int) {

    private val binding: LayoutDialogHelpBinding
    val dialog: AlertDialog

    init {
        val builder = AlertDialog.Builder(context)

        binding = LayoutDialogHelpBinding.inflate(LayoutInflater.from(context))

        dialog = builder.setView(binding.root).create()

        // A null title resource hides the title view entirely instead of leaving an empty line.
        binding.titleText.let { textView ->
            titleResId?.let {
                textView.text = context.getString(titleResId)
            } ?: run {
                textView.visibility = View.GONE
            }
        }

        binding.messageText.text = context.getString(messageResId)
        binding.okayButton.setOnClickListener { dialog.dismiss() }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
