package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.valvilio.room.R

/**
 * The app's alert dialog builder: an AlertDialog.Builder in the app's dialog theme.
 */
open class UnblockDialogBuilder(context: Context) : AlertDialog.Builder(context, R.style.RoomTheme_Base_Dialog)
