/*
 * Builds the app's OkHttp clients and their disk caches: an API client, an API client with bearer
 * authentication, a client that only rewrites User-Agent and never follows redirects, and image
 * clients for Glide and Coil. Every client reads the proxy from the GatewayUrlResolver once while
 * it is built, gets its own connection pool and 20-second connect and write timeouts, and passes
 * through configureSsl, which changes TLS settings only for a non-global gateway. Caller-supplied
 * interceptors are appended after any built-in ones, so the built-in ones run first.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.room.utils.StringUtils;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Version;

public class HttpClientModule {
    // 1MB
    public final int DEFAULT_CACHE_SIZE = 1024 * 1024;

    @NonNull
    public OkHttpClient createApiClient(
            @NonNull List<Interceptor> interceptors,
            @NonNull List<Interceptor> networkInterceptors,
            @NonNull Cache cache,
            @NonNull String userAgent,
            GatewayUrlResolver gatewayUrlResolver) {

        // Keeps up to 5 idle connections and closes each after 5 idle minutes; the pool belongs to
        // this client alone, so connections are not shared with the other clients built here.
        ConnectionPool connectionPoolManager = new ConnectionPool(5, 5, TimeUnit.MINUTES);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // The proxy is read now and baked into the client, so a later change to the proxy settings
        // needs a new client.
        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        // A null config or a blank host means a direct connection.
        if (proxyConfig != null && !StringUtils.isBlank(proxyConfig.getHost())) {

            // createUnresolved does not look the host up at build time; a port outside 0 to 65535
            // throws IllegalArgumentException.
            java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(proxyConfig.getHost(), proxyConfig.getPort()));

            clientBuilder.proxy(proxy);
        }

        // Application interceptors run in the order they were added, so UserAgentInterceptor sees
        // each request before any interceptor from the interceptors list.
        clientBuilder
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectionPool(connectionPoolManager)
                .addInterceptor(new UserAgentInterceptor(userAgent));

        configureSsl(clientBuilder, gatewayUrlResolver);

        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        // Network interceptors run only for requests that reach the network, after the cache
        // lookup, and they see each redirect and retry hop separately.
        for (Interceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        if (cache != null) {
            clientBuilder.cache(cache);
        }
        return clientBuilder.build();
    }

    /**
     * Same as createApiClient apart from the bearer token interceptor; proxy, pool, timeouts and
     * SSL setup are identical.
     */
    @NonNull
    public OkHttpClient createApiClientWithInterceptor(
            @NonNull List<Interceptor> interceptors,
            @NonNull List<Interceptor> networkInterceptors,
            @NonNull Cache cache,
            @NonNull String userAgent,
            @NonNull BearerTokenAuth bearerTokenAuth,
            GatewayUrlResolver gatewayUrlResolver) {

        ConnectionPool connectionPoolManager = new ConnectionPool(5, 5, TimeUnit.MINUTES);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        if (proxyConfig != null && !StringUtils.isBlank(proxyConfig.getHost())) {

            java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(proxyConfig.getHost(), proxyConfig.getPort()));

            clientBuilder.proxy(proxy);
        }

        // bearerTokenAuth is added first, so it handles each request before the User-Agent
        // interceptor and all caller interceptors.
        clientBuilder
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectionPool(connectionPoolManager)
                .addInterceptor(bearerTokenAuth)
                .addInterceptor(new UserAgentInterceptor(userAgent));

        configureSsl(clientBuilder, gatewayUrlResolver);

        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        if (cache != null) {
            clientBuilder.cache(cache);
        }
        return clientBuilder.build();
    }

    /**
     * Each call builds a new Cache object on the same directory, and OkHttp expects only one Cache
     * per directory at a time.
     */
    public Cache createApiCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), "apiCache");
        // 5 × 1,048,576 = 5,242,880 bytes in the apiCache folder under the app's cache directory.
        int cacheSize = DEFAULT_CACHE_SIZE * 5;
        return new Cache(cacheDir, cacheSize);
    }

    /**
     * Unlike the API clients, no User-Agent interceptor is added, and the cache parameter may be
     * null.
     */
    @NonNull
    public OkHttpClient createGlideClient(@Nullable Cache cache,
                                         @NonNull List<Interceptor> interceptors,
                                         @NonNull List<Interceptor> networkInterceptors,
                                         GatewayUrlResolver gatewayUrlResolver) {
        ConnectionPool connectionPoolManager = new ConnectionPool(5, 5, TimeUnit.MINUTES);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectionPool(connectionPoolManager)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS);

        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        if (proxyConfig != null && !StringUtils.isBlank(proxyConfig.getHost())) {

            java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(proxyConfig.getHost(), proxyConfig.getPort()));

            clientBuilder.proxy(proxy);
        }

        if (cache != null) {
            clientBuilder.cache(cache);
        }

        // Redirect following is set explicitly only for a non-global gateway; otherwise the
        // builder's own setting is kept.
        if (!gatewayUrlResolver.isGlobalGateway()) {
            clientBuilder.followRedirects(true);
        }

        configureSsl(clientBuilder,gatewayUrlResolver);

        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        return clientBuilder.build();
    }

    @Nullable
    public Cache createGlideCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), "glide-imageCache");
        // 100 × 1,048,576 = 104,857,600 bytes, twenty times the API cache.
        int cacheSize = DEFAULT_CACHE_SIZE * 100;
        return new Cache(cacheDir, cacheSize);
    }


    /**
     * No cache is attached here, and the User-Agent header is set by an inline interceptor rather
     * than by UserAgentInterceptor.
     */
    @NonNull
    public OkHttpClient createUserAgentClient(
            @NonNull List<Interceptor> interceptors,
            @NonNull List<Interceptor> networkInterceptors,
            @NonNull String userAgent,
            GatewayUrlResolver gatewayUrlResolver) {

        ConnectionPool connectionPoolManager = new ConnectionPool(5, 5, TimeUnit.MINUTES);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        if (proxyConfig != null && !StringUtils.isBlank(proxyConfig.getHost())) {

            java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(proxyConfig.getHost(), proxyConfig.getPort()));

            clientBuilder.proxy(proxy);
        }

        clientBuilder
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectionPool(connectionPoolManager)
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();
                    HttpUrl originalUrl = originalRequest.url();
                    String method = originalRequest.method();
                    RequestBody requestBody = originalRequest.body();

                    // The request is rebuilt with its own URL, method and body and only the
                    // User-Agent header changes; header() replaces any existing value instead of
                    // adding a second one.
                    return chain.proceed(
                            originalRequest
                                    .newBuilder()
                                    .header("User-Agent", userAgent)
                                    .url(originalUrl)
                                    .method(method, requestBody)
                                    .build()
                    );
                });

        configureSsl(clientBuilder,gatewayUrlResolver);

        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        // With both redirect flags off, 3xx responses, including hops between https and http, go
        // back to the caller unchanged.
        clientBuilder.followRedirects(false);

        clientBuilder.followSslRedirects(false);

        return clientBuilder.build();
    }

    @Nullable
    public Cache createCoilCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), "coil-imageCache");
        // 50 × 1,048,576 = 52,428,800 bytes, half the Glide cache.
        int cacheSize = DEFAULT_CACHE_SIZE * 50;
        return new Cache(cacheDir, cacheSize);
    }

    /**
     * Set up the same way as createGlideClient, only with its own cache and pool.
     */
    @NonNull
    public OkHttpClient createCoilClient(@Nullable Cache cache,
                                        @NonNull List<Interceptor> interceptors,
                                        @NonNull List<Interceptor> networkInterceptors,
                                        GatewayUrlResolver gatewayUrlResolver) {

        ConnectionPool connectionPoolManager = new ConnectionPool(5, 5, TimeUnit.MINUTES);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectionPool(connectionPoolManager)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS);

        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        if (proxyConfig != null && !StringUtils.isBlank(proxyConfig.getHost())) {

            java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(proxyConfig.getHost(), proxyConfig.getPort()));

            clientBuilder.proxy(proxy);
        }

        if (cache != null) {
            clientBuilder.cache(cache);
        }

        if (!gatewayUrlResolver.isGlobalGateway()) {
            clientBuilder.followRedirects(true);
        }

        configureSsl(clientBuilder,gatewayUrlResolver);

        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        return clientBuilder.build();
    }

    public String userAgent() {
        StringBuilder userAgentBuilder = new StringBuilder(10);

        // The result has the form "<OkHttp agent> ROOM/6.6.0 (Linux; Android <release>)", with the
        // release read from the device at call time.
        userAgentBuilder.append(Version.userAgent()).append(" ROOM/6.6.0 (Linux; Android ").append(Build.VERSION.RELEASE).append(")");

        return userAgentBuilder.toString();
    }

    public final void configureSsl(OkHttpClient.Builder builder, GatewayUrlResolver gatewayUrlResolver) {
        // For the global gateway the builder keeps OkHttp's default TLS setup untouched.
        if (!gatewayUrlResolver.isGlobalGateway()) {
            SslProviders.Provider provider = SslProviders.DEFAULT;
            SSLSocketFactory selfSignedSocketFactory = provider.getSSLSocketFactory(false);
            // A null factory from the provider leaves the TLS settings unchanged, hostname
            // verifier included.
            if (selfSignedSocketFactory != null) {
                final HostnameVerifier verifier = provider.getHostnameVerifier(false);
                builder.hostnameVerifier(verifier);
                // The first trust manager must be an X509TrustManager, or the cast throws
                // ClassCastException; an empty array throws ArrayIndexOutOfBoundsException.
                builder
                        .sslSocketFactory(selfSignedSocketFactory, (X509TrustManager) provider.getTrustManager()[0]);
            }
        }
    }
}
