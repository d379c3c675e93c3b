/*
 * Wraps an AlertDialog that shows an inflated help layout with an optional title, a message and an
 * okay button that closes it. Callers control it through show and dismiss.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.databinding.LayoutDialogHelpBinding

class MessageDialog(context: Context, titleResId: Int?, messageResId: Int) {

    private val dialog: AlertDialog
    private val binding: LayoutDialogHelpBinding =
        LayoutDialogHelpBinding.inflate(LayoutInflater.from(context))

    init {
        dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .create()

        // A null titleResId hides the title view entirely, so no empty title area is left.
        titleResId?.let {
            binding.titleText.text = context.getString(titleResId)
        } ?: run {
            binding.titleText.visibility = View.GONE
        }
        binding.messageText.text = context.getString(messageResId)
        binding.okayButton.setOnClickListener {
            onDismissClick(it)
        }

        // A transparent window background leaves only the inflated layout's own drawing visible
        // around the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    private fun onDismissClick(view: View){
        dismiss()
    }

    fun dismiss() = dialog.dismiss()
    fun show() = dialog.show()

}
