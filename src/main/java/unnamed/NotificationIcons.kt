package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valvilio.room.R

/**
 * The pieces of the notifications top bar: its title and what stands in the navigation slot.
 */
object NotificationIcons {

    @Composable
    fun title() {
        Text(text = stringResource(R.string.notifications_notification_header), color = ColorPalette.color15)
    }

    /** The up arrow, for a notifications screen opened on top of another one. */
    @Composable
    fun backArrow() {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = ColorPalette.color15)
    }

    /**
     * As a bottom tab the screen has nothing to go back to; the slot keeps the arrow's width so
     * the title stays where it is in both forms.
     */
    @Composable
    fun defaultNavigationIcon() {
        Spacer(modifier = Modifier.width(48.dp))
    }
}
