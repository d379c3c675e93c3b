/*
 * Fetches log arguments into one string and writes it to Android's log under a fixed tag. Each
 * call joins its arguments with spaces and peels off a trailing Throwable. It then prepends an
 * optional bracketed prefix and a class#method:line location taken from the call stack, and
 * appends the stack trace. The text is emitted whole or in pieces of at most 4000 characters.
 * DEBUG output for every instance is switched by the static debugEnabled flag.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    /**
     * Global switch read by every instance; while it is false, DEBUG-level calls return before any
     * formatting work.
     */
    public static boolean debugEnabled = false;

    /**
     * Pairs the joined message text with the optional trailing Throwable so the two are rendered
     * together.
     */
    public static class Entry {
        final String message;
        final Throwable throwable;

        Entry(String message, Throwable throwable) {
            this.message = message;
            this.throwable = throwable;
        }
    }

    private final String tag;
    private final String prefix;

    public Logger(String tag) {
        this(tag, null);
    }

    public Logger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    /**
     * Synchronized per instance, so concurrent calls on one Logger do not interleave their pieces.
     * A Throwable is only recognised as the last argument, so in log(ERROR, "a", e, "b") e is
     * printed via toString instead of as a stack trace.
     */
    public final synchronized void log(int level, Object... objects) {
        if (level == Log.DEBUG && !debugEnabled) {
            return;
        }

        StringBuilder buf = new StringBuilder();
        boolean firstObj = true;
        Throwable throwable = null;
        for (int i = 0, l = objects.length; i < l; i++) {
            Object obj = objects[i];
            if (i == l - 1 && (obj instanceof Throwable)) {
                throwable = (Throwable) obj;
                break;
            }

            if (!firstObj) {
                buf.append(" ");
            }
            buf.append(obj == null ? "(null)" : obj.toString());

            firstObj = false;
        }

        Entry entry = new Entry(buf.toString(), throwable);

        StringWriter bufWriter = new StringWriter(256);
        if (prefix != null) {
            bufWriter.append("[").append(prefix).append("] ");
        }
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 4 of the current thread's stack is used as the call site; if the stack is that
        // short, the location part is left out.
        if (stackTrace.length > 4) {
            StackTraceElement stackTraceElement = stackTrace[4];

            String klass = stackTraceElement.getClassName();
            String method = stackTraceElement.getMethodName();
            Integer line = stackTraceElement.getLineNumber();
            bufWriter.append("(").append(klass == null ? "null" : klass).append("#").append(method == null ? "null" : method).append(":").append(line.toString()).append(") ");
        }
        bufWriter.append(entry.message);
        if (entry.throwable != null) {
            bufWriter.append("\nCaused by: ");
            PrintWriter printWriter = new PrintWriter(bufWriter, false);
            entry.throwable.printStackTrace(printWriter);
            printWriter.flush();
        }
        String msg = bufWriter.toString();

        // Messages of 4000 characters or more are logged in chunks
        if (msg.length() < 4000) {
            if (level == Log.ASSERT) {
                Log.wtf(tag, msg);
            } else {
                Log.println(level, tag, msg);
            }
            return;
        }

        int lineIdx = 0;
        int nextNewLineIdx;
        int entryLength = msg.length();
        int limit;
        // Example: a 9000-character message with no newline logs 0-4000, 4000-8000 and 8000-9000,
        // then lineIdx steps to 9001 and the loop ends. A newline at index 100 instead ends the
        // first piece at 100 and resumes at 101, so newline characters are never logged
        // themselves.
        while (lineIdx < entryLength) {
            // Scan for the end of the next newline (or eof)
            nextNewLineIdx = msg.indexOf('\n', lineIdx);
            nextNewLineIdx = nextNewLineIdx == -1 ? entryLength : nextNewLineIdx;

            // And we will subdivide the newline further if it's over
            // 4000 chars
            do {
                limit = Math.min(nextNewLineIdx, lineIdx + 4000);
                String line = msg.substring(lineIdx, limit);
                if (level == Log.ASSERT) {
                    Log.wtf(tag, line);
                } else {
                    Log.println(level, tag, line);
                }
                lineIdx = limit;
            } while (limit < nextNewLineIdx);

            // Advance beyond the newline
            lineIdx += 1;
        }
    }
}
