package com.valvilio.tech.mobile.push;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Properties file storing collapse keys.
 */
public class CollapseKeyProperties {
    private static final String TAG = CollapseKeyProperties.class.getSimpleName();

    String filePath;

    /**
     * Creates a instance that has access to the collapse property file.
     *
     * @param context Application context
     */
    public CollapseKeyProperties(Context context) {
        if (filePath == null) {
            // The no-backup directory keeps these keys out of automatic backup and restore.
            filePath = context.getNoBackupFilesDir().getAbsolutePath() + File.separator +
                    "push_collapse_key.properties";
        }
    }

    /**
     * Helper function to check for the collapse property file.
     *
     * @param filePath Absolute path to file
     * @return boolean indicating if the file exists
     */
    static boolean fileExists(String filePath) {
        // Checks the path it is given, which need not be this instance's filePath.
        File cachedFile = new File(filePath);
        return cachedFile.exists();
    }

    /**
     * Helper function to retrieve keys from the collapse property file.
     *
     * @return Properties object in file
     */
    /* package */ final Properties loadProperties() {
        Properties properties = new Properties();
        // A missing or unreadable file gives an empty Properties rather than an exception, so a
        // load before any store returns no keys.
        try (
                InputStreamReader isr = new InputStreamReader(new FileInputStream(filePath),
                        StandardCharsets.UTF_8)
        ) {
            properties.load(isr);
        } catch (IOException ioException) {
            // no need to log or throw since this will be created if needed
        }
        return properties;
    }

    /**
     * Helper function to write keys to the collapse property file.
     *
     * @param properties Properties Object to save into file
     */
    /* package */ final void storeProperties(Properties properties) {
        try (
                Writer os = new OutputStreamWriter(new FileOutputStream(filePath),
                        StandardCharsets.UTF_8)
        ) {
            // FileOutputStream truncates the file first, so the given set replaces every stored
            // key. Pass the full set, not only the changed keys. A failed write is not reported to
            // the caller.
            properties.store(os, null);
            os.flush();
        } catch (IOException ioException) {
            // write failures are ignored
        }
    }

}
