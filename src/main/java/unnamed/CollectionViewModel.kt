/*
 * Holds the bindable state of one collection screen: owner profile, title and cover, counts, like
 * and comment flags, the paging flag and the feed list. Views read the @Bindable getters. Each
 * setter calls notifyPropertyChanged from BaseViewModel every time it runs, even when the new
 * value equals the old one, so reassigning a value still refreshes the bound views.
 */
package unnamed

import androidx.databinding.Bindable
import com.valvilio.room.common.view.CoreImageWidget
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel

/** Collection screen state; setters notify data binding with the field id of the changed property. */
class CollectionViewModel : BaseViewModel() {

    @get:Bindable
    var editor: Boolean = false
        set(value) {
            // The value is stored before notifying, so listeners that read the getter during the
            // notification see the new value.
            field = value
            notifyPropertyChanged(16)
        }

    @get:Bindable
    var profileImage: CoreImageWidget.ImageModel? = null
        set(value) {
            field = value
            notifyPropertyChanged(41)
        }

    @get:Bindable
    var profileName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(42)
        }

    @get:Bindable
    var collectionTitle: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(9)
        }

    @get:Bindable
    var collectionImage: CoreImageWidget.ImageModel? = null
        set(value) {
            field = value
            notifyPropertyChanged(8)
        }

    /**
     * The count setters store any Int, including negative values, without checks.
     */
    @get:Bindable
    var collectionCount: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(6)
        }

    @get:Bindable
    var commentCount: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(11)
        }

    @get:Bindable
    var commentable: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(12)
        }

    @get:Bindable
    var likeCount: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(30)
        }

    @get:Bindable
    var isLiked: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(32)
        }

    @get:Bindable
    var likeable: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(31)
        }

    @get:Bindable
    var rankImage: CoreImageWidget.ImageModel? = null
        set(value) {
            field = value
            notifyPropertyChanged(43)
        }

    @get:Bindable
    var about: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(1)
        }

    @get:Bindable
    var myCollection: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(38)
        }

    @get:Bindable
    var collectionType: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(10)
        }

    var collection: CollectionModel? = null
        set(value) {
            field = value
            notifyPropertyChanged(38)
        }

    /**
     * Toggled around paging loads so bound views can show or hide a load-more indicator.
     */
    @get:Bindable
    var isLoadingMore: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(33)
        }

    /**
     * Only replacing the list notifies; adding to or removing from the current list in place does
     * not refresh bound views.
     */
    @get:Bindable
    var collectFeeds: List<CollectModel> = arrayListOf()
        set(value) {
            field = value
            notifyPropertyChanged(4)
        }

    /**
     * enabled, timestamp and loggedIn have plain setters, so changing them never notifies bound
     * views.
     */
    var enabled: Boolean = true

    var timestamp: Long = 0L

    // Set once the session user is known; likes and comments ask for login while it is false.
    var loggedIn: Boolean = false

}
