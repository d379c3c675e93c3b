package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientModule {
    // 1MB
    public final int DEFAULT_CACHE_SIZE = 1024 * 1024;

    @NonNull
    public HttpClient2 createApiClient(
            @NonNull List<HttpInterceptor> interceptors,
            @NonNull List<HttpInterceptor> networkInterceptors,
            @NonNull HttpCache cache,
            @NonNull String userAgent,
            GatewayUrlResolver gatewayUrlResolver) {

        ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
        connectionPoolManager.setMaxIdleConnections(5);

        HttpClient2.Builder clientBuilder = new HttpClient2.Builder();

        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        if (proxyConfig != null && !BlankUrlChecker.isBlank(proxyConfig.getHost())) {

            java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(proxyConfig.getHost(), proxyConfig.getPort()));

            clientBuilder.proxy(proxy);
        }

        clientBuilder
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectionPool(connectionPoolManager)
                .addInterceptor(new UserAgentInterceptor(userAgent));

        configureSsl(clientBuilder, gatewayUrlResolver);

        for (HttpInterceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (HttpInterceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        if (cache != null) {
            clientBuilder.cache(cache);
        }
        return clientBuilder.build();
    }

    @NonNull
    public HttpClient2 createApiClientWithInterceptor(
            @NonNull List<HttpInterceptor> interceptors,
            @NonNull List<HttpInterceptor> networkInterceptors,
            @NonNull HttpCache cache,
            @NonNull String userAgent,
            @NonNull BearerTokenAuth bearerTokenAuth,
            GatewayUrlResolver gatewayUrlResolver) {

        ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
        connectionPoolManager.setMaxIdleConnections(5);

        HttpClient2.Builder clientBuilder = new HttpClient2.Builder();

        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        if (proxyConfig != null && !BlankUrlChecker.isBlank(proxyConfig.getHost())) {

            java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(proxyConfig.getHost(), proxyConfig.getPort()));

            clientBuilder.proxy(proxy);
        }

        clientBuilder
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectionPool(connectionPoolManager)
                .addInterceptor(bearerTokenAuth)
                .addInterceptor(new UserAgentInterceptor(userAgent));

        configureSsl(clientBuilder, gatewayUrlResolver);

        for (HttpInterceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (HttpInterceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        if (cache != null) {
            clientBuilder.cache(cache);
        }
        return clientBuilder.build();
    }

    public HttpCache createApiCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), "apiCache");
        int cacheSize = DEFAULT_CACHE_SIZE * 5;
        return new HttpCache(cacheDir, cacheSize);
    }

    @NonNull
    public HttpClient2 createGlideClient(@Nullable HttpCache cache,
                                         @NonNull List<HttpInterceptor> interceptors,
                                         @NonNull List<HttpInterceptor> networkInterceptors,
                                         GatewayUrlResolver gatewayUrlResolver) {
        ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
        connectionPoolManager.setMaxIdleConnections(5);

        HttpClient2.Builder clientBuilder = new HttpClient2.Builder()
                .connectionPool(connectionPoolManager)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS);

        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        if (proxyConfig != null && !BlankUrlChecker.isBlank(proxyConfig.getHost())) {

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

        for (HttpInterceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (HttpInterceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        return clientBuilder.build();
    }

    @Nullable
    public HttpCache createGlideCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), "glide-imageCache");
        int cacheSize = DEFAULT_CACHE_SIZE * 100;
        return new HttpCache(cacheDir, cacheSize);
    }


    @NonNull
    public HttpClient2 createUserAgentClient(
            @NonNull List<HttpInterceptor> interceptors,
            @NonNull List<HttpInterceptor> networkInterceptors,
            @NonNull String userAgent,
            GatewayUrlResolver gatewayUrlResolver) {

        ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
        connectionPoolManager.setMaxIdleConnections(5);

        HttpClient2.Builder clientBuilder = new HttpClient2.Builder();

        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        if (proxyConfig != null && !BlankUrlChecker.isBlank(proxyConfig.getHost())) {

            java.net.Proxy proxy = new java.net.Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(proxyConfig.getHost(), proxyConfig.getPort()));

            clientBuilder.proxy(proxy);
        }

        clientBuilder
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectionPool(connectionPoolManager)
                .addInterceptor(chain -> {
                    HttpRequest2 originalRequest = chain.request();
                    RequestUrl originalUrl = originalRequest.url();
                    String method = originalRequest.method();
                    RequestBody2 requestBody = originalRequest.body();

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

        for (HttpInterceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (HttpInterceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        clientBuilder.followRedirects(false);

        clientBuilder.followSslRedirects(false);

        return clientBuilder.build();
    }

    @Nullable
    public HttpCache createCoilCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), "coil-imageCache");
        int cacheSize = DEFAULT_CACHE_SIZE * 50;
        return new HttpCache(cacheDir, cacheSize);
    }

    @NonNull
    public HttpClient2 createCoilClient(@Nullable HttpCache cache,
                                        @NonNull List<HttpInterceptor> interceptors,
                                        @NonNull List<HttpInterceptor> networkInterceptors,
                                        GatewayUrlResolver gatewayUrlResolver) {

        ConnectionPoolManager connectionPoolManager = new ConnectionPoolManager();
        connectionPoolManager.setMaxIdleConnections(5);

        HttpClient2.Builder clientBuilder = new HttpClient2.Builder()
                .connectionPool(connectionPoolManager)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS);

        ProxyConfig proxyConfig = gatewayUrlResolver.getProxyManager().getProxyConfig();
        if (proxyConfig != null && !BlankUrlChecker.isBlank(proxyConfig.getHost())) {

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

        for (HttpInterceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (HttpInterceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        return clientBuilder.build();
    }

    public String userAgent() {
        StringBuilder userAgentBuilder = new StringBuilder(10);

        userAgentBuilder.append("okhttp/").append(HttpLibraryInfo.VERSION).append(" ROOM/6.6.0 (Linux; Android ").append(Build.VERSION.RELEASE).append(")");

        return userAgentBuilder.toString();
    }

    public final void configureSsl(HttpClient2.Builder builder, GatewayUrlResolver gatewayUrlResolver) {
        if (!gatewayUrlResolver.isGlobalGateway()) {
            SslProviders.Provider provider = SslProviders.DEFAULT;
            SSLSocketFactory selfSignedSocketFactory = provider.getSSLSocketFactory(false);
            if (selfSignedSocketFactory != null) {
                final HostnameVerifier verifier = provider.getHostnameVerifier(false);
                builder.hostnameVerifier(verifier);
                builder
                        .sslSocketFactory(selfSignedSocketFactory, (X509TrustManager) provider.getTrustManager()[0]);
            }
        }
    }
}
