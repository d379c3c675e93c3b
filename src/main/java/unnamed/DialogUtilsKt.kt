/*
 * Shows a two-button confirm dialog whose texts come from DialogData. Each button runs its own
 * callback, and a null callback is simply skipped.
 */
package unnamed

import android.content.Context

fun Context.showConfirmDialog(
        dialogData: DialogData,
        onPositiveClick: (() -> Unit)?,
        onNegativeClick: (() -> Unit)?
) {
    AlertDialogBuilder2(this)
            .setTitle(dialogData.title)
            .setMessage(dialogData.message)
            .setPositiveButton(dialogData.positiveButtonText) { _, _ -> onPositiveClick?.invoke() }
            .setNegativeButton(dialogData.negativeButtonText) { _, _ -> onNegativeClick?.invoke() }
            .show()
}
