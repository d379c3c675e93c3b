/*
 * Contracts for one collect item in image search results: the item view binds an item with
 * separate click handlers for its image, its shadow area and hash tag links, and the presenter
 * adds nothing beyond the core contract.
 */
package com.valvilio.room.search.image.collectitem;

import android.view.View;

import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem;
import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.utils.URLSpanNoUnderline;

public interface CollectItemMvp {

    interface ItemView extends CoreMvp.View {

        void bindItem(CombinedCollectImageSearchItem item,
                      View.OnClickListener imageClickListener,
                      View.OnClickListener shadowClickListener,
                      URLSpanNoUnderline.UrlSpanClickListener hashTagClickListener);
    }

    interface ItemPresenter extends CoreMvp.Presenter {
    }
}
