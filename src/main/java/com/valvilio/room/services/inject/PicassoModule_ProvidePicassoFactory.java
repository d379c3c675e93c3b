/*
 * Builds a configured Picasso image loader each time get() is called. It takes a Context and an
 * OkHttpClient from its two providers and sizes an LRU memory cache from the app's heap class.
 * Downloads go through that OkHttpClient and requests run on a fixed thread pool before the
 * instance is built. The constructor is private, so create is the only way to obtain the factory.
 */
package com.valvilio.room.services.inject;

import android.app.ActivityManager;
import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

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
        // At least 3 threads, otherwise two per core: 1 core gives 3 threads and 4 cores give 8.
        final int threadCount = Math.max(3, Runtime.getRuntime().availableProcessors() * 2);
        final Picasso.Builder builder = new Picasso.Builder(context);
        final ActivityManager systemService = (ActivityManager)context.getSystemService("activity");
        // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP
        final boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0x0;
        // getMemoryClass reports megabytes; apps that declare a large heap use the larger figure
        // instead.
        int memoryClass = systemService.getMemoryClass();
        if (largeHeap) {
            memoryClass = systemService.getLargeMemoryClass();
        }
        // 40% of the available heap, in bytes
        final LruCache lruCache = new LruCache(memoryClass * 40 / 100 * 1024 * 1024);
        // The integer math above truncates before scaling, so a 256 MB class gives 256*40/100 =
        // 102, then 102*1024*1024 = 106954752 bytes; the result fits in an int only while
        // memoryClass*40/100 stays below 2048.
        builder.memoryCache(lruCache);
        final OkHttp3Downloader okHttp3Downloader = new OkHttp3Downloader(client);
        builder.downloader(okHttp3Downloader);
        // Every get() call creates a new pool and a new cache, so Picasso instances from separate
        // calls share neither threads nor cached images.
        final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(threadCount);
        builder.executor(fixedThreadPool);
        // Throws NullPointerException rather than ever returning a null Picasso.
        return Preconditions.checkNotNullFromProvides(builder.build());
    }
}
