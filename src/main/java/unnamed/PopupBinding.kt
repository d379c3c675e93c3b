package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvilio.room.R

/**
 * Views of the coach mark message bubble: the content container between an arrow above it and an
 * arrow below it.
 */
class PopupBinding private constructor(val root: View) {
    val container: ViewGroup = root.findViewById(R.id.coach_mark_container)
    val arrowAbove: View = root.findViewById(R.id.coach_mark_arrow_above)
    val arrowBelow: View = root.findViewById(R.id.coach_mark_arrow_below)

    companion object {
        fun inflate(inflater: LayoutInflater): PopupBinding =
                PopupBinding(inflater.inflate(R.layout.coach_mark_popup, null, false))
    }
}
