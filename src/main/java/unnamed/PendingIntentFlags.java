package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * On versions before Android 12 the flag is zero, so OR-ing it in adds nothing.
 */
public final class PendingIntentFlags
{
	// FLAG_MUTABLE is only available from Android 12 (API 31).
	public static final int PENDING_INTENT_MUTABLE_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
}
