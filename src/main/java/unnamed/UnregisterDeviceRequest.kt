/*
 * Builds the unregister-device request, choosing its API path from the client type and, otherwise,
 * the member type.
 */
package unnamed

class UnregisterDeviceRequest(api: ApiClient2)
    : ApiRequestBuilder(api) {

    init {
        if (api.clientType == "rae") {
            addPathSegment("engine/api/PNPAndroid/UnregisterDevice/20160301")
        } else {
            addPathSegment("pnp/${api.memberType.type}/unregister-android/api/unregister/android")
        }
    }
}
