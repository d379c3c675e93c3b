/*
 * Declares the collection screen's view operations: showing, hiding, clearing and refreshing
 * collections, opening the collection page, editor and settings, and adding items. Error handling
 * comes from ActivityErrorHandler.
 */
package unnamed

import android.content.Context

import com.valvilio.room.model.CollectionModel

interface CollectionsView: ActivityErrorHandler  {

    fun init()

    fun showEmptyCollections()

    fun openCollectionPage(context: Context)

    fun launchCollectionEditor(context: Context)

    fun onCollectionClicked(collection: CollectionModel)

    fun openCollectionSettings(context: Context)

    fun hideCollections()

    fun dismissCollections()

    fun clearCollections()

    fun refreshCollections()

    fun addToCollection(context: Context, collection: CollectionModel?)

    fun resolveCollectionName(collectionName: String): String?
}
