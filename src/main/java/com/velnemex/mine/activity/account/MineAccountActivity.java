/*
 * Shows the withdrawal account screen by placing one MineAccountFragment in the activity's frame
 * and setting the title. Analytics hooks follow the activity lifecycle, and a successful login
 * result makes the fragment reload its data.
 */
package com.velnemex.mine.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;

/**
 * 我的-提现账户
 */
public class MineAccountActivity extends BaseActivity {
    private MineAccountFragment accountFragment;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_account);
        // The fragment is created before initView adds it, and the field is kept so a login result
        // can reload it. A recreated screen keeps the fragment it restored.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.wannoo_mine_account_frame);
        accountFragment = restored instanceof MineAccountFragment ? (MineAccountFragment) restored : new MineAccountFragment();
        initView();

    }

    private void initView() {
        setTitleText("提现账户");
        // On a recreated screen the restored fragment is already attached, and adding it a second
        // time would fail, so only the title is set. A new fragment is added and shown in the
        // frame.
        if (accountFragment.isAdded()) return;

        getSupportFragmentManager().beginTransaction()
                .add(R.id.wannoo_mine_account_frame, accountFragment)
                .show(accountFragment)
                .commit();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs in the activity's own result handler. The fragment's reload repeats its login
        // and approval checks before it fetches anything.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            accountFragment.initData();
        }
    }

}
