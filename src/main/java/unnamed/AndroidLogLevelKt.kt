/*
 * Maps a java.util.logging record's level onto three android.util.Log priorities.
 */
package unnamed

import android.util.Log
import java.util.logging.Level
import java.util.logging.LogRecord

internal val LogRecord.androidLevel: Int
    get() = when {
        // WARNING and SEVERE become WARN, while CONFIG and finer levels become DEBUG.
        level.intValue() > Level.INFO.intValue() -> Log.WARN
        level.intValue() == Level.INFO.intValue() -> Log.INFO
        else -> Log.DEBUG
    }
