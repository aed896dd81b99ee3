/*
 * Holds one log record: the level, tag and message set by Analytics, plus the creation time
 * stamped as local yyyy-MM-dd HH:mm:ss text.
 */
package cn.garnetia.app.nnb.admob.wvga.log;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LogEntry {
    private static SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String level = "I";
    String tag = "";
    String message = "";
    String time;

    LogEntry() {
        Date now = new Date();
        time = dateFormat.format(now);
    }

}
