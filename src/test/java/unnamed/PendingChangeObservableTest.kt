package unnamed

import androidx.databinding.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

/** A view model's changes made while no view listens reach the view once it attaches, and only then. */
class PendingChangeObservableTest {

    @Test
    fun changesBeforeTheViewAttachesAreReplayedToItOnce() {
        val model = PendingChangeObservable()
        model.notifyPropertyChanged(7)
        model.notifyPropertyChanged(3)

        val seen = mutableListOf<Int>()
        val view = object : PendingChangeCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                seen += propertyId
            }
        }
        model.addOnPropertyChangedCallback(view)
        model.notifyPropertyChanged(5)
        assertEquals(listOf(7, 3, 5), seen)

        // Detached again, changes are kept for the next view instead of reaching this one.
        model.removeOnPropertyChangedCallback(view)
        model.notifyPropertyChanged(9)
        assertEquals(listOf(7, 3, 5), seen)
        assertEquals(listOf(9), model.pendingChanges)
    }
}
