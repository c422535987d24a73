/*
 * Sums and clears the app's internal and external cache directories. Both public methods walk the
 * tree recursively through the private helpers: getFolderSize adds up file lengths, deleteDir
 * removes files, and getFormatSize turns the byte total into a short string. A null external cache
 * directory counts as zero size and is skipped when clearing.
 */
package com.evtabex.ruiyu.zss.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存：内部与外部缓存目录的大小统计与清理
 */
public final class ZssCacheUtils {
    private ZssCacheUtils() {
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * Empties a directory without deleting the directory itself, so the cache roots stay in place.
     * It stops and returns false at the first entry that cannot be deleted.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Example: 1536 bytes give 1.5 KB, formatted as 1.50KB, while anything under 1024 bytes
        // gives 0K.
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.CHINA, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.CHINA, "%.2fMB", mb);
        }
        return String.format(Locale.CHINA, "%.2fGB", gb);
    }
}
