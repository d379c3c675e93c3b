/*
 * Creates caches: a Paper-backed synchronous cache, and an asynchronous wrapper that pairs any
 * synchronous cache with the default EventBus.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import android.content.Context
import com.valvilio.room.services.data.cache.AsyncCache
import com.valvilio.room.services.data.cache.AsyncObjectCache
import com.valvilio.room.services.data.cache.PaperCache
import com.valvilio.room.services.data.cache.SyncCache
import io.paperdb.Paper

class StorageModule {

    fun wrapSyncCache(syncCache: SyncCache<Any>?): AsyncCache<Any> =
        AsyncObjectCache(syncCache, EventBus.getDefault())

    fun createPaperCache(ctx: Context): SyncCache<Any>? {
        // Paper must be initialised with a Context before Paper.book() is used.
        Paper.init(ctx)
        return PaperCache(Paper.book())
    }
}
