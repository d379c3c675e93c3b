package com.valvilio.tech.mobile.push.api;

import com.valvilio.tech.mobile.push.model.FilterType;

import java.util.Map;

/**
 * UpdateDenyType action request for PNP API. This can be executed by
 * {@link PnpClient#execute(PnpBaseRequest)}.
 */
public class SetDenyTypeRequest extends PnpBaseRequest {

    /**
     * Set parameters by the given client and filter types.
     *
     * @param client       Client holding various information for the PNP API.
     * @param filterTypeJSON Acceptable/Denial tags.
     */
    public SetDenyTypeRequest(PnpClient client, Map<String, FilterType> filterTypeJSON) {
        // The same as super(client); POST is only spelled out here.
        super("POST", client);

        addPathSegment("engine/api/PNPAndroid/UpdateDenyType/20160301");
        // The whole map goes as one form field, for example "a=1&b=0"; form encoding then escapes
        // the '=' and '&'.
        addFormParam("pushtype", RequestUtils.toQueryString(filterTypeJSON));
        if (client.userId != null) {
            addFormParam("userid", client.userId);
        }
    }

}
