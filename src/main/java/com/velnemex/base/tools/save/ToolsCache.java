/*
 * Measures and clears the app's cache. getTotalCacheSize adds up the internal cache directory with
 * the recursive getFolderSize, then formats the byte total. It counts the external cache directory
 * only when external storage reports mounted. clearAllCache removes the same two directories
 * through the recursive deleteDir. Exceptions in either public method are logged and shown as a
 * toast instead of being thrown.
 */
package com.velnemex.base.tools.save;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;

import java.io.File;
import java.math.BigDecimal;

public class ToolsCache {

    /**
     * 获取缓存大小
     *
     * @param context c
     * @return 格式化后的缓存大小
     */
    public static String getTotalCacheSize(Context context) {

        long cacheSize = 0;

        try {

            cacheSize = getFolderSize(context.getCacheDir());

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                L.e("获取缓存");
                cacheSize += getFolderSize(context.getExternalCacheDir());// 获取应用的缓存的文件大小
            }

            // cacheSize is a long, so this call resolves to the public getFormatSize(long)
            // overload, not the private double one.
            return getFormatSize(cacheSize);
        } catch (Exception e) {
            Log.e("缓存", "获取缓存出错", e);
            ToolsToast.showToast("获取缓存出错！");
        }

        // Reached only after an exception, so callers always get a string back.
        return "0K";
    }

    /**
     * 清理所有缓存文件
     *
     * @param context c
     */
    public static void clearAllCache(Context context) {

        try {

            deleteDir(context.getCacheDir());

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                deleteDir(context.getExternalCacheDir());
            }

        } catch (Exception e) {
            Log.e("缓存", "清除缓存出错", e);
            ToolsToast.showToast("清除缓存出错！");
        }

    }

    /**
     * 获取文件指定文件的大小
     *
     * @param file 文件或文件夹
     * @return 字节数
     */
    public static long getFolderSize(File file) {

        long size = 0;

        try {

            // listFiles gives null for a non-directory or on an I/O failure. The
            // NullPointerException that follows is caught below, so a plain file measures 0 and a
            // failure partway returns the sum gathered so far.
            File[] fileList = file.listFiles();

            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            Log.e("缓存", "获取文件缓存出错", e);
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 递归删除文件夹
     *
     * @param dir 文件夹
     * @return 是否删除成功
     */
    private static boolean deleteDir(File dir) {

        if (dir != null && dir.isDirectory()) {

            // Children are removed depth-first because File.delete only removes a directory once
            // it is empty. The first child that fails to delete stops the walk and returns false.
            String[] children = dir.list();

            for (int i = 0; i < children.length; i++) {

                boolean success = deleteDir(new File(dir, children[i]));

                if (!success) {
                    return false;
                }

            }
        }

        // Deletes the directory passed in as well, so clearing removes the cache root itself; a
        // plain file is deleted directly.
        return dir.delete();
    }

    /**
     * 格式化单位
     *
     * @param size size
     * @return String
     */
    private static String getFormatSize(double size) {

        // Divides by 1024 at each step and uses the first unit whose value is below 1. For
        // example, 1536 gives kiloByte 1.5, formatted as "1.50KB" with half-up rounding to two
        // places.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public static String getFormatSize(long size) {

        long byte1 = 1024;
        long byte2 = byte1 * 1024;

        // Integer division truncates, so 2,500,000 bytes becomes 2,500,000 / 1,048,576 = 2, giving
        // "2MB".
        if (size < byte1) {
            return size + "K";
        } else if (size < byte2) {
            return size / byte1 + "KB";
        } else if (size < byte2 * 1024) {
            return size / byte2 + "MB";
        }

        return size / (byte2 * 1024) + "GB";
    }

}
