/*
 * A CoreView that also exposes its TagViewModel to whoever holds it.
 */
package unnamed

import com.valvilio.room.common.coordinates.tag.TagViewModel

interface ViewModelHost : CoreView {
    val viewModel: TagViewModel
}
