/*
 * Exposes the shared-prefs files, the parsed prefs and the current selection as read-only LiveData
 * backed by private mutable holders. The holders are filled from the repository on request, and
 * the selection is set by the UI.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valvilio.ecma.gumshoe.sharedprefs.SharedPrefs
import java.io.File

class SharedPrefsViewModel(
    private val repository: SharedPrefsRepository
) : ViewModel() {
    private val filesData = MutableLiveData<List<File>>()
    val files: LiveData<List<File>>
        get() = filesData

    private val prefsListData = MutableLiveData<List<SharedPrefs>>()
    val prefsList: LiveData<List<SharedPrefs>>
        get() = prefsListData

    private val selectedPrefsData = MutableLiveData<SharedPrefs>()
    val selectedPrefs : LiveData<SharedPrefs>
        get() = selectedPrefsData

    fun loadSharedPrefs(context : Context, name: String) {
        // The repository read runs synchronously on the calling thread, and setting value must
        // happen on the main thread.
        prefsListData.value = repository.readSharedPrefs(context, name)
    }

    fun loadFiles(context : Context) {
        filesData.value = repository.listSharedPrefsFiles(context)
    }

    fun selectPrefs(prefs: SharedPrefs) {
        // Selecting the same prefs again still notifies observers, since LiveData does not compare
        // values.
        selectedPrefsData.value = prefs
    }
}
