/*
 * Shows the earnings screen: it sets the layout and title, then picks the fragment for the frame
 * by scanning a route string-array resource for the first entry containing "earnings" and
 * resolving it through MainFragmentPath and ToolsSkip. If no entry matches or the lookup throws,
 * Earnings4Fragment is used. Only the exact route "earnings" also shows a right-hand title button
 * that opens the income bill screen.
 */
package com.velnemex.earnings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.main.MainFragmentPath;
import com.velnemex.earnings.activity.income.EarningsIncomeBillActivity;

/**
 * 主模块 - 盈利
 */
public class EarningsActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Matched by the ToolsUmeng.onPause call in onPause, so each resume has a pause.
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
        setContentView(R.layout.wannoo_activity_earnings);

        // Must follow setContentView, because initView looks up views in that layout.
        initView();
    }

    private void initView() {

        setTitleText(getString(R.string.wannoo_earnings_title_name));

        // Fallback kept when no route contains "earnings" or when the lookup below throws before
        // reassigning it.
        Fragment mFragment = new Earnings4Fragment();

        try {
            String[] routeA = getResources().getStringArray(R.array.wannoo_main_fragment_route);

            for (String routeB : routeA) {
                if (routeB.contains("earnings")) {
                    // valueOf throws for a string that is not a constant name; the catch below
                    // then keeps the fallback fragment.
                    MainFragmentPath mainFragmentPath = MainFragmentPath.valueOf(routeB);
                    mFragment = ToolsSkip.getFragment(context, mainFragmentPath.getPath());

                    // Containment picked the route, but only an exact match adds the bill button;
                    // a route such as "x_earnings" swaps the fragment with no button.
                    if (TextUtils.equals(routeB, "earnings")) {
                        TextView right = (TextView) findViewById(R.id.wannoo_title_right_text);
                        right.setText("账单");
                        right.setVisibility(View.VISIBLE);

                        right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToolsSkip.toActivity(context, EarningsIncomeBillActivity.class);
                            }
                        });
                    }

                    // The first matching route wins; later entries are never checked.
                    break;
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and the screen still shows whatever fragment was last
            // assigned.
            Log.e("wannoo", "片段设置失败", e);
        }

        // Added only when the frame holds no fragment, so a recreated activity keeps the
        // restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.wannoo_earnings_frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wannoo_earnings_frame, mFragment)
                    .commit();
        }
    }
}
