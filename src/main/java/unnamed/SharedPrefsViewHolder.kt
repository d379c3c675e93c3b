/*
 * Binds one SharedPrefs item into a list row and makes both its key and value views open the
 * detail screen, passing the item in a bundle.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.ecma.gumshoe.sharedprefs.SharedPrefs
import com.valvilio.room.R

class SharedPrefsViewHolder(val binding: SharedPrefsItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(sharedPrefs: SharedPrefs) {
        binding.sharedPrefs = sharedPrefs
        // Applies the binding at once, so a recycled row shows this item right away.
        binding.executePendingBindings()
        // Both views share this listener, so tapping either one navigates with the same bundle.
        val onClickListener = View.OnClickListener {
            val bundle = bundleOf("shared_prefs_detail" to sharedPrefs)
            itemView.findNavController()
                .navigate(R.id.action_SharedPrefsFragment_to_SharedPrefsDetailFragment, bundle)
        }
        binding.sharedPrefsKey.apply {
            ViewTouchUtils.requestFocusOnTouch(this)
            setOnClickListener(onClickListener)
        }
        binding.sharedPrefsValue.apply {
            ViewTouchUtils.requestFocusOnTouch(this)
            setOnClickListener(onClickListener)
        }
    }
}
