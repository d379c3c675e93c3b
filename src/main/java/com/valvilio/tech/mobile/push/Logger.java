package com.valvilio.tech.mobile.push;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A simple logger that performs checks before writing to the log.
 * To turn on debug logging, call setEnabled.
 */
final class Logger {
    static boolean enabled;

    /**
     * Enables or disables debug logging.
     * @param isEnabled Whether debug logs are written.
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    private final String mTag;

    /** Uses a default tag of "Push" to tag the log */
    public Logger() {
        this("Push");
    }

    /**
     * Creates a logger with the given tag.
     *
     * @param tag Used to identify the source of a log message.
     */
    public Logger(String tag) {
        mTag = tag;
    }

    private String callerLocation() {
        int LOGGER_STACK_DEPTH = 2;

        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StackTraceElement caller = null;

        // Scanning starts past the frames of the stack capture itself, then skips every Logger
        // frame, so the first other class is reported. The min keeps a short stack from indexing
        // past its end.
        int stackIdx = Math.min(LOGGER_STACK_DEPTH, stack.length);
        // Skip frames belonging to this logger to find the caller.
        // Note: due to optimization behaviour of compiler/VM, it is not 100% guarantee to have caller location.
        while (stackIdx < stack.length) {
            if (!stack[stackIdx].getClassName().equals(getClass().getName())) {
                caller = stack[stackIdx];
                break;
            }
            stackIdx++;
        }
        if (caller != null) {
            return caller.getClassName() + "#" + caller.getMethodName() + ":"
                    + Integer.valueOf(caller.getLineNumber()).toString() + " ";
        }
        return "";
    }

    /**
     * Logs a debug message
     *
     * @param throwable Throwable to log with the message
     * @param message   Message optionally containing format strings
     * @param args      Arguments for the format strings in the message
     */
    public final void debug(Throwable throwable, String message, Object... args) {
        log(Log.DEBUG, throwable, message, args);
    }

    /**
     * Logs an error message
     *
     * @param throwable Throwable to log with the message
     * @param message   Message optionally containing format strings
     * @param args      Arguments for the format strings in the message
     */
    public final void error(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    /**
     * Synchronized per instance, so the chunks of one long message are not interleaved with
     * another message from the same Logger.
     */
    private synchronized void log(int level, Throwable throwable, String message,
                                  Object... args) {
        // Only DEBUG and lower are gated by the shared static flag, so ERROR always logs.
        if (level <= Log.DEBUG && !enabled) {
            return;
        }
        StringWriter writer = new StringWriter(256);
        // If level is DEBUG, we will print the caller location as well
        if (level <= Log.DEBUG) {
            writer.append(callerLocation());
        }

        // Formatting runs only when args are given, so a message containing % with no args is
        // logged as written.
        boolean hasFormattedMessage = !TextUtils.isEmpty(message) && args != null && args.length > 0;
        writer.append(hasFormattedMessage ? String.format(message, args) : message);

        // Print exception in string using Print Writer
        if (throwable != null) {
            writer.append("\nCaused by: ");
            PrintWriter pw = new PrintWriter(writer, false);
            throwable.printStackTrace(pw);
            pw.flush();
        }

        String output = writer.toString();
        if (output.length() < 4000) {
            // Can print it once
            if (level == Log.ASSERT) {
                Log.wtf(mTag, output);
            } else {
                Log.println(level, mTag, output);
            }
            return;
        }

        // Log one line at a time, limit to 4000 characters per entry
        int offset = 0; //character level
        int length = output.length();
        // Output of 4000 characters or more is split at each newline, and any line still longer is
        // cut into 4000-character pieces. A 9000-character line goes out as 4000, 4000 and 1000.
        // The newline itself is skipped, and an empty line still produces one empty entry.
        while (offset < length) {
            // find next newline
            int newlineIx = output.indexOf('\n', offset);
            if (newlineIx < 0) {
                newlineIx = length;
            }
            do {
                int subNewlineIx = Math.min(newlineIx, offset + 4000);
                String line = output.substring(offset, subNewlineIx);
                if (level == Log.ASSERT) {
                    Log.wtf(mTag, line);
                } else {
                    Log.println(level, mTag, line);
                }
                offset = subNewlineIx;
            } while (offset < newlineIx);
            ++offset;
        }
    }
}
