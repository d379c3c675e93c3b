/*
 * Builds the app's OkHttp clients and their disk caches for dependency injection: an API client
 * that rewrites requests and may send a token, a client that only sets the User-Agent and does not
 * follow redirects, a client that sends an OAuth2 Authorization header, and a plain image client.
 * The two token-bearing clients subscribe to a Session stream and copy its token into the shared
 * volatile token field. Their interceptors read that field on every request, so requests carry no
 * credentials until the stream has emitted a session.
 */
package com.valvilio.room.services.inject;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.annimon.stream.Stream;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.Session;
import com.valvilio.room.settings.debug.DebugSettingRepository;
import com.valvilio.room.settings.debug.data.ProxySelection;
import com.valvilio.room.utils.StringUtils;
import com.valvilio.room.utils.conf.EnvironmentUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Version;

import timber.log.Timber;

public class OkHttpModule {

    private final int bufferSize = 1024 * 1024;  // 1M

    /**
     * Latest session token, written by the subscriptions made in createOkHttpClient and
     * createRaeClient and read by both token interceptors. It is volatile because it is written
     * from the session stream's thread and read on OkHttp's call threads; null means no token
     * header is added.
     */
    private volatile String token = null;

    /**
     * Each call subscribes once more to the session stream, and that subscription keeps updating
     * token while the stream emits. Completion or an error resets the token to null.
     */
    final OkHttpClient createOkHttpClient(List<Interceptor> interceptors,
                                    List<Interceptor> networkInterceptors,
                                    Cache cache,
                                    final String userAgent,
                                    Observable<Session> observable,
                                    DebugSettingRepository debugSettingRepository,
                                    final SSOManager ssoManager) {

        // Keep the token in sync with the session stream
        observable.doOnNext((io.reactivex.functions.Consumer<Session>) this::setTokenFromSessionAsync)
            .doOnComplete(this::clearTokenOnComplete)
            .doOnTerminate(this::clearToken)
            .subscribe();

        // Each client gets its own Dispatcher, so this client's concurrency limits and thread pool
        // are not shared with the other clients built here.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.executorService();

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // A debug proxy is applied only when a selection exists and its url is not blank. The
        // selection's type value is passed as the port, and the host is left unresolved until a
        // connection is made.
        ProxySelection proxySelection = debugSettingRepository.getSelectedProxy();
        if ( proxySelection != null && !StringUtils.isBlank(proxySelection.url) ) {
            client.proxy(new Proxy(Proxy.Type.HTTP,
                InetSocketAddress.createUnresolved(proxySelection.url, proxySelection.type)));
        }
        // Connect and write time out after 20 seconds; the read timeout is not set and keeps the
        // builder's default.
        client.connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .dispatcher(dispatcher);
        // Added before the injected interceptors, and application interceptors run in insertion
        // order, so those interceptors already see the rewritten URL, body, method and headers.
        client.addInterceptor(chain -> addDefaultParameters(userAgent, ssoManager, chain));

        EnvironmentUtils.isStagingEnabled();

        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            client.addNetworkInterceptor(interceptor);
        }

        // A null cache leaves the client without HTTP response caching.
        if (cache != null) {
            client.cache(cache);
        }

