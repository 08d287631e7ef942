package com.velnemex.index.daxuec;

/**
 * Constant names must match the "wannooData" extra exactly, since IndexDaxuecActivity parses it
 * with valueOf.
 */
public enum DaxuecType {
    goods,//大学成课程
    read,//大学成阅读
    video;//大学成视频
}
