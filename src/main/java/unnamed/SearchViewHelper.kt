package unnamed

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import com.valvilio.room.R

/**
 * Wires a toolbar's SearchView to the screen: each change of the query and each submit goes to
 * the screen's callbacks.
 */
object SearchViewHelper {

    /**
     * [focus] opens the view expanded with the keyboard's focus, for screens that start by
     * typing; otherwise the view keeps its state and drops focus. [hintResId], when given,
     * replaces the query hint.
     */
    @JvmStatic
    @JvmOverloads
    fun setupSearchView(
        resources: Resources,
        searchView: SearchView,
        onQueryChanged: (String) -> Unit,
        onQuerySubmitted: (String) -> Unit,
        focus: Boolean = false,
        @StringRes hintResId: Int? = null
    ) {
        hintResId?.let { searchView.queryHint = resources.getString(it) }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                onQuerySubmitted(query)
                // Handled here, so the view starts no search intent of its own.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                onQueryChanged(newText)
                return true
            }
        })
        if (focus) {
            searchView.isIconified = false
            searchView.requestFocus()
        } else {
            searchView.clearFocus()
        }
    }

    /**
     * The search bar of the home and discover tabs: a tap on the field opens the search screen,
     * the camera button the search by photo. The field takes no typing here.
     */
    @JvmStatic
    fun setup(
        resources: Resources,
        searchBar: SearchToolbarBinding,
        onSearchClicked: () -> Unit,
        onCameraClicked: () -> Unit
    ) {
        searchBar.searchBar.hint = resources.getString(R.string.search_hint_text)
        searchBar.searchBar.setOnClickListener { onSearchClicked() }
        searchBar.cameraButton.setOnClickListener { onCameraClicked() }
    }
}
