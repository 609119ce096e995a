/*
 * Measures and empties the app's internal and external cache folders by walking them recursively.
 * The size is summed in bytes and then formatted for display.
 */
package com.velritra.mjapp.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小与清理：内部和外部的 cache 目录
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir may return null when shared storage is unavailable, and
        // getFolderSize counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null) return 0;
        File[] files = file.listFiles();
        // listFiles is null for a plain file, so a file adds its own length.
        if (files == null) return file.length();
        long size = 0;
        for (File f : files) size += getFolderSize(f);
        return size;
    }

    /** 删除目录下的全部内容，目录本身保留 */
    private static void deleteDir(File dir) {
        if (dir == null) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteDir(f);
            // Children go first, so each subfolder is already empty when its own delete runs.
            f.delete();
        }
    }

    /** 如 0B、12.50KB、3.20MB */
    private static String getFormatSize(long size) {
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides until the value is under 1024 or the units run out: 1536 bytes gives 1.50KB, and
        // anything past GB just shows a larger GB figure.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format("%.2f%s", value, units[i]);
    }
}
