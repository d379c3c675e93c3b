package unnamed

import android.view.View
import com.valvilio.room.model.ItemModel

/**
 * The item cell as its presenter sees it: it shows one shop item and reports taps on the cell and
 * on its view button through the listeners it is given.
 */
interface ItemContract : CoreView2 {
    fun bindItem(
        itemModel: ItemModel,
        onViewClickListener: View.OnClickListener,
        onItemClickListener: View.OnClickListener
    )
}
