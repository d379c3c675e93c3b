/*
 * Builds an Intent with a fixed action and limits it to the calling app's own package, so only
 * that package's components can receive it.
 */
package unnamed

import android.content.Context
import android.content.Intent

public object GumshoeEntrance {

  /**
   * Create Intent to enter gumshoe
   */
  @JvmStatic
  public fun createEntranceIntent(context: Context): Intent =
    Intent("com.valvilio.ecma.gumshoe.intent.action.GUMSHOE_ENTRANCE")
      .setPackage(context.packageName)
}
