package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import java.io.File

/** The app's shared preferences files. */
class SharedPrefsFileAdapter : ListAdapter<File, SharedPrefsFileViewHolder>(SharedPrefsFileDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharedPrefsFileViewHolder {
        val binding = SharedPrefsFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SharedPrefsFileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SharedPrefsFileViewHolder, position: Int) {
        holder.bindFile(getItem(position))
    }
}

/** A file is known by its path; its row shows only the name, so equal paths need no rebind. */
class SharedPrefsFileDiffCallback : DiffUtil.ItemCallback<File>() {
    override fun areItemsTheSame(oldItem: File, newItem: File): Boolean = oldItem.path == newItem.path

    override fun areContentsTheSame(oldItem: File, newItem: File): Boolean = oldItem == newItem
}
