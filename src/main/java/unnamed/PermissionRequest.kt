package unnamed

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Asks for one runtime permission and reports whether it was granted. A permission already held
 * answers at once; otherwise the system dialog is shown through a headless fragment, so the
 * request also works after the activity has started (where registerForActivityResult may not be
 * called any more).
 */
class PermissionRequest(private val activity: FragmentActivity, private val permission: String) {

    fun asLiveData(): LiveData<Boolean> {
        val granted = MutableLiveData<Boolean>()
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            granted.value = true
            return granted
        }
        val fragment = RequestFragment()
        fragment.onResult = { granted.value = it }
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        @Suppress("DEPRECATION")
        fragment.requestPermissions(arrayOf(permission), REQUEST_CODE)
        return granted
    }

    /**
     * Receives the dialog's answer and removes itself. A fragment recreated with its activity has
     * lost the callback, so that answer is dropped and the screen asks again on the next tap.
     */
    class RequestFragment : Fragment() {
        var onResult: ((Boolean) -> Unit)? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // An empty result means the request was interrupted; it counts as denied.
            val isGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            onResult?.invoke(isGranted)
            onResult = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "permission_request"
        const val REQUEST_CODE = 4201
    }
}
