/*
 * Performs conditional downloads of a remote file. The file name taken from the URL keys the
 * stored Last-Modified and ETag values, which go into RemoteRequestData. Each success or 304
 * response writes its new values back through saveHeaders. Callers get the body, or null when
 * nothing changed, and any other error goes to failure.
 */
package com.valvilio.gap.ads.mission_remote.api

import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_remote.api.client.IResourceApiClient
import com.valvilio.gap.ads.mission_remote.api.client.impl.ResourceApiClient
import com.valvilio.gap.ads.mission_remote.api.request.RemoteRequestData
import com.valvilio.gap.ads.mission_remote.storage.RemotePref
import com.valvilio.gap.ads.mission_remote.util.getFileName

class RemoteResourceClient(private val apiClient: IResourceApiClient = ResourceApiClient()) {

    fun fetchResource(
        url: String,
        force: Boolean,
        success: (String?) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        val fileName = url.getFileName()

        // No request is made for a URL without a file name, and the caller gets an
        // IllegalArgumentException.
        if (fileName == null) {
            RewardDebugLog.d("RemoteResourceClient", "Invalid URL [$url]")
            failure(IllegalArgumentException("Invalid URL [$url]"))
            return
        }

        val (lastModified, eTag) = getHeadersValue(fileName, force)
        fetchResource(
            RemoteRequestData(url, fileName, lastModified, eTag),
            success,
            failure
        )
    }

    private fun fetchResource(
        data: RemoteRequestData,
        success: (String?) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        apiClient.fetchResource(data, { res ->
            saveHeaders(data.file, res.header)
            // A success with a null body is reported as null, like a not-modified response.
            success(res.get())

        }, { res, err ->
            if (res != null && res.code == 304) {
                // A 304 counts as success with a null body, so callers keep their current copy.
                RewardDebugLog.d("RemoteResourceClient", "Resource [${data.file}] not modified")
                saveHeaders(data.file, res.header)
                success(null)
            } else {
                failure(err)
            }
        })
    }

    private fun getHeadersValue(filename: String, force: Boolean): Pair<String?, String?> {
        // force sends no stored values, so the server has no basis for a 304 and must return the
        // full body.
        return if (force) null to null
        else RemotePref.INSTANCE.let { it.getLastModified(filename) to it.getETag(filename) }
    }

    /**
     * Only headers present in the response overwrite stored values, so a missing header leaves the
     * earlier value in place.
     */
    fun saveHeaders(file: String, header: Header) {
        header["last-modified"]?.run {
            RemotePref.INSTANCE.setLastModified(file, this)
        }
        header["etag"]?.run {
            RemotePref.INSTANCE.setETag(file, this)
        }
    }
}
