/*
 * Builds a new default RemoteResourceClient on every access to the property.
 */
package com.valvilio.gap.ads.mission_remote

import com.valvilio.gap.ads.mission_remote.api.RemoteResourceClient

object ClientHelper {
    val remoteResourceClient: RemoteResourceClient
        get() = RemoteResourceClient()
}
