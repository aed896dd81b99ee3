/*
 * Collects log entries in a static in-memory list and hands them, once per process, as a formatted
 * mail body to a separate test application's activity. logInfo, logError and logException append
 * entries through addEntry. sendLogMail first adds version, identity, network and Build entries.
 * It then formats everything with formatEntries, empties the list and launches the activity
 * through Main.instance. The list is emptied only inside sendLogMail, and only when
 * Main.hasTestingApp is true, so otherwise entries keep accumulating.
 */
package cn.garnetia.app.nnb.admob.wvga.log;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

import java.util.Date;
import java.util.Vector;

public final class Analytics {
    /**
     * Raw Vector of LogEntry objects in insertion order; formatEntries casts each element back.
     */
    private static Vector entries = new Vector();
    /**
     * Set before any sending work, so only the first qualifying call to sendLogMail does anything.
     */
    private static boolean mailSent;
    private static boolean isEmulator;
    private static String deviceId;

    static {
        mailSent = false;
        // Built as BRAND_DEVICE, so isEmulator is true only when both values are "generic".
        deviceId = new StringBuilder(String.valueOf(Build.BRAND)).append("_").append(Build.DEVICE).toString();
        isEmulator = deviceId.equals("generic_generic");
    }

    public Analytics() {
    }

    public static void sendLogMail() {
        // Both conditions are needed: the test app must be present and no mail sent yet.
        if (Main.hasTestingApp && !mailSent) {
            mailSent = true;
            Log.d("AppLog", "send log by mail");
            Analytics.addEntry("I", "Version", Constants.userInfo);
            Analytics.addEntry("I", "IMEI", Constants.deviceId);
            Analytics.addEntry("I", "IP", AppUtil.getWifiIp());
            // Each row is a label and value pair; the loop turns each into an entry that keeps the
            // default level "I".
            String[][] builds = new String[][]{{"android.os.Build.VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL}, {"android.os.Build.VERSION.SDK", Build.VERSION.SDK}, {"android.os.Build.VERSION.RELEASE", Build.VERSION.RELEASE}, {"BOARD", Build.BOARD}, {"BRAND", Build.BRAND}, {"DEVICE", Build.DEVICE}, {"DISPLAY", Build.DISPLAY}, {"FINGERPRINT", Build.FINGERPRINT}, {"ID", Build.ID}, {"Product Model", Build.MODEL}, {"PRODUCT", Build.PRODUCT}, {"TAGS", Build.TAGS}, {"TIME", new Date(Build.TIME).toGMTString()}, {"TYPE", Build.TYPE}, {"USER", Build.USER}};

            for (int i = 0; i < builds.length; ++i) {
                LogEntry log = new LogEntry();
                log.tag = builds[i][0];
                log.message = builds[i][1];
                entries.add(log);
            }

            // The body must be captured first, because removeAllElements drops every entry,
            // including the ones just added.
            String mailBody = Analytics.formatEntries();
            entries.removeAllElements();
            Intent intent = new Intent();
            // The target activity is named explicitly by package and class, and the extras carry
            // the mail settings, build info and body.
            ComponentName app = new ComponentName("net.garnetia.app.nnb.full.test", "net.garnetia.app.nnb.full.test.MailActivity");
            intent.putExtra("user", "sender@mail.example");
            intent.putExtra("pswd", "PASSWORD_PLACEHOLDER");
            intent.putExtra("toArr", new String[]{"recipient1@mail.example", "recipient2@mail.example"});
            intent.putExtra("ver", Constants.buildInfo);
            intent.putExtra("mailBody", mailBody);
            intent.setComponent(app);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Main.instance.startActivity(intent);
        }

    }

    /**
     * Records only the stack frames, one per line, not the exception's class or message; a null
     * trace gives an empty message.
     */
    public static void logException(String tag, Exception ex) {
        StackTraceElement[] el = ex.getStackTrace();
        StringBuffer buf = new StringBuffer();
        if (el != null) {
            for (int i = 0; i < el.length; ++i) {
                buf.append(el[i].toString()).append('\n');
            }
        }

        addEntry("E", tag, buf.toString());
    }

    public static void logError(String tag, String message) {
        addEntry("E", tag, message);
    }

    private static void addEntry(String level, String tag, String message) {
        LogEntry log = new LogEntry();
        log.level = level;
        log.tag = tag;
        log.message = message;
        entries.add(log);
    }

    /**
     * Writes one line per entry as time, level, tag and message separated by tabs, e.g.
     * "<time>\tI\tVersion\t<info>\n".
     */
    private static String formatEntries() {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < entries.size(); ++i) {
            LogEntry log = (LogEntry) entries.get(i);
            buf.append(log.time).append("\t").append(log.level).append('\t').append(log.tag).append('\t').append(log.message).append('\n');
        }

        return buf.toString();
    }

    public static void logInfo(String tag, String message) {
        addEntry("I", tag, message);
    }
}
