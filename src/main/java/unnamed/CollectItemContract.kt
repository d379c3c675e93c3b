package unnamed

import android.view.View
import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem
import com.valvilio.room.utils.URLSpanNoUnderline

/**
 * One result row of the image search: CollectItemPresenter binds the item and its three click
 * handlers (image, item search, hashtag links) through this view.
 */
interface CollectItemContract : CoreView2 {
    fun bindCollectItem(
        collectItem: CombinedCollectImageSearchItem,
        onItemClickListener: View.OnClickListener,
        onItemSearchClickListener: View.OnClickListener,
        onHashTagClickListener: URLSpanNoUnderline.UrlSpanClickListener
    )
}
