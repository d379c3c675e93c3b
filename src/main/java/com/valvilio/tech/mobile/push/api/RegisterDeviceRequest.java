package com.valvilio.tech.mobile.push.api;

import com.valvilio.tech.mobile.push.model.RegisterDeviceParam;

/**
 * RegisterDevice action request for PNP API. This can be executed by {@link PnpClient#execute(PnpBaseRequest)}
 */
public class RegisterDeviceRequest extends PnpBaseRequest {

    /**
     * Set parameters from the given client and {@link RegisterDeviceParam}.
     */
    public RegisterDeviceRequest(PnpClient client, RegisterDeviceParam param) {
        // The single-argument constructor means POST, so all fields below go into the form body.
        super(client);

        addPathSegment("engine/api/PNPAndroid/RegisterDevice/20160301");
        // Each optional field is added only when non-null, since addFormParam would otherwise send
        // the text "null".
        if (client.userId != null) {
            addFormParam("userid", client.userId);
        }
        if (param.deviceName != null) {
            addFormParam("deviceName", param.deviceName);
        }
        if (param.opts != null) {
            addFormParam("opts", param.opts);
        }
        if (param.previousDeviceId != null) {
            addFormParam("previousDeviceId", param.previousDeviceId);
        }
    }

}
