package com.cytalin.libcommon.utility;

/**
 * 全局参数
 */
public class ApplicationParameters {

    /** 是否保存检测过程中的帧（调试用） */
    public static boolean SAVE_IMAGE = false;
}
