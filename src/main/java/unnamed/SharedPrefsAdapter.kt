package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.valvilio.ecma.gumshoe.sharedprefs.SharedPrefs

/** The entries of one shared preferences file. */
class SharedPrefsAdapter : ListAdapter<SharedPrefs, SharedPrefsViewHolder>(SharedPrefsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharedPrefsViewHolder {
        val binding = SharedPrefsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SharedPrefsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SharedPrefsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

/** An entry is known by its key; a new value rebinds its row. */
class SharedPrefsDiffCallback : DiffUtil.ItemCallback<SharedPrefs>() {
    override fun areItemsTheSame(oldItem: SharedPrefs, newItem: SharedPrefs): Boolean = oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: SharedPrefs, newItem: SharedPrefs): Boolean = oldItem == newItem
}
