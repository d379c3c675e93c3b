/*
 * Serves requests whose URI uses the file scheme with android_asset as its first path segment,
 * opening the rest of the path from the app's assets. The stream is passed through q91.i and
 * returned marked as DISK.
 */
package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import unnamed.HH1;
import unnamed.q91;

/**
 * {@link p} for loading files from the app's assets as {@link Uri}
 */
public class b extends p {
	public static final int d_3 =
			(ContentResolver.SCHEME_FILE + ":///android_asset/").length();

	public final Object b = new Object();
	public final Context a;
	public AssetManager c;  // Protected by 'b'.

	public b(Context context) {
		this.a = context;
	}

	@Override
	public boolean c(o data) {
		Uri uri = data.d;
		return (ContentResolver.SCHEME_FILE.equals(uri.getScheme())
				&& !uri.getPathSegments().isEmpty()
				&& "android_asset".equals(uri.getPathSegments().get(0)));
	}

	@Override
	public p.a f(o request, int networkPolicy)
			throws IOException {
		// The AssetManager is fetched lazily on first use; the second check under the lock stops
		// two threads that both saw null from each fetching it.
		if (c == null) {
			synchronized (b) {
				if (c == null) {
					c = a.getAssets();
				}
			}
		}

		String fileName = j(request);
		HH1 source = q91.i(c.open(fileName));
		return new p.a(source, Picasso.d.DISK);
	}

	public static String j(o data) {
		// Cuts a fixed number of characters, so it relies on the URI string starting with exactly
		// that prefix.
		return data.d.toString().substring(d_3);
	}
}
