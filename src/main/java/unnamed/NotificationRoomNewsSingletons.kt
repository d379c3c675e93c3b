/*
 * Holds three fixed composable item lambdas for a lazy list. One shows the no-content notification
 * message. The other two show section titles with 16dp top padding, each using a different string
 * resource. Each lambda forwards its LazyItemScope to a private object's Content function, which
 * ignores it.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvilio.room.R

object NotificationRoomNewsSingletons {
    /**
     * Stored once in an object, so every access returns the same lambda instance.
     */
    val headerLambda : @Composable LazyItemScope.() -> Unit =
        { NotificationHeaderLambda.Content(this) }

    val userTitleLambda : @Composable LazyItemScope.() -> Unit =
        { UserTitleLambda.Content(this) }

    val allTitleLambda : @Composable LazyItemScope.() -> Unit =
        { AllTitleLambda.Content(this) }

    private object NotificationHeaderLambda {
        @Composable
        fun Content(item: LazyItemScope) {
            NotificationNoContentMessage()
        }
    }

    private object UserTitleLambda {
        @Composable
        fun Content(item: LazyItemScope) {
            NotificationRoomNewsSectionTitle(
                titleId = R.string.notifications_news_for_user_title,
                modifier = Modifier.padding(top = 16.dp)
            )
        }
    }

    private object AllTitleLambda {
        @Composable
        fun Content(item: LazyItemScope) {
            NotificationRoomNewsSectionTitle(
                titleId = R.string.notifications_news_for_all_title,
                modifier = Modifier.padding(top = 16.dp)
            )
        }
    }
}
