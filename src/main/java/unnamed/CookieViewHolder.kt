/*
 * Shows one Cookie in a list row and opens its detail screen on click. bind sets the cookie on the
 * binding and flushes pending bindings, then gives the name and value fields one shared listener.
 * A click packs the cookie into a bundle and navigates using the row's navigation controller.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.ecma.gumshoe.cookie.Cookie
import com.valvilio.room.R

class CookieViewHolder(
    val binding: CookieItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(cookie: Cookie) {
        binding.run {
            setCookie(cookie)
            // Applies the new cookie at once, so a reused row does not keep showing the previous
            // cookie's values.
            executePendingBindings()

            val listener = View.OnClickListener {
                openCookieDetail(cookie, this@CookieViewHolder, it)
            }
            cookieName.run {
                ViewTouchUtils.requestFocusOnTouch(this)
            }
            cookieName.setOnClickListener(listener)
            cookieValue.run {
                ViewTouchUtils.requestFocusOnTouch(this)
            }
            cookieValue.setOnClickListener(listener)
        }
    }

    companion object {
        private fun openCookieDetail(
            cookie: Cookie,
            holder: CookieViewHolder,
            view: View,
        ) {
            val bundle = bundleOf("cookie_detail" to cookie)
            holder.itemView.findNavController().navigate(
                R.id.action_CookieFragment_to_CookieDetailFragment,
                bundle,
            )
        }
    }
}
