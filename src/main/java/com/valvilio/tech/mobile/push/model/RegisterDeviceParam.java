package com.valvilio.tech.mobile.push.model;

/**
 * Device fields of a PNP RegisterDevice call. Null fields are left out of the request.
 */
public final class RegisterDeviceParam {

    public final String deviceName;
    /**
     * Delivery options (the target JSON built by PushDeviceTarget), sent as "opts".
     */
    public final String opts;
    /**
     * Hashed id of the token registered before, so PNP can replace that registration.
     */
    public final String previousDeviceId;

    public RegisterDeviceParam(String deviceName, String opts, String previousDeviceId) {
        this.deviceName = deviceName;
        this.opts = opts;
        this.previousDeviceId = previousDeviceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String deviceName;
        public String target;
        public String oldDeviceId;

        Builder() {
        }
    }
}
