package com.velnemex.mine.activity.setting;

/**
 * 海豚版的设置界面（ToolsSkip 的 setting 与海豚收益页打开它），内容同 MineSettingActivity
 */
public class MineSettingActivityHT extends MineSettingActivity {
}
