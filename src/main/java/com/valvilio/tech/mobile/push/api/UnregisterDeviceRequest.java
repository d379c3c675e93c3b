package com.valvilio.tech.mobile.push.api;

/**
 * UnregisterDevice action request for PNP API. This can be executed by {@link PnpClient#execute(PnpBaseRequest)}.
 */
public class UnregisterDeviceRequest extends PnpBaseRequest {

    /**
     * Set parameters by the given client.
     */
    public UnregisterDeviceRequest(PnpClient client) {
        super(client);

        // Sends only the base credentials and never userid, unlike the other device requests.
        addPathSegment("engine/api/PNPAndroid/UnregisterDevice/20160301");
    }
}
