/*
 * Shows JsonObject items in a RecyclerView, each row held by a RatPayloadViewHolder.
 * RatPayloadDiff compares old and new items when a list is submitted, so only changed rows rebind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.google.gson.JsonObject

class CoordinateAdapter :
    ListAdapter<JsonObject, RatPayloadViewHolder>(RatPayloadDiff()) {
    override fun onBindViewHolder(holder: RatPayloadViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatPayloadViewHolder {
        val binding =
            ItemRatPayloadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RatPayloadViewHolder(binding)
    }
}
