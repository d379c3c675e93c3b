/*
 * Reads a stream to its end through an Okio buffer and decodes it as UTF-8; closing the stream is
 * left to the caller.
 */
package com.valvilio.room.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okio.Okio;

public class IOUtils {
    public static String readString(InputStream in) throws IOException {
        return Okio.buffer(Okio.source(in)).readString(Charset.forName("UTF-8"));
    }
}
