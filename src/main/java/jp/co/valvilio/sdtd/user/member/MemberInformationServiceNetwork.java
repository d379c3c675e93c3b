/*
 * Looks up the logged-in user's first and last name by asking a fixed list of back-end modules in
 * turn, the Japan member-information client first and the global one second. Each module gets an
 * auth result from the login service for its own internal id and sets that result's cookie header
 * on its client as the access token. It then queues a Volley request on the shared queue and
 * blocks on a future for up to 60 seconds. A module returns null to hand over to the next one, and
 * any error it throws ends the lookup at once.
 */
package jp.co.valvilio.sdtd.user.member;

import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.globalmemberinformation.GlobalMemberInformationClient;
import jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationClient;
import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.BlockingOperationOnMainThreadException;
import jp.co.valvilio.sdtd.user.LoginService;
import jp.co.valvilio.sdtd.user.NotLoggedInException;
import jp.co.valvilio.sdtd.user.internal.Logger;

@Deprecated
class MemberInformationServiceNetwork implements MemberInformationService {
    private static final Logger log = new Logger("MemberInformationServiceNetwork");
    private final RequestQueue requestQueue;
    private final LoginService loginService;
    private final String clientId;

    /**
     * Contract for one back end: return a NameInfo on success, return null to let the next module
     * in apis be tried, or throw to abort the whole lookup.
     */
    interface MemberApi {
        NameInfo getNameInfo() throws AuthException, VolleyError;
    }

    /**
     * Modules are tried in the order they appear in this list.
     */
    private final List<MemberApi> apis;

    public MemberInformationServiceNetwork(
            RequestQueue requestQueue,
            LoginService loginService,
            String clientId) {
        this.requestQueue = requestQueue;
        this.loginService = loginService;
        this.clientId = clientId;

        // The list is built after the three fields are set because the inner modules' constructors
        // read clientId when they build their clients.
        apis = new ArrayList<>();
        apis.add(new MemberApiJapan("user__internal_jid"));
        apis.add(new MemberApiGlobal("user__internal_gid"));
    }

    @Override
    public final NameInfo getNameInfo() throws VolleyError, AuthException, BlockingOperationOnMainThreadException {
        // This check runs before any auth or network work, so a logged-out user gets
        // NotLoggedInException rather than a failed request.
        if (!loginService.isLoggedIn()) {
            throw new NotLoggedInException();
        }
        log.log(Log.DEBUG, "#getNameInfo()");

        // The first non-null result wins; a module that throws stops the loop, and later modules
        // are not tried.
        for (MemberApi api : apis) {
            final NameInfo info = api.getNameInfo();
            if (info != null) {
                return info;
            }
        }
        // Reached only when every module returned null.
        throw new VolleyError("Unable to retrieve name info from any of the configured API modules");
    }

    class MemberApiGlobal implements MemberApi {
        private final String internalUserId;
        private final GlobalMemberInformationClient client;

        private MemberApiGlobal(String internalUserId) {
            this.internalUserId = internalUserId;
            GlobalMemberInformationClient.Builder builder = GlobalMemberInformationClient.builder();
            // Both modules use clientId as the API domain; the mall id here is a fixed value.
            builder.domain = clientId;
            builder.mallId = "sg";
            client = builder.build();
        }

        @Override
        public final NameInfo getNameInfo() throws AuthException, VolleyError, BlockingOperationOnMainThreadException {
            // The cookie header of the auth result for this module's internal id serves as the
            // access token.
            final String accessToken = loginService.authRequest(internalUserId).getCookieHeader();
            log.log(Log.DEBUG, "Getting GID name info");

            final RequestFuture<GetNameResult> future = RequestFuture.newFuture();
            // The token is stored on this module's client before the request is created, so the
            // new request is built with it.
            client.accessToken = accessToken;
            // The future serves as both success listener and error listener, so it either
            // completes with the result or fails with the Volley error.
            final BaseRequest<GetNameResult> request = client
                    .createGetNameRequest(future, future)
                    .withTag("user__ignoreAuthRequest");
            requestQueue.add(request);
            try {
                // Blocks the calling thread until the response arrives or 60 seconds pass.
                final GetNameResult result = future.get(60, TimeUnit.SECONDS);
                return new NameInfo(result.getFirstName(), result.getLastName());
            } catch (ExecutionException e) {
                log.log(Log.ERROR, "Request failed", e.getCause());
                throw ((VolleyError) e.getCause());
            } catch (InterruptedException e) {
                log.log(Log.ERROR, "Request cancelled");
                throw new VolleyError(e);
            } catch (TimeoutException e) {
                log.log(Log.ERROR, "Request timed out");
                throw new TimeoutError();
            }
        }
    }

    class MemberApiJapan implements MemberApi {
        private final String internalUserId;
        private final MemberInformationClient client;

        private MemberApiJapan(String internalUserId) {
            this.internalUserId = internalUserId;
            MemberInformationClient.Builder builder = MemberInformationClient.newBuilder();
            builder.domain = clientId;
            client = builder.build();
        }

        @Override
        public final NameInfo getNameInfo() throws AuthException, VolleyError, UnsupportedOperationException {
            final String accessToken = loginService.authRequest(internalUserId).getCookieHeader();
            log.log(Log.DEBUG, "Getting JID name info");

            final RequestFuture<jp.co.valvilio.api.rae.memberinformation.model.GetNameResult>
                    future = RequestFuture.newFuture();
            client.accessToken = accessToken;
            final BaseRequest<jp.co.valvilio.api.rae.memberinformation.model.GetNameResult> request =
                    client.createNameRequest(future, future)
                            .withTag("user__ignoreAuthRequest");
            requestQueue.add(request);
            try {
                // Expect a result within 60 seconds
                final jp.co.valvilio.api.rae.memberinformation.model.GetNameResult result
                        = future.get(60, TimeUnit.SECONDS);
                return new NameInfo(result.getFirstName(), result.getLastName());
            } catch (ExecutionException e) {
                // A MemberInformationException whose code is system_error means the user has no
                // JID profile, so null is returned and getNameInfo falls through to the global
                // module.
                VolleyError cause = ((VolleyError) e.getCause());
                if (cause instanceof jp.co.valvilio.api.rae.memberinformation.MemberInformationException) {
                    jp.co.valvilio.api.rae.memberinformation.MemberInformationException memberException =
                            ((jp.co.valvilio.api.rae.memberinformation.MemberInformationException) cause);
                    if (memberException.code.equals("system_error")) {
                        log.log(Log.DEBUG, "No JID profile available");
                        return null;
                    }
                }
                log.log(Log.ERROR, "Request failed", e.getCause());
                // Any other failure is rethrown, which ends the lookup without trying the global
                // module.
                throw cause;
            } catch (InterruptedException e) {
                log.log(Log.ERROR, "Request cancelled");
                throw new VolleyError(e);
            } catch (TimeoutException e) {
                log.log(Log.ERROR, "Request timed out");
                throw new TimeoutError();
            }
        }
    }
}
