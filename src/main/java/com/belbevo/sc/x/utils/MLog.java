/*
 * Logging front end that sends messages to Android's Log and appends them to a daily text file on
 * external storage. Each level method (e, v, i, d, w) writes to Logcat when IS_SHOW_LOG is set,
 * then passes a level-prefixed copy to addRecord. addRecord asks getFile for the current day's
 * file, which getFilePath names from today's date, and appends a time-stamped line to it. The
 * static file field is shared by all calls and replaced whenever the computed path changes.
 */
package com.belbevo.sc.x.utils;

import android.os.Environment;
import android.util.Log;

import com.belbevo.sc.x.app.config.Config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MLog {
    //    判断是否输出Log
    public static final boolean IS_SHOW_LOG = Config.IS_SHOW_LOG;
    //是否在本地输出Log
    public static final boolean WRITE_FILE = Config.IS_SHOW_LOG;
    //log的统一工具的tag
    public static final String TAG = "App_log";
    //存储在外存的文件
    private static File file;

    /**
     * 打印e级别log
     *
     * @param log 要打印的error日志
     */
    public static void e(String log) {
        if (IS_SHOW_LOG)
            Log.e(TAG, log);
        // The file record does not include the tag, only the level prefix and message, e.g. " e:
        // timeout".
        addRecord(" e: " + log);
    }

    /**
     * 打印e级别log
     *
     * @param tag 日志标签
     * @param log 要打印的error日志
     */
    public static void e(String tag, String log) {
        if (IS_SHOW_LOG)
            Log.e(tag, log);
        addRecord(" e: " + log);
    }

    public static void v(String tag, String msg) {
        if (IS_SHOW_LOG)
            Log.v(tag, msg);
        addRecord(" v: " + msg);
    }

    /**
     * 打印i级别log
     *
     * @param msg 要打印的info日志
     */
    public static void i(String msg) {
        if (IS_SHOW_LOG)
            Log.i(TAG, msg);
        addRecord(" i: " + msg);
    }

    /**
     * 打印i级别log
     *
     * @param tag 输出标签
     * @param msg 要打印的info日志
     */
    public static void i(String tag, String msg) {
        if (IS_SHOW_LOG)
            Log.i(tag, msg);
        addRecord(" i: " + msg);
    }

    /**
     * 打印d级别log
     *
     * @param msg 要打印的Debug日志
     */
    public static void d(String msg) {
        if (IS_SHOW_LOG)
            Log.d(TAG, msg);
        addRecord(" d: " + msg);
    }

    /**
     * 打印d级别log
     *
     * @param tag 日志标签
     * @param msg 要打印的Debug日志
     */
    public static void d(String tag, String msg) {
        if (IS_SHOW_LOG)
            Log.d(tag, msg);
        addRecord(" d: " + msg);
    }

    /**
     * 打印w级别log
     *
     * @param msg 要打印的Warning日志
     */
    public static void w(String msg) {
        if (IS_SHOW_LOG)
            Log.w(TAG, msg);
        addRecord(" w: " + msg);
    }

    /**
     * 打印w级别log
     *
     * @param tag 日志标签
     * @param msg 要打印的Warning日志
     */
    public static void w(String tag, String msg) {
        if (IS_SHOW_LOG)
            Log.w(tag, msg);
        addRecord(" w: " + msg);
    }

    private static void addRecord(String msg) {
        if (WRITE_FILE) {
            // Null or empty messages are not recorded; a missing file, such as when external
            // storage is unmounted, drops the record with a Logcat note.
            if (msg == null || "".equals(msg)) return;
            file = getFile();
            if (file == null || !file.exists()) {
                Log.d(TAG, "Log存储文件获取失败");
                return;
            }
            // Only the time of day is stamped, e.g. "14-05-09", because the date is already in the
            // file name.
            String format = new SimpleDateFormat("HH-mm-ss", Locale.CHINA).format(new Date());
            String s = new StringBuffer()
                    .append(format)
                    .append(" ： ")
                    .append(msg)
                    .toString();

            BufferedWriter bufferedWriter = null;
            BufferedReader bufferedReader = null;
            try {
                // Opened in append mode, and each record is preceded by a newline, so every entry
                // lands on its own line.
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                bufferedWriter.newLine();
                bufferedWriter.append(s);
            } catch (FileNotFoundException e) {
                Log.d(TAG, "log写入失败" + e);
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "log写入失败" + e);
            } finally {
                try {
                    if (bufferedWriter != null) bufferedWriter.close();
                    if (bufferedReader != null) bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private static File getFile() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return null;
        // Rebuilds the file when none is cached, it was removed, or the date changed, e.g. the
        // first log after midnight switches to the new day's file.
        if (file == null || !file.exists() || !file.getPath().equals(new File(getFilePath()).getPath())) {
            String filePath = getFilePath();
            file = new File(filePath);//noinspection ResultOfMethodCallIgnored
            if (file.isDirectory()) file.delete();
            if (!file.exists()) {
                try {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists())
                        Log.d(TAG, "创建log目录:" + parentFile.mkdirs());
                    Log.d(TAG, "创建log文件:" + file.createNewFile());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    private static String getFilePath() {
        // The path is external storage root, then a fixed app folder, then logs, then
        // log_yyyyMMdd.txt, giving one file per calendar day.
        String yearMonthDay = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return new StringBuffer()
                .append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator).append("享搭车log")
                .append(File.separator).append("logs")
                .append(File.separator).append("log_")
                .append(yearMonthDay)
                .append(".txt")
                .toString();
    }
}
