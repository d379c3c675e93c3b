/*
 * Shows cookies in a RecyclerView. ListAdapter diffs each submitted list with CookieDiffCallback,
 * each new row inflates its own CookieItemBinding, and binding passes the cookie at that position
 * to the holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.valvilio.ecma.gumshoe.cookie.Cookie

class CookieAdapter : ListAdapter<Cookie, CookieViewHolder>(CookieDiffCallback()) {

  override fun onBindViewHolder(holder: CookieViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CookieViewHolder {
    val binding = CookieItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return CookieViewHolder(binding)
  }
}
