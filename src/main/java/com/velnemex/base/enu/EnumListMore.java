package com.velnemex.base.enu;

/**
 * 列表底部“加载更多”的状态
 */
public enum EnumListMore {
    HIDE,       // 隐藏
    LOADING,    // 加载中
    NONE,       // 没有更多数据
    SUCCEED,    // 加载成功
    FAILED,     // 加载失败
    ERROR,      // 出错
    OTHER       // 其它（由列表自己决定显示）
}
