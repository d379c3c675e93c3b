/*
 * Obtains, refreshes and cancels access tokens through an engine client, then uses a token for
 * easy ID, name and terms requests against the same domain. A Builder from newJapanIdBuilder or
 * newGlobalIdBuilder is validated in build(). The constructor then creates the engine client plus
 * one of the two member information clients, chosen by the token type. Each network call enqueues
 * a Volley request whose RequestFuture serves as both listeners, then blocks the caller with a
 * timeout. Token results become AuthResponse objects whose expiry is shortened by a margin, and
 * handleError turns engine errors with certain codes into AuthFailureError.
 */
package jp.co.valvilio.sdtd.user.auth;

import android.text.TextUtils;

import auto.parcelgson.gson.AutoParcelGsonTypeAdapterFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.GsonBuilder;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jp.co.valvilio.api.rae.engine.EngineClient;
import jp.co.valvilio.api.rae.engine.EngineException;
import jp.co.valvilio.api.rae.engine.TokenCancelRequest;
import jp.co.valvilio.api.rae.engine.model.GrantType;
import jp.co.valvilio.api.rae.engine.model.TokenParam;
import jp.co.valvilio.api.rae.engine.model.TokenResult;
import jp.co.valvilio.api.rae.globalmemberinformation.GlobalMemberInformationClient;
import jp.co.valvilio.api.rae.globalmemberinformation.RegisterTermsAndConditionsRequest;
import jp.co.valvilio.api.rae.idinformation.IdInformationClient;
import jp.co.valvilio.api.rae.idinformation.model.GetEncryptedEasyIdResult;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationClient;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationException;
import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;
import jp.co.valvilio.sdtd.user.internal.Logger;
import jp.co.valvilio.sdtd.user.member.NameInfo;
import jp.co.valvilio.sdtd.user.privacypolicy.PrivacyPolicy;

/**
 * Login using the Auth Engine (RAE).
 * This AuthProvider offers login for Japan ID, Global ID, and optionally registering
 * the user's agreement to the terms and conditions.
 */
@SuppressWarnings("unused")
public class AuthProviderRAE extends AuthProvider<TokenResult> {

    /**
     * Reports failures from fetchEasyId and fetchNameInfo, and which name lookup path runs.
     */
    private final Logger logger = new Logger(AuthProviderRAE.class.getSimpleName());

    /**
     * Each token type carries the grant type that login sends; JAPAN_ID uses the password grant.
     */
    public enum TokenType {
        @Deprecated
        GLOBAL_ID(GrantType.GLOBAL_ID),
        JAPAN_ID(GrantType.PASSWORD);

        private final GrantType grantType;

        TokenType(GrantType grantType) {
            this.grantType = grantType;
        }
    }

    /**
     * Only one of memberInfoClient and globalMemberInfoClient is set, chosen by tokenType in the
     * constructor. login and fetchNameInfo pick their path by checking which one is non-null.
     */
    private final MemberInformationClient memberInfoClient;
    private final GlobalMemberInformationClient globalMemberInfoClient;
    private final EngineClient engineClient;
    /**
     * Together with tokenType, this decides whether refreshToken is allowed.
     */
    private final boolean refreshable;
    private final boolean useExpiry;
    private final int expiryMarginSeconds;
    private final String description;
    private final String domain;
    /**
     * Copied from the builder and sent with both login and refresh requests.
     */
    private final Set<String> scopes;
    private String mallId;
    private String subjectId;
    private String serviceId;
    private final TokenType tokenType;
    private final boolean registerTerms;

    /**
     * Create a builder object to initialize and configure an AuthProviderRAE.
     *
     * @return Builder new Builder instance.
     */
    public static Builder newJapanIdBuilder() {
        Builder builder = new Builder();

        // Only tokenType is preset here; client credentials and scopes must still be supplied
        // before build() succeeds.
        builder.tokenType = TokenType.JAPAN_ID;

        return builder;
    }

    @Deprecated
    public static Builder newGlobalIdBuilder() {
        Builder builder = new Builder();

        builder.tokenType = TokenType.GLOBAL_ID;

        return builder;
    }

    /**
     * Builder for an AuthProviderRAE instance. To use it call the build() method after configuring
     * the various options.
     */
    public static class Builder {

