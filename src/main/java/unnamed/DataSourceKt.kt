/*
 * Maps each Glide data source onto the matching DataSource2 value, and any source not listed falls
 * back to NO_INFO.
 */
package unnamed

import com.bumptech.glide.load.DataSource

fun DataSource.toSourceType() =
    when (this) {
        DataSource.LOCAL -> DataSource2.LOCAL
        DataSource.REMOTE -> DataSource2.REMOTE
        DataSource.DATA_DISK_CACHE -> DataSource2.DATA_DISK_CACHE
        DataSource.RESOURCE_DISK_CACHE -> DataSource2.RESOURCE_DISK_CACHE
        DataSource.MEMORY_CACHE -> DataSource2.MEMORY_CACHE
        else -> DataSource2.NO_INFO
    }
