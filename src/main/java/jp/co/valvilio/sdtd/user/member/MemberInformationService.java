package jp.co.valvilio.sdtd.user.member;

import com.android.volley.VolleyError;

import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;

/**
 * Interface for the Member Information service.
 *
 * @deprecated This service has been deprecated.
 */
@Deprecated
public interface MemberInformationService {
    /**
     * This API allows you to retrieve the first name and last name of a user.
     *
     * @return {@link NameInfo}
     * @throws AuthException
     * @throws VolleyError
     */
    NameInfo getNameInfo() throws VolleyError, AuthException, BlockingOperationOnMainThreadException;
}
