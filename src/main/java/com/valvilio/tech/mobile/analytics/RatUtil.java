package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

final class RatUtil {

    private static final Logger logger = new Logger();

    private RatUtil() {
    }

    /**
     * Whole days from start to end; 0 when either date is unknown.
     */
    static long daysBetween(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
    }

    /**
     * Reads the whole private file; a missing file throws FileNotFoundException.
     */
    static byte[] readBytes(Context context, String fileName) throws IOException {
        try (InputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /**
     * A failed write is only logged: the caller keeps its value for this process.
     */
    static void writeBytes(Context context, String fileName, byte[] bytes) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(bytes);
        } catch (IOException e) {
            logger.warn(e, "Failed to write %s", fileName);
        }
    }
}
