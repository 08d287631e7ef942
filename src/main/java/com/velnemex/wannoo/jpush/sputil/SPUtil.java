package com.velnemex.wannoo.jpush.sputil;

/**
 * 推送模块的 SharedPreferences 工具，与 com.velnemex.base.tools.sputil.SPUtil 同一存储
 */
public class SPUtil extends com.velnemex.base.tools.sputil.SPUtil {
}
