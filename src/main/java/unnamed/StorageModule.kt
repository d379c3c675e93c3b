package unnamed

import org.greenrobot.eventbus.EventBus

import android.content.Context
import io.paperdb.Paper

class StorageModule {

    fun wrapSyncCache(syncCache: Cache<Any>?): CacheStore<Any> =
        SyncCacheStore(syncCache, EventBus.getDefault())

    fun createPaperCache(ctx: Context): Cache<Any>? {
        // Paper must be initialised with a Context before Paper.book() is used.
        Paper.init(ctx)
        return PaperCache(Paper.book())
    }
}
