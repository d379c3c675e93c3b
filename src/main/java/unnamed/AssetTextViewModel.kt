/*
 * Exposes an asset file's full text as LiveData. loadAsset reads on the calling thread and sets
 * the value directly, which LiveData requires to be the main thread; any failure yields an empty
 * string.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AssetTextViewModel : ViewModel() {
    private val mutableText = MutableLiveData<String>()
    val text: LiveData<String>
        get() = mutableText

    fun loadAsset(context: Context, fileName: String) {
        mutableText.value = try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            ""
        }
    }
}