        /**
         * Stays null unless one of the factory methods or the caller sets it, and build() rejects
         * null.
         */
        public TokenType tokenType = null;
        public Set<String> scopes;
        public String domain = "https://app.example";
        private String clientId;
        private String clientSecret;
        public String mallId;
        private String subjectId;
        private String serviceId;
        /**
         * Both default to on, so tokens get an expiry and refresh is allowed unless these are
         * changed.
         */
        public boolean useExpiry = true;
        private boolean refreshable = true;
        private boolean registerTerms = false;
        /**
         * Seconds subtracted from the server-given lifetime when expiresAt is computed.
         */
        private int expiryMarginSeconds = 60;

        /**
         * Set your client credentials required for the engine token. This is needed for any
         * Authorization Engine integration.
         *
         * @param clientId     Provide the Client-Id for this app
         * @param clientSecret Provide the Client-Secret for this app
         * @return this object (Needed to keep the "builder chain")
         */
        public final Builder withClientCredentials(String clientId, String clientSecret) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;

            return this;
        }

        /**
         * Complete the build() method using all the configuration options defined before.
         * Attempting to build with required parameters missing will cause an exception.
         *
         * @return AuthProviderRAE The final AuthProviderRAE object using the previously defined
         * settings/options
         */
        public final AuthProviderRAE build() {
            // The checks run in this order and the first missing value stops the build.
            // TextUtils.isEmpty rejects both null and empty strings, while an empty scope set is
            // accepted.
            if (TextUtils.isEmpty(domain)) {
                throw new IllegalArgumentException("Domain not set");
            }
            if (TextUtils.isEmpty(clientId)) {
                throw new IllegalArgumentException("Client-Id not set");
            }
            if (TextUtils.isEmpty(clientSecret)) {
                throw new IllegalArgumentException("Client-Secret not set");
            }
            if (tokenType == null) {
                throw new IllegalArgumentException("Tokentype not set");
            }
            if (scopes == null) {
                throw new IllegalArgumentException("Scope not set");
            }
            return new AuthProviderRAE(this);
        }

    }

    private AuthProviderRAE(Builder builder) {

        // The engine client is built for every token type because login, refresh and cancel all go
        // through it.
        EngineClient.Builder engineBuilder = EngineClient.builder();
        engineBuilder.clientId = builder.clientId;
        engineBuilder.clientSecret = builder.clientSecret;
        engineBuilder.domain = builder.domain;
        engineClient = engineBuilder.build();

        // Global tokens use the global member client, which also takes the mall ID; every other
        // type uses the plain member client.
        if (builder.tokenType == TokenType.GLOBAL_ID) {
            memberInfoClient = null;

            GlobalMemberInformationClient.Builder globalBuilder =
                GlobalMemberInformationClient.builder();
            globalBuilder.domain = builder.domain;
            globalBuilder.mallId = builder.mallId;

            globalMemberInfoClient = globalBuilder.build();
        } else {
            MemberInformationClient.Builder clientBuilder =
                MemberInformationClient.newBuilder();
            clientBuilder.domain = builder.domain;

            memberInfoClient = clientBuilder.build();

            globalMemberInfoClient = null;
        }

        domain = builder.domain;
        // Scopes are copied, so later changes to the builder's set do not reach this instance.
        scopes = new HashSet<>(builder.scopes);
        mallId = builder.mallId;
        subjectId = builder.subjectId;
        serviceId = builder.serviceId;
        tokenType = builder.tokenType;
        registerTerms = builder.registerTerms;

        refreshable = builder.refreshable;
        useExpiry = builder.useExpiry;
        expiryMarginSeconds = builder.expiryMarginSeconds;

        // The description lists the client ID, mall ID, service ID and scopes, but not the client
        // secret.
        description = "domain=" + builder.domain
            + ";clientid=" + builder.clientId
            + ";mallid=" + builder.mallId
            + ";serviceid=" + builder.serviceId
            + ";scopes=" + AuthUtils.join(builder.scopes);
    }

	@Override
	public final String describe() {
		return description;
	}

	@Override
	public final AuthResponse refreshToken(RequestQueue queue, TokenResult token)
		throws VolleyError, UnsupportedOperationException {
		return refreshFromResult(queue, token);
	}
	
	/**
	 * Refresh is refused before any request for global tokens or when refreshable is off. That
	 * UnsupportedOperationException is thrown outside the try, so it reaches the caller unwrapped.
	 */
	private AuthResponse refreshFromResult(RequestQueue queue, TokenResult token)
			throws VolleyError, UnsupportedOperationException {
		if (tokenType == TokenType.GLOBAL_ID || !refreshable) {
			throw new UnsupportedOperationException(getClass() + ".refreshToken() not supported");
		}

		try {
			// Sends the stored refresh token with the same scopes as the original login.
			TokenParam refreshParam = TokenParam.createBuilder()
					.setGrantType(GrantType.REFRESH_TOKEN)
					.setRefreshToken(token.getRefreshToken())
					.setScopes(scopes)
					.build();

			RequestFuture<TokenResult> future =
					RequestFuture.newFuture();

			// The request blocks for up to 10 seconds, as in login. The new result goes through
			// toAuthResponse, so its expiry is recomputed from its own lifetime.
			queue.add(engineClient.tokenRequest(refreshParam, future, future)
					.setTag("user__ignoreAuthRequest"));

			TokenResult result = future.get(10, TimeUnit.SECONDS);
			return toAuthResponse(result);
		} catch (Exception e) {
			handleError(e);
			return null;
		}
	}

    @Override
    public final AuthResponse login(RequestQueue queue, String email, String password)
        throws VolleyError {

        try {
            // The grant type comes from tokenType, and the current privacy policy version is sent
            // along with the credentials.
            TokenParam param = TokenParam.createBuilder()
                .setGrantType(tokenType.grantType)
                .setUsername(email)
                .setPassword(password)
                .setScopes(scopes)
                .setMallId(mallId)
                // subjectId has no token parameter: the engine takes none.
                .setServiceId(serviceId)
                .setPrivacyPolicyVersion(PrivacyPolicy.getPrivacyPolicyVersion())
                .build();

            RequestFuture<TokenResult> future =
                RequestFuture.newFuture();

            queue.add(engineClient.tokenRequest(param, future, future)
                .setTag("user__ignoreAuthRequest"));

            // Blocks for up to 10 seconds; an engine rejection arrives as an ExecutionException
            // that handleError unwraps.
            TokenResult result = future.get(10, TimeUnit.SECONDS);

            if (globalMemberInfoClient != null) {
                // Terms are registered only for a global login the engine marks as first time, and
                // only when registerTerms is on. The new access token is first set on the shared
                // global client.
                if (result.isFirstTime() && registerTerms) {
                    RequestFuture<Object> regFuture = RequestFuture.newFuture();
                    globalMemberInfoClient.accessToken = result.getAccessToken();
                    queue.add(
                        new RegisterTermsAndConditionsRequest(globalMemberInfoClient, regFuture,
                            regFuture
                    ).setTag("user__ignoreAuthRequest"));

                    // The registration is awaited, so if it fails or times out the whole login
                    // fails even though a token was already issued.
                    regFuture.get(10, TimeUnit.SECONDS);
                }
            }

            return toAuthResponse(result);
        } catch (Exception e) {
            handleError(e);
            return null;
        }
    }

    @Override
    public final String serializeToken(TokenResult token) {
        // Both directions build Gson with the same adapter factory, so deserializeToken reads back
        // JSON written here with the same type handling.
        return new GsonBuilder()
            .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
            .create()
            .toJson(token);
    }

    @Override
    public final TokenResult deserializeToken(String serializedToken) {
        return new GsonBuilder()
            .registerTypeAdapterFactory(new AutoParcelGsonTypeAdapterFactory())
            .create()
            .fromJson(serializedToken, TokenResult.class);
    }

    @Override
    public final void cancelToken(RequestQueue queue, String token)
            throws VolleyError, UnsupportedOperationException  {
        try {
            RequestFuture<Void> future =
                    RequestFuture.newFuture();

            // Cancels the raw access token string, not the TokenResult. Success returns nothing,
            // and any failure goes through handleError.
            queue.add(new TokenCancelRequest(engineClient, token, future, future)
                    .setTag("user__ignoreAuthRequest"));

            future.get(10, TimeUnit.SECONDS);
        }
        catch (Exception e) {
        handleError(e);
        }

    }

    @Override
    protected final void handleError(Exception e) throws VolleyError {
        // The future's ExecutionException is unwrapped first so engine errors can be recognised by
        // type; a cause that is an Error stays wrapped.
        if (e instanceof ExecutionException && e.getCause() instanceof Exception) {
            e = (Exception) e.getCause();
        }

        // For example, an ExecutionException wrapping an EngineException with code invalid_grant
        // becomes an AuthFailureError, whatever its message.
        if (e instanceof EngineException) {
            EngineException ee = (EngineException) e;

            // invalid_request and invalid_client map to AuthFailureError only with these exact
            // messages; any other engine code or message is rethrown as is.
            if ("invalid_request".equals(ee.code)
                && "required parameter is wrong".equals(ee.getMessage())) {
                throw new AuthFailureError(ee.getMessage(), ee);
            }

            if ("invalid_grant".equals(ee.code)) {
                throw new AuthFailureError(ee.getMessage(), ee);
            }

            if ("invalid_client".equals(ee.code)
                && "client has no permission to publish token".equals(ee.getMessage())) {
                throw new AuthFailureError(ee.getMessage(), ee);
            }

            // other errors
            throw ee;
        }



        // Anything else follows the base rules: timeouts become TimeoutError, VolleyErrors are
        // rethrown, and other exceptions are wrapped.
        super.handleError(e);
    }

    private AuthResponse toAuthResponse(TokenResult tokenResult) {
        // The access token becomes the header value, and the full TokenResult becomes the token,
        // which is the type refreshToken and serializeToken take. With expiresIn 3600 and a margin
        // of 60, expiresAt is now plus 3,540,000 ms, and 1000L keeps the product in long
        // arithmetic. With expiry off, expiresAt stays 0.
        long expiresAt = 0;
        if (useExpiry) {
            expiresAt = System.currentTimeMillis()
                + ((tokenResult.getExpiresIn() - expiryMarginSeconds) * 1000L);
        }
        return new AuthResponse(
            tokenResult.getAccessToken(),
            expiresAt,
            tokenResult
        );
    }

    // Supplementary APIs

    @Override
    public final String fetchEasyId(RequestQueue queue, String token)
        throws RuntimeException {

        // Bad arguments throw at once; request failures below are logged and yield null.
        if (queue == null) {
            throw new IllegalArgumentException("RequestQueue is null");
        }

        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("Token is empty");
        }

        RequestFuture<GetEncryptedEasyIdResult> future =
            RequestFuture.newFuture();

        IdInformationClient.Builder idBuilder =
            IdInformationClient.newBuilder();
        idBuilder.accessToken = token;
        idBuilder.domain = domain;

        IdInformationClient idInformationClient = idBuilder.build();

        // The future serves as both listeners, and get() blocks for up to 10 seconds. If the wait
        // is interrupted, the interrupt flag is restored.
        queue.add(idInformationClient.getEncryptedEasyId(future, future));
        try {
            GetEncryptedEasyIdResult result = future.get(10, TimeUnit.SECONDS);
            return result.getEasyId();
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            logger.log(6, "Could not retrieve tracking identifier", e);
        }
        return null;
    }

    public final NameInfo fetchNameInfo(RequestQueue queue, String token) {
        try {
            // A non-null member client means a Japan ID provider; otherwise the global client is
            // used. Each path sets the access token on its shared client before queuing the name
            // request, then waits up to 60 seconds.
            if (memberInfoClient != null) {
                logger.log(3, "Getting JID name info");
                RequestFuture<GetNameResult> future = RequestFuture.newFuture();

                memberInfoClient.accessToken = token;
                queue.add(memberInfoClient.createNameRequest(future, future)
                    .setTag("user__ignoreAuthRequest"));

                GetNameResult name = future.get(60, TimeUnit.SECONDS);
                return new NameInfo(name.getFirstName(), name.getLastName());
            } else {
                logger.log(3, "Getting GID name info");
                RequestFuture<jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult>
                    future = RequestFuture.newFuture();

                globalMemberInfoClient.accessToken = token;
                queue.add(globalMemberInfoClient.createGetNameRequest(future, future)
                    .setTag("user__ignoreAuthRequest"));

                jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult name =
                    future.get(60, TimeUnit.SECONDS);
                return new NameInfo(name.getFirstName(), name.getLastName());
            }
        } catch (InterruptedException | TimeoutException | ExecutionException e) {
            // A member information error with code system_error is logged as no profile rather
            // than as a failure. Every failure path returns null instead of throwing.
            if (e.getCause() instanceof MemberInformationException
                && ((MemberInformationException) e.getCause()).code.equals("system_error")) {
                logger.log(4, "No profile available");
            } else {
                logger.log(6, "Could not retrieve name info", e);
            }
        }
        return null;
    }
}
