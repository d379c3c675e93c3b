/*
 * Writes messages to Android logcat under the tag "Analytics", with debug output gated by one
 * static flag shared by all instances. debug, warn and error all go through log. That method
 * prefixes debug lines with the calling class, method and line, formats any arguments, appends a
 * stack trace if one is given, and splits long output into chunks.
 */
package com.valvilio.tech.mobile.analytics;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Simple logger
 */
final class Logger {
    private final String tag;
    private static boolean debugEnabled;

    public Logger() {
        this("Analytics");
    }

    private Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Skips the first two stack frames and then any frames of Logger itself, so the first other
     * frame is the code that called debug; the result looks like "Foo#bar:42 ", or is empty when
     * no such frame exists.
     */
    private String getCallerInfo() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String message = "";
        StackTraceElement logCallerEl = null;
        for (int i = Math.min(2, stackTrace.length); i < stackTrace.length; i++) {
            if (!stackTrace[i].getClassName().equals(getClass().getName())) {
                logCallerEl = stackTrace[i];
                break;
            }
        }
        if (logCallerEl != null) {
            message = logCallerEl.getClassName() + "#" + logCallerEl.getMethodName() + ":" +
                    Integer.valueOf(logCallerEl.getLineNumber()).toString() + " ";
        }

        return message;
    }

    private synchronized void log(int priority, Throwable throwable, String message, Object... args) {

        // Priorities up to DEBUG are only logged if debugEnabled is true
        if (priority > Log.DEBUG || debugEnabled) {
            StringWriter msg = new StringWriter(256);

            if (priority <= Log.DEBUG) {
                msg.append(getCallerInfo());
            }

            // String.format runs only when there are arguments, so a literal % in a message
            // without arguments is printed as is; a null message is appended as the text "null".
            msg.append(!TextUtils.isEmpty(message) && args != null && args.length > 0
                    ? String.format(message, args) : message);

            if (throwable != null) {
                msg.append("\nCaused by: ");
                PrintWriter writer = new PrintWriter(msg, false);
                throwable.printStackTrace(writer);
                writer.flush();
            }

            final String output = msg.toString();
            // Output under 4000 characters goes out as one entry; ASSERT is routed through
            // Log.wtf.
            if (output.length() < 4000) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, output);
                } else {
                    Log.println(priority, tag, output);
                }
            } else { // Split the output into chunks of at most 4000 chars, breaking at newlines
                final int length = output.length();
                int i = 0;
                while (i < length) {
                    int newlineIndex = output.indexOf('\n', i);
                    newlineIndex = newlineIndex != -1 ? newlineIndex : length;

                    // Each line is emitted in pieces of at most 4000 characters. For example, a
                    // 9000-character line gives chunks 0-4000, 4000-8000 and 8000-9000. Then i++
                    // steps past the newline, which is itself never logged.
                    do {
                        int end = Math.min(newlineIndex, i + 4000);
                        String chunk = output.substring(i, end);

                        if (priority == Log.ASSERT) {
                            Log.wtf(tag, chunk);
                        } else Log.println(priority, tag, chunk);

                        i = end;
                    } while (i < newlineIndex);

                    i++;
                }
            }
        }
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public final void debug(Throwable throwable, String message,
                            Object... args) {
        log(Log.DEBUG, throwable, message, args);
    }

    public final void warn(Throwable throwable, String message,
                           Object... args) {
        log(Log.WARN, throwable, message, args);
    }

    public final void error(Throwable throwable, String message,
                            Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

}
