/*
 * Empty activity subclass; all behavior comes from BaseActivity.
 */
package com.velnemex.mine;

import com.velnemex.base.BaseActivity;

public class MineActivity extends BaseActivity {
}
