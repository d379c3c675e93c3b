package jp.co.valvilio.sdtd.user.member;

import com.android.volley.RequestQueue;

import jp.co.valvilio.sdtd.user.LoginService;

/**
 * Utilities for working with the Member Information API.
 * @deprecated This service has been deprecated.
 */
@Deprecated
public class MemberUtils {
    /**
     * Create a new {@link MemberInformationService}.
     *
     * @param requestQueue {@link RequestQueue}
     * @param loginService {@link LoginService}
     * @return {@link MemberInformationService}
     * @deprecated This service has been deprecated.
     */
    public static MemberInformationService create(
            RequestQueue requestQueue , LoginService loginService, String clientId) {
        // Each call builds a new network-backed service. clientId becomes the domain of both
        // underlying API clients.
        return new MemberInformationServiceNetwork(
                requestQueue,
                loginService,
                clientId);
    }
}
