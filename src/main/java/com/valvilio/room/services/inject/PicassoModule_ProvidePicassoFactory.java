package com.valvilio.room.services.inject;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Dispatcher;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoExecutorService;
import com.squareup.picasso.Stats;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that builds the app's Picasso from a Context and an OkHttpClient. Each get()
 * creates a new instance with its own thread pool and memory cache.
 */
public final class PicassoModule_ProvidePicassoFactory implements Factory {
    private final PicassoModule module;
    private final Provider<Context> contextProvider;
    private final Provider<OkHttpClient> clientProvider;

    private PicassoModule_ProvidePicassoFactory(final PicassoModule module, final Provider<Context> contextProvider, final Provider<OkHttpClient> clientProvider) {
        super();
        this.module = module;
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    public static PicassoModule_ProvidePicassoFactory create(final PicassoModule module, final Provider<Context> contextProvider, final Provider<OkHttpClient> clientProvider) {
        return new PicassoModule_ProvidePicassoFactory(module, contextProvider, clientProvider);
    }

    @Override
    public final Object get() {
        final Context context = this.contextProvider.get();
        final OkHttpClient client = this.clientProvider.get();
        // Two threads per core with a floor of three: 4 cores give 8 threads, and a single core
        // gives 3.
        final int threadCount = Math.max(3, Runtime.getRuntime().availableProcessors() * 2);
        final Picasso.Builder builder = new Picasso.Builder(context);
        final ActivityManager systemService = (ActivityManager)context.getSystemService("activity");
        // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP
        final boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0x0;
        // Memory class is in megabytes. With 256, integer division gives 256*40/100 = 102, so the
        // cache gets 102*1024*1024 = 106,954,752 bytes.
        int memoryClass = systemService.getMemoryClass();
        if (largeHeap) {
            memoryClass = systemService.getLargeMemoryClass();
        }
        // 40% of the available heap, in bytes
        final LruCache lruCache = new LruCache(memoryClass * 40 / 100 * 1024 * 1024);
        // Each assignment is guarded, so a value already on the builder raises
        // IllegalStateException instead of being silently replaced.
        if (builder.d != null) {
            throw new IllegalStateException("Memory cache already set.");
        }
        builder.d = lruCache;
        final OkHttp3Downloader okHttp3Downloader = new OkHttp3Downloader(client);
        if (builder.b != null) {
            throw new IllegalStateException("Downloader already set.");
        }
        builder.b = okHttp3Downloader;
        final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(threadCount);
        // A null executor ends in the IllegalArgumentException below, so no Picasso is built
        // without one.
        if (fixedThreadPool != null) {
            if (builder.c != null) {
                throw new IllegalStateException("Executor service already set.");
            }
            builder.c = fixedThreadPool;
            final Context builderContext = builder.a;
            // The downloader, cache and executor were all assigned above, so these three defaults
            // do not take effect here. Only the transformer default may.
            if (builder.b == null) {
                builder.b = new OkHttp3Downloader(builderContext);
            }
            if (builder.d == null) {
                builder.d = new LruCache(builderContext);
            }
            if (builder.c == null) {
                builder.c = new PicassoExecutorService();
            }
            if (builder.f == null) {
                builder.f = Picasso.RequestTransformer.a;
            }
            // Stats, the dispatcher and Picasso all receive the same LruCache instance.
            final Stats stats = new Stats(builder.d);
            final Dispatcher dispatcher = new Dispatcher(builderContext, builder.c, Picasso.a, builder.b, builder.d, stats);
            final Cache cache = builder.d;
            final Picasso.Listener listener = builder.e;
            final Picasso.RequestTransformer transformer = builder.f;
            final List requestHandlers = builder.g;
            final Bitmap.Config bitmapConfig = builder.h;
            final boolean firstFlag = builder.i;
            final boolean secondFlag = builder.j;
            return Preconditions.checkNotNullFromProvides(new Picasso(builderContext, dispatcher, cache, listener, transformer, requestHandlers, stats, bitmapConfig, firstFlag, secondFlag));
        }
        throw new IllegalArgumentException("Executor service must not be null.");
    }
}
