/*
 * Read-only view of one image search result page: product types, items, paging position and total
 * count.
 */
package com.valvilio.room.common.imagesearch.collect;

import java.util.List;

public interface CollectImageSearchModel {
    List<ProductType> getProductTypes();

    List<CollectImageSearchItem> getItems();

    int getCurrentPage();

    boolean hasMoreResults();

    int getTotalCount();
}
