/*
 * RecyclerView holder that only wraps a view and can be created only inside this module.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view)
