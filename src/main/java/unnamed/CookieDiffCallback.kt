package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.valvilio.ecma.gumshoe.cookie.Cookie

/** A cookie is known by its name; a new value rebinds its row. */
class CookieDiffCallback : DiffUtil.ItemCallback<Cookie>() {
    override fun areItemsTheSame(oldItem: Cookie, newItem: Cookie): Boolean = oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: Cookie, newItem: Cookie): Boolean = oldItem == newItem
}
