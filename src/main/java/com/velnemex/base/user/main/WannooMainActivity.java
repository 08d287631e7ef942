package com.velnemex.base.user.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.R;
import com.velnemex.base.tools.skip.SkipData;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：按字符串数组 wannoo_main_fragment_route 显示各标签的片段，
 * 打开 int 参数 "wannooData" 指定的标签
 */
public class WannooMainActivity extends BaseActivity implements View.OnClickListener {

    private final List<Fragment> fragments = new ArrayList<>();
    private ViewGroup tabs;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_main);
        BaseApplication.setIsAppForeground(true);

        tabs = (ViewGroup) findViewById(R.id.wannoo_main_tabs);
        String[] routes = getResources().getStringArray(R.array.wannoo_main_fragment_route);
        for (int i = 0; i < routes.length; i++) {
            MainFragmentPath path = MainFragmentPath.valueOf(routes[i]);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("wannoo_main_" + i);
            if (fragment == null) {
                fragment = ToolsSkip.getFragment(context, path.getPath());
            }
            fragments.add(fragment);

            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.wannoo_main_tab, tabs, false);
            tab.setText(path.getName());
            tab.setCompoundDrawablesWithIntrinsicBounds(0, path.getIcon(), 0, 0);
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabs.addView(tab);
        }
        showTab(getIntent().getIntExtra(SkipData.DATA, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra(SkipData.DATA, current));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.setIsAppForeground(false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        showTab((Integer) v.getTag());
    }

    // 显示第 index 个标签，已添加的其余片段隐藏
    private void showTab(int index) {
        if (index < 0 || index >= fragments.size()) {
            index = 0;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.wannoo_main_frame, fragment, "wannoo_main_" + i);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            tabs.getChildAt(i).setSelected(i == index);
        }
        transaction.commit();
        current = index;
    }
}
