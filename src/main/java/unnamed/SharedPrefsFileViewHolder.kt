/*
 * RecyclerView holder that shows one shared preferences file. On click it navigates to the
 * preferences screen, passing the file's base name as the argument.
 */
package unnamed

import android.view.View

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.room.R

import java.io.File

class SharedPrefsFileViewHolder(
    private val binding: SharedPrefsFileItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindFile(file: File) {
        binding.file = file
        // Applies the new file at once, so a recycled row does not briefly show the previous file.
        binding.executePendingBindings()
        binding.sharedPrefs.requestFocusOnTouch()
        // Each bind replaces the click listener, which captures the file bound this time.
        binding.sharedPrefs.setOnClickListener { view -> navigateToSharedPrefs(file, this, view) }
    }

    companion object {
        private fun navigateToSharedPrefs(
            file: File,
            viewHolder: SharedPrefsFileViewHolder,
            v: View
        ) {
            // For example, settings.xml becomes settings, passed under the key shared_prefs_file.
            val fileNameWithoutExtension = file.nameWithoutExtension
            val args = bundleOf("shared_prefs_file" to fileNameWithoutExtension)
            val viewContext = viewHolder.itemView.findNavController()
            viewContext.navigate(
                R.id.action_SharedPrefsFileFragment_to_SharedPrefsFragment,
                args
            )
        }
    }
}
