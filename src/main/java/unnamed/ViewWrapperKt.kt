package unnamed

import android.view.View

/**
 * Creates a [PaddedViewHolder] for the given view.
 */
@JvmName("create")
@JvmOverloads
fun <T : View> create(view: T, subtractPadding: Boolean = true): PaddedViewHolder<T> = PaddedView(view, subtractPadding)
