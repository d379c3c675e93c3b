/*
 * Shows one event JSON object as a list row. bind formats its etype, pgn and ref fields into
 * strings, gives them to the data binding as a RatPayload and wires the three views to open the
 * event screen. That screen receives both the raw JSON and the payload.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valvilio.ecma.gumshoe.rat.RatPayload
import com.valvilio.room.R

class RatPayloadViewHolder constructor(private val binding: ItemRatPayloadBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(jsonObject: JsonObject) {
        // An absent field is passed to the format string as null rather than stopping the bind.
        val etypeText = itemView.context.getString(R.string.rat_payload_etype, jsonObject.get("etype")?.asString)
        val pgnText = itemView.context.getString(R.string.rat_payload_pgn, jsonObject.get("pgn")?.asString)
        val refText = itemView.context.getString(R.string.rat_payload_ref, jsonObject.get("ref")?.asString)
        val ratPayload = RatPayload(etypeText, pgnText, refText)
        binding.setRatPayload(ratPayload)
        // Applies the binding now, so a recycled row shows the new values before it is laid out.
        binding.executePendingBindings()

        // One listener is shared by all three views, so tapping any of them opens the same event.
        val onClickListener = View.OnClickListener {
            // The JSON is serialised back to a string, so the event screen gets every field and
            // not just the three shown.
            val bundle = bundleOf(
                "rat_payload_value" to Gson().toJson(jsonObject),
                "rat_payload" to ratPayload
            )
            itemView.findNavController().navigate(
                R.id.action_RatPayloadFragment_to_RatEventFragment,
                bundle
            )
        }

        binding.ratPayloadEtype.requestFocusOnTouch()
        binding.ratPayloadEtype.setOnClickListener(onClickListener)
        binding.ratPayloadPgn.requestFocusOnTouch()
        binding.ratPayloadPgn.setOnClickListener(onClickListener)
        binding.ratPayloadRef.requestFocusOnTouch()
        binding.ratPayloadRef.setOnClickListener(onClickListener)
    }

    companion object
}
