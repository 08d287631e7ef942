/*
 * Lets the user find a bank branch by keyword and returns the chosen branch to the caller.
 * onCreate needs a qualified ExtraBranch under wannooData; without one it shows an error dialog
 * and stops. On first creation it opens the search screen at once, and each keyword that comes
 * back through onActivityResult triggers a POST with bank id, city id and keyword. An empty server
 * answer is replaced by a hint row whose taps reopen the search, while a real row is returned
 * under wannooData with SkipResult.SUCCESS.
 */
package com.velnemex.base.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.adapter.AdapterTextClick;
import com.velnemex.base.extra.ExtraBranch;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoBranch;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.search.WannooSearchExtra;
import com.velnemex.base.user.search.WannooSearchHelper;

import java.util.ArrayList;
import java.util.List;

public class WannooBranchActivity extends BaseActivity {
    // FOR.Umeng
    protected void onResume() {super.onResume();ToolsUmeng.onResume(context);}
    protected void onPause() {super.onPause();ToolsUmeng.onPause(context);}

    /**
     * Bank and city context from the caller; the screen only proceeds when it is present and
     * isQualified() accepts it, and getBranch reads its ids for every request.
     */
    private ExtraBranch extraBranch;

    private AdapterTextClick<InfoBranch> mAdapter;

    /**
     * Last accepted keyword; it decides whether the screen stays open after a search returns, and
     * it is carried across recreation through the saved state.
     */
    private String strSearch; // 搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_branch);

        final Intent intent = getIntent();

        // 获取参数
        extraBranch = intent.getParcelableExtra("wannooData");
        if (extraBranch == null || !extraBranch.isQualified()) {
            ToolsDialog.showHintDialog(context, "参数错误！请返回重试。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {finish();}
            });
            // Stops setup, so neither the list nor the search button is wired; the dialog's button
            // then closes the screen.
            return;
        }

        initView();

        // Opens the search screen automatically only on first creation, so a recreated activity
        // does not launch it again.
        if (null == savedInstanceState) findViewById(R.id.wannoo_title_search).performClick();
    }

    private void initView() {

        // 搜索
        final View btnSearch = findViewById(R.id.wannoo_title_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final WannooSearchExtra searchExtra = new WannooSearchExtra();
                searchExtra.setSearchStr(strSearch);
                searchExtra.setSearchHint("搜索支行名称（如：厦门）");
                WannooSearchHelper.toSearch(context, searchExtra);
            }
        });

        final RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_branch_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        // 适配器
        mAdapter = new AdapterTextClick<InfoBranch>(new AdapterTextClick.OnTextItemListener<InfoBranch>() {
            @Override
            public void setText(TextView textView, InfoBranch pos) {
                textView.setText(pos.getMech_fullname());
            }

            @Override
            public void click(View itemView, int position, InfoBranch pos) {
                // Rows with bank number -1 are the placeholder built in getBranch for an empty
                // response; tapping one reopens the search with the current keyword instead of
                // returning the row.
                if (TextUtils.equals("-1", pos.getBank_number())) {
                    btnSearch.performClick();
                    return;
                }
                final Intent intent = new Intent();
                intent.putExtra("wannooData", pos);
                setResult(SkipResult.SUCCESS, intent);
                finish();
            }
        });

        recycler.setAdapter(mAdapter);
    }

    /* 搜索 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("strSearch", strSearch);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            strSearch = savedInstanceState.getString("strSearch");
            // The shown list is not kept across recreation, so it is loaded again for the keyword.
            if (!TextUtils.isEmpty(strSearch)) getBranch(strSearch);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final String search = WannooSearchHelper.getSearchStr(requestCode, resultCode, data);

        // A new keyword replaces the stored one and reloads the list; an empty one leaves the
        // previous keyword and list unchanged.
        if (!TextUtils.isEmpty(search)) {
            strSearch = search;
            getBranch(strSearch);
        }

        // If no keyword has ever been accepted, the screen closes, so it never sits on an empty
        // list after the first search is abandoned.
        if (TextUtils.isEmpty(strSearch)) finish();
    }

    /* 搜索支行 */
    private void getBranch(final String strSearch) {
        // 参数
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("bank_id", extraBranch.getBankId());
        map.put("city_id", extraBranch.getCityId());

        // 搜索词
        map.put("keyword", strSearch);

        ToolsHttp.post(context, "http://api.example/Api/bank/get_branch", map, new HttpCallback<List<InfoBranch>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoBranch> data) {
                // A null response becomes a one-item list: for example, a null result for keyword
                // abc yields only the hint row, whose bank number -1 routes taps back to the
                // search.
                if (null == data) {
                    final InfoBranch info = new InfoBranch();
                    info.setBank_number("-1");
                    info.setMech_fullname("找不到相关结果，请更换关键词重试！");
                    data = new ArrayList<>(1);
                    data.add(info);
                }
                // The title shows the keyword that produced the list, whether the list holds
                // results or the hint row.
                setTitleText(strSearch);
                mAdapter.setData(data);
            }
        });
    }
}
