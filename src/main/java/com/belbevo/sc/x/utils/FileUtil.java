/*
 * Measures how many bytes a file or directory tree holds and turns a byte count into a short KB,
 * MB or GB label with one decimal.
 */
package com.belbevo.sc.x.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小统计与格式化
 */
public class FileUtil {

    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) return 0;
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] files = dir.listFiles();
        // A directory that cannot be listed, so that listFiles gives null, counts as 0.
        if (files != null) for (File file : files) size += getDirSize(file);
        return size;
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (size <= 0) return "0KB";
        // Anything below 1 MiB is shown in KB, including sizes under 1 KiB. For example, 512 gives
        // "0.5KB" and 1536 gives "1.5KB". The decimal separator follows the default locale.
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024 * 1024 * 1024) return df.format(size / (1024.0 * 1024)) + "MB";
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
