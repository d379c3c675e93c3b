package com.valvilio.gap.ads.mission_remote.api.request

/**
 * One remote resource to fetch: its URL, the file name it is stored under, and the Last-Modified
 * and ETag values of the stored copy (null when there is none).
 */
data class RemoteRequestData(
    val url: String,
    val file: String,
    val lastModified: String?,
    val eTag: String?
)
