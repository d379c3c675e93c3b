/*
 * Records uncaught errors as text files and posts a notification that leads to them. reportCrash
 * turns a Throwable into its full stack trace and writes it to a file named after the current
 * time, in the directory AppContextHolder supplies. When that directory is empty or missing, a
 * crashReports folder under the app's external files directory is used instead. The notification
 * step is skipped entirely when AppContextHolder reports notifications disabled, and it registers
 * its channel before building the notification under the same channel id.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashReporter {

    /**
     * Runs before every notification; the channel id here must equal the one passed to
     * NotificationCompat.Builder below, or the notification has no channel to post to.
     */
    public static void createNotificationChannel(final NotificationManager manager, final Context appContext) {
        String title = appContext.getString(ChuckerResources.notification_crash_report_title);
        NotificationChannel crashReporterChannel = new NotificationChannel("crashreporter_channel_id", title,
                NotificationManager.IMPORTANCE_DEFAULT);
        crashReporterChannel.setDescription("");
        manager.createNotificationChannel(crashReporterChannel);
    }

    public static String getCurrentTimestamp() {
        // Gives the file-name prefix, so a crash at 09:05:03 produces a name ending in
        // "09:05:03_crash.txt"; a fresh formatter per call means no SimpleDateFormat is shared
        // between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String getCrashReportDirectory() {
        final String crashReportDir = AppContextHolder.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "crashReports";
        File dir = new File(crashReportDir);
        // The result of mkdirs is ignored, so the path is returned whether or not the folder could
        // be created.
        dir.mkdirs();
        return crashReportDir;
    }

    public static String getStackTrace(Throwable e) {
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        // Prints the trace, including its causes, into the StringWriter, which is read once
        // printing has finished.
        e.printStackTrace(printWriter);
        final String stackTrace = writer.toString();
        printWriter.close();
        return stackTrace;
    }

    public static void reportCrash(Throwable e) {
        String content = getStackTrace(e);
        String path = AppContextHolder.getCrashReportPath();
        String fileName = getCurrentTimestamp() + "_crash.txt";
        writeToFile(path, fileName, content);
        // The file is written before notifying, so it already exists when the notification is
        // opened; a null or empty message falls back to a default text.
        showCrashNotification(e.getLocalizedMessage(), true);
    }

    public static void showCrashNotification(final String message, final boolean isLandingOnCrashDump) {
        AppContextHolder.ensureInitialized();
        if (!AppContextHolder.isNotificationEnabled()) {
            return;
        }

        final Context appContext = AppContextHolder.getContext();
        final NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        CrashReporter.createNotificationChannel(notificationManager, appContext);
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(appContext, "crashreporter_channel_id");
        notificationBuilder.setSmallIcon(ChuckerDrawableRes.ic_warning_black_24dp);
        final Intent intent = AppContextHolder.getLaunchIntent();
        intent.putExtra("landing", isLandingOnCrashDump);
        // A unique action makes each Intent differ under PendingIntent matching, which ignores
        // extras, so request code 0 does not hand back an earlier PendingIntent with stale extras.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        final PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(appContext.getString(ChuckerResources.view_crash_report));
        if (TextUtils.isEmpty(message)) {
            notificationBuilder.setContentText(appContext.getString(ChuckerResources.check_your_message_here));
        } else {
            notificationBuilder.setContentText(message);
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setColor(ContextCompat.getColor(appContext, ChuckerColorRes.colorAccent_CrashReporter));
        // Fixed id 1: a later crash notification replaces the earlier one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }

    public static void writeToFile(String path, String name, String content) {
        // An empty path, or one that is not an existing directory, is replaced by the default
        // crash directory.
        if (TextUtils.isEmpty(path)) {
            path = getCrashReportDirectory();
        }
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            path = getCrashReportDirectory();
            dir.toString();
            getCrashReportDirectory();
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(path + File.separator + name))) {
            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            // the report is dropped if it cannot be written
        }
    }
}
