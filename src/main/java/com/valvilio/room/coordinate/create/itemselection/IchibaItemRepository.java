package com.valvilio.room.coordinate.create.itemselection;

import com.valvilio.room.model.ItemModel;
import com.valvilio.room.model.coordinate.CoordinateIchibaItemModel;
import com.valvilio.room.services.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Repository for the fetching of Ichiba Items
 */

public interface IchibaItemRepository {

    /**
     * Search is paged by an int page number for the given user.
     */
    Observable<List<CoordinateIchibaItemModel>> getItemsByQuery(final long userId,
                          final int page,
                          final String query);

    /**
     * userId and cursor are boxed Longs, so null is representable. afterIdConsumer is a callback
     * taking a Long.
     */
    Observable<List<CoordinateIchibaItemModel>> getItemsPage(final Long userId, final Long cursor, final Function1<? super Long, Unit> afterIdConsumer);

    Observable<ItemModel> getItem(final String itemId);

    /**
     * Items for one coordinate are paged by int and come wrapped in ApiResponse, unlike the other
     * list calls.
     */
    Observable<ApiResponse<List<CoordinateIchibaItemModel>>> getItemsForCoordinate(final String coordinateId,
                                    final int page);
}
