/*
 * Builds the intents that open the login screen and the main screen.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.login.LoginActivity

object IntentFactory {

  fun loginIntent(context: Context): Intent {
    return Intent(context, LoginActivity::class.java).apply {
      // Assigning flags replaces any earlier flags. This keeps login out of recent apps.
      flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
    }
  }

  fun mainIntent(context: Context): Intent {
    return Intent(context, MainNaviActivity::class.java).apply {
      // NEW_TASK permits starting from a non-activity context. CLEAR_TOP drops activities above an
      // existing main screen.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
  }
}
