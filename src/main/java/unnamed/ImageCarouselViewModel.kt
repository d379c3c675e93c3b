/*
 * Holds the image URLs for an image pager. Construction immediately calls `loadPictures`, which
 * fills `_urls` with 1800px URLs and then `_originalUrls` with 180px URLs. The URL mapping runs on
 * `dispatcher`, and the LiveData is assigned back in `viewModelScope`. `currentIndex` starts at
 * `initialSelectedIdx` and follows page changes reported through `updateCurrentIndex`.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valvilio.room.model.PictureModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ImageCarouselViewModel(
    val initialSelectedIdx: Int,
    private val images: List<PictureModel>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {
    private val _urls: MutableLiveData<List<String>> = MutableLiveData(emptyList())
    fun getUrls(): LiveData<List<String>> = _urls

    private val _originalUrls: MutableLiveData<List<String>> = MutableLiveData(emptyList())
    fun getOriginalUrls(): LiveData<List<String>> = _originalUrls

    var currentIndex: Int = initialSelectedIdx
        private set

    init {
        loadPictures()
    }

    fun updateCurrentIndex(pageIdx: Int) {
        // Indices at or past the URL count are ignored. Until loading finishes the list is empty,
        // so every update is dropped at that point.
        getUrls().value?.let { if (pageIdx < it.size) currentIndex = pageIdx }
    }

    fun loadPictures(): Job {
        return viewModelScope.launch {
            // The two loads run in sequence, so `_urls` is set before the 180px list is computed.
            _urls.value = loadScaledUrls(1800)
            _originalUrls.value = loadScaledUrls(180)
        }
    }

    private suspend fun loadScaledUrls(px: Int) =
        withContext(dispatcher) {
            // With no images, the list is a single placeholder entry, so the pager still shows one
            // page.
            images.map { it.getScaledDownUrl(px, px).toString() }.ifEmpty { listOf("DummyUrlToLoadNoImagePlaceHolder") }
        }
}
