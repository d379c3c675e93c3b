/*
 * Builds activity intents. with(context) returns a holder that passes its context to a fresh
 * builder for each of six target activities.
 */
package com.valvilio.room.navigation;

import android.content.Context;

import com.valvilio.room.collection.detail.CollectionDetailActivity$$IntentBuilder;
import com.valvilio.room.common.crop.search.SearchCropImageActivity$$IntentBuilder;
import com.valvilio.room.coordinate.edit.EditCoordinateActivity$$IntentBuilder;
import com.valvilio.room.search.coodinate.CoordinateListActivity$$IntentBuilder;
import com.valvilio.room.search.image.ImageSearchActivity$$IntentBuilder;
import com.valvilio.room.widget.list.WidgetItemListActivity$$IntentBuilder;

public class Henson {
  /**
   * No instances. All access starts at the static with method.
   */
  private Henson() {
  }

  public static Henson.WithContextSetState with(Context context) {
    return new Henson.WithContextSetState(context);
  }

  public static class WithContextSetState {
    /**
     * The context is captured once and shared by every builder this holder creates, so it stays
     * referenced while the holder lives.
     */
    private Context context;

    /**
     * Private, so holders come only from Henson.with.
     */
    private WithContextSetState(Context context) {
      this.context = context;
    }

    /**
     * Each call returns a new builder, so one builder's settings never carry over to another
     * intent.
     */
    public final CoordinateListActivity$$IntentBuilder coordinateListIntent() {
      return new CoordinateListActivity$$IntentBuilder(context);
    }

    public final CollectionDetailActivity$$IntentBuilder collectionDetailIntent() {
      return new CollectionDetailActivity$$IntentBuilder(context);
    }

    public final EditCoordinateActivity$$IntentBuilder editCoordinateIntent() {
      return new EditCoordinateActivity$$IntentBuilder(context);
    }

    public final SearchCropImageActivity$$IntentBuilder searchCropImageIntent() {
      return new SearchCropImageActivity$$IntentBuilder(context);
    }

    public final ImageSearchActivity$$IntentBuilder imageSearchIntent() {
      return new ImageSearchActivity$$IntentBuilder(context);
    }

    public final WidgetItemListActivity$$IntentBuilder widgetItemListIntent() {
      return new WidgetItemListActivity$$IntentBuilder(context);
    }
  }
}
