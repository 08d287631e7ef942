package com.velnemex.mine.activity;

import com.velnemex.base.BaseActivity;

/**
 * 实名认证
 */
public class MineApproveActivity extends BaseActivity {
}
