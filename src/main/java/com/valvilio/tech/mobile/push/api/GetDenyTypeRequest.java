package com.valvilio.tech.mobile.push.api;

/**
 * CheckDenyType action request for PNP API. This can be executed by
 * {@link PnpClient#execute(PnpBaseRequest)}.
 */
public class GetDenyTypeRequest extends PnpBaseRequest {

    /**
     * Set parameters by the given client.
     */
    public GetDenyTypeRequest(PnpClient client) {
        super(client);

        addPathSegment("engine/api/PNPAndroid/CheckDenyType/20160301");

        // userid is sent only when set; otherwise the form holds just the credentials added by the
        // base constructor.
        if (client.userId != null) {
            addFormParam("userid", client.userId);
        }
    }
}
