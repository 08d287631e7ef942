package com.dorvovan.common;

import android.os.Environment;

/**
 * 公共常量: 固件包解压目录.
 */
public class ConstUtils {
    public static final String UNZIP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oaf/firmware";
    public static final String UNZIP_DIR = UNZIP_PATH;
    /** 最近一次解压出的文件路径. */
    public static String unzipDirPath;
}
