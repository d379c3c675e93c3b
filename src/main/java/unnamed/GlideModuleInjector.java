/*
 * Assigns the given HttpClient2 to the Glide module's httpClient field for member injection.
 */
package unnamed;

import com.valvilio.room.services.image_loader.glide.RoomGlideModule;

public final class GlideModuleInjector {
    public static void injectImageLoader(RoomGlideModule module, HttpClient2 client2) {
        module.httpClient = client2;
    }
}
