/*
 * Builds the device-registration request. Its path depends on the client type, and user id,
 * options and previous device id are added as form fields only when non-null.
 */
package unnamed

class RegisterDeviceRequest(
    api: ApiClient2,
    param: RegisterDeviceParam
) : ApiRequestBuilder(api) {

    init {
        when (api.clientType) {
            "rae" -> {
                addPathSegment("engine/api/PNPAndroid/RegisterDevice/20160301")
            }
            else -> {
                addPathSegment("pnp/${api.memberType.type}/register-android/api/register/android")
            }
        }

        api.userId?.let { addFormField("userid", it) }
        param.options?.let { addFormField("opts", it) }
        param.previousDeviceId?.let { addFormField("previousDeviceId", it) }
    }
}