        return client.build();
    }

    /**
     * Builds a client that only replaces the User-Agent before the injected interceptors run, with
     * no cache and no token. With both redirect flags off, a 3xx response is returned to the
     * caller instead of being followed.
     */
    static OkHttpClient createGeneralClient(List<Interceptor> interceptors,
                                    List<Interceptor> networkInterceptors,
                                    String userAgent,
                                    DebugSettingRepository debugSettingRepository) {

        Dispatcher dispatcher = new Dispatcher();
        dispatcher.executorService();

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        ProxySelection proxySelection = debugSettingRepository.getSelectedProxy();
        if ( proxySelection != null && !StringUtils.isBlank(proxySelection.url) ) {
            client.proxy(new Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(proxySelection.url, proxySelection.type)));

        }
        client.connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .dispatcher(dispatcher);
        client.addInterceptor(chain -> addUserAgentHeader(userAgent, chain));

        EnvironmentUtils.isStagingEnabled();

        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            client.addNetworkInterceptor(interceptor);
        }

        client.followSslRedirects(false);
        client.followRedirects(false);

        return client.build();
    }

    /**
     * Builds a client with no proxy and no User-Agent rewrite that sends the token as an
     * Authorization header. If it is built from the same module instance as createOkHttpClient,
     * both subscriptions write one token field, so whichever stream emitted last decides the token
     * both clients send.
     */
    final OkHttpClient createRaeClient(List<Interceptor> interceptors,
                                 Cache cache,
                                 List<Interceptor> networkInterceptors,
                                 Observable<Session> observable) {

        // Keep the token in sync with the session stream
        observable.doOnNext((io.reactivex.functions.Consumer<Session>) this::setTokenFromSession)
            .doOnComplete(this::clearTokenOnComplete)
            .doOnTerminate(this::clearToken)
            .subscribe();

        Dispatcher dispatcher = new Dispatcher();
        dispatcher.executorService();

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .dispatcher(dispatcher);
        client.addInterceptor(this::addAuthorizationHeader);

        EnvironmentUtils.isStagingEnabled();

        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            client.addNetworkInterceptor(interceptor);
        }

        if (cache != null) {
            client.cache(cache);
        }

        return client.build();
    }

    /**
     * Builds the image client with only the optional debug proxy and cache, no interceptors, and
     * the builder's default timeouts and dispatcher.
     */
    static OkHttpClient createPicassoClient(Cache cache, DebugSettingRepository debugSettingRepository) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        ProxySelection proxySelection = debugSettingRepository.getSelectedProxy();
        if ( proxySelection != null && !StringUtils.isBlank(proxySelection.url) ) {
            client.proxy(new Proxy(Proxy.Type.HTTP,
                InetSocketAddress.createUnresolved(proxySelection.url, proxySelection.type)));
        }
        if (cache != null) {
            client.cache(cache);
        }

        EnvironmentUtils.isStagingEnabled();

        return client.build();
    }

    /**
     * Example: a DELETE with no body becomes an empty form, gains _method=delete and turns into
     * POST; the POST-form branch then appends device, os, os_version and version, so the server
     * receives a POST with five form fields. A GET instead gets those four values as query
     * parameters.
     */
    private Response addDefaultParameters(String userAgent, SSOManager ssoManager, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl httpUrl = request.url();
        String method = request.method();
        RequestBody body = request.body();
        // The empty form lets a body-less DELETE take the form route below.
        if ("DELETE".equals(method) && body == null) {
            body = new okhttp3.FormBody.Builder().build();
        }

        // Form bodies of PUT/DELETE are sent as POST with a "_method" field
        if ("PUT".equals(method) || "DELETE".equals(method)) {
            // copyFormBody rebuilds the fields because a built FormBody cannot be extended. PUT
            // and DELETE requests whose bodies are not forms keep their method at this point.
            if (body instanceof okhttp3.FormBody) {
                body = copyFormBody((okhttp3.FormBody) body)
                        .add("_method", method.toLowerCase())
                        .build();
                method = "POST";
            }
        }

        // newMethod is the verb actually sent; it differs from method only in the PUT branch
        // below, which keeps the body but sends POST.
        String newMethod = method;
        String methodOverride = null;

        // addQueryParameter appends rather than replaces, so a URL that already has one of these
        // names ends up with both values. Iterating a HashMap leaves the parameter order
        // unspecified.
        if ("GET".equals(method)) {
            HttpUrl.Builder builder = httpUrl.newBuilder();

            Stream.of(defaultParameters())
                    .forEach(entry -> addQueryEntry(builder, entry));

            httpUrl = builder.build();
        } else if ("POST".equals(method) && body instanceof okhttp3.FormBody) {
            // Defaults are appended after the existing fields, including any _method field added
            // above.
            okhttp3.FormBody.Builder builder = copyFormBody((okhttp3.FormBody) body);

            Stream.of(defaultParameters())
                    .forEach(entry -> addFormEntry(builder, entry));

            body = builder.build();
        } else if ("POST".equals(method) && body instanceof okhttp3.MultipartBody) {
            // Multipart bodies are left intact; the defaults go into the query string through the
            // HttpUrl.Builder overload of addFormEntry.
            HttpUrl.Builder builder = httpUrl.newBuilder();

            Stream.of(defaultParameters())
                    .forEach(entry -> addFormEntry(builder, entry));

            httpUrl = builder.build();
        } else if ("PUT".equals(method) && body instanceof okhttp3.RequestBody) {
            // Other PUT bodies are sent as POST with a method override header
            newMethod = "POST";
            methodOverride = "PUT";
        } else {
            // Reached by, for example, a PUT with no body, a DELETE or POST with a JSON body, or a
            // PATCH; the request still proceeds, only without the default parameters.
            Timber.tag("OkHttp3")
                    .e("Could not add default parameters to request %s %s for body type %s",
                            method,
                            httpUrl.toString(),
                            body == null ? "null" : body.getClass().getSimpleName()
                            );
        }
        // The User-Agent is replaced on every request, whichever branch ran above.
        Request.Builder requestBuilder = request.newBuilder()
                .removeHeader("User-Agent")
                .header("User-Agent", userAgent).url(httpUrl);
        // Set only by the PUT branch, which sends POST while keeping the original body.
        if (methodOverride != null) {
            requestBuilder.header("X-HTTP-Method-Override", methodOverride);
        }
        // The token is sent only when the login check passes and a token is cached; either
        // one alone is not enough.
        String currentToken = this.token;
        if (ssoManager.isLoggedIn() && currentToken != null) {
            requestBuilder.header("token", currentToken);
        }
        // Applies newMethod together with the possibly rebuilt body, so the method, URL and body
        // changes above take effect together.
        requestBuilder.method(newMethod, body);

        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }

    /**
     * Copies the request unchanged except for the User-Agent header.
     */
    private static Response addUserAgentHeader(String userAgent, Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        Request.Builder requestBuilder = request.newBuilder()
                .removeHeader("User-Agent")
                .header("User-Agent", userAgent).url(url).method(method, body);

        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }

    /**
     * Adds the Authorization header whenever a token is cached, with no login check, unlike
     * addDefaultParameters.
     */
    private Response addAuthorizationHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();

        // Any non-GET request without content gets an empty JSON object as its body. For example,
        // a body-less DELETE is sent with {} as application/json; a body of unknown length (-1) is
        // kept as it is.
        if (!"GET".equals(method) && (body == null || body.contentLength() == 0)) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
        }

        Request.Builder builder = request.newBuilder();
        String currentToken = this.token;
        // The token is read once into a local variable, so the null check and the header use the
        // same value even if the stream updates it meanwhile.
        if (currentToken != null) {
            builder.header("Authorization", "OAuth2 " + currentToken);
        }
        Request newRequest = builder.url(url).method(method, body).build();
        return chain.proceed(newRequest);
    }

    /**
     * Used by createRaeClient's subscription; like setTokenFromSessionAsync, a null session clears
     * the token.
     */
    private void setTokenFromSession(final Session session) throws Exception {
        this.token = session == null ? null : session.getToken();
    }

    /**
     * Used by createOkHttpClient's subscription.
     */
    private void setTokenFromSessionAsync(Session session) {
        if (session != null) {
            token = session.getToken();
        } else {
            token = null;
        }
    }

    /**
     * Runs through doOnTerminate, so it fires on either completion or an error of a session
     * stream.
     */
    private void clearToken() throws Exception {
        this.token = null;
    }

    /**
     * Runs on completion only; doOnTerminate clears the token as well, so both paths leave it
     * null.
     */
    private void clearTokenOnComplete() {
        token = null;
    }

    /**
     * addEncoded copies the already encoded names and values, so they are not percent-encoded a
     * second time.
     */
    private static FormBody.Builder copyFormBody(okhttp3.FormBody formBody) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (int i = 0; i < formBody.size(); i++) {
            formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
        }
        return formBuilder;
    }

    /**
     * Builds a new map on each call. device is the manufacturer and model joined by a slash, and
     * version is fixed to 4.10.0, the same version that buildUserAgent reports.
     */
    private static Map<String, String> defaultParameters() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("device", Build.MANUFACTURER + "/" + Build.MODEL);
        parameters.put("os", "android");
        parameters.put("os_version", Build.VERSION.RELEASE);
        parameters.put("version", "4.10.0");

        return parameters;
    }

    private static void addFormEntry(okhttp3.FormBody.Builder formBody, Map.Entry<String, String> entry) {
        formBody.add(entry.getKey(), entry.getValue());
    }

    /**
     * This overload writes to the URL's query string; overload resolution picks it for multipart
     * POSTs because the builder there is an HttpUrl.Builder.
     */
    private static void addFormEntry(HttpUrl.Builder httpUrl, Map.Entry<String, String> entry) {
        httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
    }

    private static void addQueryEntry(HttpUrl.Builder httpUrl, Map.Entry<String, String> entry) {
        httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
    }

    /**
     * Result is OkHttp's own user-agent token followed by the app suffix; with Android release 13
     * the suffix reads ROOM/4.10.0 (Linux; Android 13).
     */
    static String buildUserAgent() {
        return Version.userAgent()
                + " ROOM/4.10.0 (Linux; Android "
                + Build.VERSION.RELEASE
                + ")";
    }

    /**
     * The API cache holds up to 5 MB in apiCache under the app cache directory, separate from the
     * image cache directory.
     */
    static Cache createApiCache(Context context) {
        final int maxCacheSize = 5 * 1024 * 1024; // 5 MB
        File file = new File(context.getCacheDir(), "apiCache");
        return new Cache(file, maxCacheSize);
    }

    /**
     * The image cache holds up to 50 MB in its own imageCache directory.
     */
    static Cache createImageCache(Context context) {
        final int maxCacheSize = 50 * 1024 * 1024; // 50 MB
        File file = new File(context.getCacheDir(), "imageCache");
        return new Cache(file, maxCacheSize);
    }

    static DebugSettingRepository createDebugSettingRepository(SharedPreferences sharedPreferences) {
        return new DebugSettingRepository(sharedPreferences);
    }
}
