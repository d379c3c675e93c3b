/*
 * Screen contract for editing a collection: it holds the edit view model, sets up data, and shows
 * the collection, its name or a delayed message.
 */
package unnamed

import com.valvilio.room.model.CollectionModel

interface CollectionView2: CoreView2, Trackable {
    val viewModel: CollectionEditViewModel

    fun initData()
    fun initViewModel()
    fun setupView()
    fun showDelayedMessage(message: String, delayDuration: Long, postAction: () -> Unit)
    fun showCollection(collection: CollectionModel)
    fun showCollectionName(collectionName: String)
}
