package unnamed

/**
 * Reads the device's push profile (its deny types) with a GET.
 */
class UserProfileRequest(api: ApiClient2) : ApiRequestBuilder("GET", api) {
    init {
        if (api.clientType == "rae") {
            addPathSegment("engine/api/PNPAndroid/CheckDenyType/20160301")
        } else {
            addPathSegment("pnp/${api.memberType.type}/check-denytype-android/api/denytype/android")
        }
        api.userId?.let { addQueryParameter("userid", it) }
    }
}
