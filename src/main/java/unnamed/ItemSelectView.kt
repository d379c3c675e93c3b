package unnamed

import com.valvilio.room.coordinate.create.itemselection.ItemSelectViewModel
import com.valvilio.room.model.coordinate.ProductModel

/**
 * The item picker of coordinate creation (search, my room, bookmarks and purchase history tabs).
 * Page name and section come from the tab shown, for the page views the presenter tracks.
 */
interface ItemSelectView : CoreView2, Trackable {

    val viewModel: ItemSelectViewModel

    fun initData()

    fun initView()

    // Ends the picker, handing the chosen item (and its picture) back to the coordinate editor.
    fun returnResult(productModel: ProductModel?, imageUrl: String?)

    fun hideKeyboard()
}
