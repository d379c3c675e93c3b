package unnamed

import android.content.Intent
import com.valvilio.room.common.collection.CollectionViewModel
import com.valvilio.room.model.PictureModel

/**
 * The collection card as its presenter drives it.
 */
interface CollectionViewContract : CoreView2 {

    val viewModel: CollectionViewModel

    /** Wires the card's clicks and sizes its image. */
    fun setupView()

    /** Shows the collection's single icon image; a null url shows the no-image picture. */
    fun showCollectionImage(imageUrl: String?)

    /** Shows the collection's recent collects as a grid instead of the single image. */
    fun showGridImages(images: List<PictureModel>)

    /** Starts a screen whose result the hosting fragment or activity receives. */
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
