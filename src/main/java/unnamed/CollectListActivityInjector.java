/*
 * Static setters that fill three CollectListActivity fields: the request set goes to requests, the
 * image loader to loadingState, and the user API to emptyState.
 */
package unnamed;

import com.valvilio.room.common.list.CollectListActivity;

import java.util.Set;

public final class CollectListActivityInjector {
    public static void injectItems(CollectListActivity activity, Set<ApiCall3> set) {
        activity.requests = set;
    }

    public static void injectNavigator(CollectListActivity activity, ImageLoader3 imageLoader) {
        activity.loadingState = imageLoader;
    }

    public static void injectSession(CollectListActivity activity, UserApi3 userApi) {
        activity.emptyState = userApi;
    }
}
