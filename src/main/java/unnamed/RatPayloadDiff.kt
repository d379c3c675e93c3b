package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.JsonObject

/** Payloads have no id of their own: two rows are the same payload when their JSON is equal. */
class RatPayloadDiff : DiffUtil.ItemCallback<JsonObject>() {
    override fun areItemsTheSame(oldItem: JsonObject, newItem: JsonObject): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: JsonObject, newItem: JsonObject): Boolean = oldItem == newItem
}
