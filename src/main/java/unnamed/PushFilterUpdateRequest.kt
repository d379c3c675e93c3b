/*
 * Builds a POST request that sends push filter settings, with the path chosen by client type.
 */
package unnamed

class PushFilterUpdateRequest(api: ApiClient2, pushFilter: Map<String, AccessDecision>) : ApiRequestBuilder("POST", api) {
    init {
        // Client type "rae" uses a fixed engine path. Any other client type builds the path from
        // the member type.
        if (api.clientType == "rae") {
            this.addPathSegment("engine/api/PNPAndroid/UpdateDenyType/20160301")
        } else {
            this.addPathSegment("pnp/" + api.memberType.type + "/update-denytype-android/api/denytype/android")
        }
        addFormField("pushtype", PnpResponseHelper.buildQueryString(pushFilter))
        // The userid field is added only when a user id is present.
        if (api.userId != null) {
            addFormField("userid", api.userId)
        }
    }
}
