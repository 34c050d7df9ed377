/*
 * Writes warn and error messages as timestamped lines to one text file per day on external
 * storage, and also prints all five levels to Logcat when enabled is true. Each level method puts
 * a placeholder in place of an empty message, prints to Logcat, and for warn and error passes the
 * message to writeLog. writeLog builds the line, sets the shared logSubDir, appends the line to
 * the file named by the current date, then calls trimOldLogs. trimOldLogs reads that logSubDir and
 * removes the oldest files beyond fifteen.
 */
package app.logging;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 文件管理类，用于将日志写入到文件当中。
 */
public class FileLogger {
    /**
     * 是否同时输出到 Logcat。
     */
    public static boolean enabled = false;
    private static int maxFiles = 5;
    /**
     * 日志文件后缀
     */
    private static String fileSuffix = ".txt";
    /**
     * Folder under the external storage root. It is reassigned on every writeLog call and only
     * then read by trimOldLogs, so it holds a value only after the first warn or error.
     */
    private static String logSubDir;
    /**
     * Timestamp at the start of each line in the file, to the second, on a 24-hour clock.
     */
    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Gives the file name as eight digits per day. Every message of one day goes to one file, and
     * sorting the names as text also sorts them by date, which trimOldLogs relies on.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Logcat only: nothing reaches the file at this level, nor at debug or info.
     */
    public static void verbose(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            // The substitution sits inside the enabled check, so a disabled logger passes the
            // original msg to writeLog. String concatenation then writes a null msg as the text
            // "null", and an empty msg leaves the line ending in a space.
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.w(tag, msg);
        }
        // Runs whether or not enabled is set, so warnings always reach the file.
        writeLog("warn的日志", tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.e(tag, msg);
        }
        // As in warn, the file write does not depend on enabled; only the type label differs.
        writeLog("error的日志", tag, msg);
    }

    // 标记类型+标签+内容
    private static synchronized void writeLog(String type, String tag, String msg) {
        // One Date feeds both formats, so the file name and the line timestamp always agree, even
        // when a write runs across midnight. The method is synchronized because the two shared
        // SimpleDateFormats are not thread-safe.
        Date now = new Date();
        String date = dateFormat.format(now);
        String time = timeFormat.format(now);
        // Example: error("Net", "timeout") yields the time, the label "error的日志", "Net" and
        // "timeout", joined by single spaces.
        String line = time + " " + type + " " + tag + " " + msg;

        // 按应用包名选择日志目录
        switch ("com.cloudquestionbank_futures") {
            case "com.prisavan_fire":
                logSubDir = "/firelog/";
                break;
            case "com.prisavan_junioraccountant":
                logSubDir = "/junioraccountantlog/";
                break;
            case "com.prisavan_security":
                logSubDir = "/securitylog/";
                break;
            case "com.prisavan_abuilding":
                logSubDir = "/abuildinglog/";
                break;
            case "com.prisavan_registaccountant":
                logSubDir = "/registaccountantlog/";
                break;
            case "com.prisavan_erjian":
                logSubDir = "/erjianlog/";
                break;
            case "com.prisavan_teacher":
                logSubDir = "/teacherlog/";
                break;
            case "com.prisavan_institute":
                logSubDir = "/institutelog/";
                break;
            case "com.prisavan_meconomist":
                logSubDir = "/meconomistlog/";
                break;
            case "com.prisavan_maccounting":
                logSubDir = "/maccountinglog/";
                break;
            case "com.prisavan_bank":
                logSubDir = "/banklog/";
                break;
            case "com.prisavan_futures":
                logSubDir = "/futureslog/";
                break;
            case "com.prisavan_bankrecruit":
                logSubDir = "/bankrecruitlog/";
                break;
            case "bcom.prisavan_health":
                logSubDir = "/healthlog/";
                break;
            case "cn.manufacturing_cost":
                logSubDir = "/costlog/";
                break;
            case "bkw_fire_control":
                logSubDir = "/controllog/";
                break;
            case "com.bkquestionbank_abuilding":
                logSubDir = "/bktkabuilding/";
                break;
            case "cn.bkw_cpa":
                logSubDir = "/bktkcpa/";
                break;
            case "cn.bkw_fire_control":
                logSubDir = "/bkcontrol/";
                break;
            case "com.prisavan_abuildingtfw":
                logSubDir = "/abuildingtfw/";
                break;
            case "com.cqwgquestionbank_firetfw":
                logSubDir = "/firetfw/";
                break;
            case "com.prisavan_registaccountanttfw":
                logSubDir = "/registaccountanttfw/";
                break;
            default:
                logSubDir = "/ytklog/";
                break;
        }

        // mkdirs also creates missing parent folders. If the folder still does not exist, opening
        // the FileWriter below throws an IOException, which the catch prints and ignores.
        String sdPath = Environment.getExternalStorageDirectory() + logSubDir;
        File pathFile = new File(sdPath);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        // Named by dateFormat plus fileSuffix, so all writes from the same day share one file.
        File file = new File(sdPath, date + fileSuffix);
        // Append mode keeps earlier lines of the day. Both writers are closed even when a write
        // fails; write errors are printed and swallowed, so logging never throws to the caller.
        try (FileWriter writer = new FileWriter(file, true); // 追加
             BufferedWriter bw = new BufferedWriter(writer)) {
            bw.write(line);
            bw.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Pruning runs after every write and uses the logSubDir just set above.
        trimOldLogs();
    }

    /**
     * 只保留最新的 15 个日志文件，删除其余较旧的文件
     */
    private static void trimOldLogs() {
        // 文件列表
        File path = new File(Environment.getExternalStorageDirectory()
                + logSubDir);
        // If the folder is missing, nothing is pruned.
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            ArrayList<String> list = new ArrayList<>();
            // listFiles returns null when the folder cannot be read. That case and an empty folder
            // both leave the list empty, so nothing is deleted.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String filename = files[i].getName();
                    // Only names ending in .txt are counted, so other files in the folder are
                    // never deleted.
                    if (filename != null && filename.length() > 0
                            && filename.endsWith(".txt")) {
                        list.add(filename);
                    }
                }
            }
            // 文件名正序排列，于是得到最旧的文件列表
            if (list.size() > 0) {
                Collections.sort(list);
                // Deletes list.size() - 15 names, starting from the oldest. With 17 files, i takes
                // the values 0 and 1 and the two oldest days are removed; with 15 or fewer, the
                // bound is zero or negative and nothing is deleted.
                for (int i = 0; i < list.size() - 15; i++) {
                    String filename = list.get(i);
                    File file = new File(path, filename);
                    file.delete();
                }
            }
        }
    }
}
