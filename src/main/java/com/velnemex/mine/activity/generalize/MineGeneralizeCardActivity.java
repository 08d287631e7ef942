/*
 * Loads a card profit summary with one POST and fills an avatar, three figures, a table and a
 * bottom button from the response. onCreate binds the views in initView before initData starts the
 * request, since the callback writes into those fields. The callback turns the groups list and the
 * nested list object into rows for WannooTableView, and stores the button link that the click
 * listener later opens. A successful login result repeats the request.
 */
package com.velnemex.mine.activity.generalize;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.activity.generalize.table.WannooTableView;
import com.velnemex.mine.info.InfoMineGeneralizeCard;
import com.velnemex.mine.info.InfoMineGeneralizeCardBtn;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MineGeneralizeCardActivity extends BaseActivity {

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_generalize_card);

        initView();
        initData();
    }

    private void initData() {
        final String url = "https://oem.shop.example/Api/specialView/card_profit";
        HttpCallback<InfoMineGeneralizeCard> callback
                = new HttpCallback<InfoMineGeneralizeCard>() {
            @Override
            public void onSuccess(int code,
                                  String mess,
                                  InfoMineGeneralizeCard info) {
                // Any exception while filling the views, including a JSON parse failure thrown by
                // setTabInfo, is logged and rerouted to onError with code 123456.
                try {
                    ToolsImage.loaderUser(context, info.getAvatar(), mTopImage);

                    mTopText0.setText(info.getIncome());
                    mTopText1.setText(info.getTotal());
                    mTopText2.setText(info.getToday());

                    setTabInfo(info);

                    // Without bottom_btn the button keeps its current text and btnLink keeps its
                    // earlier value.
                    InfoMineGeneralizeCardBtn btn = info.getBottom_btn();
                    if (btn != null) {
                        mBtn.setText(btn.getText());
                        btnLink = btn.getLink();
                    }
                } catch (Exception e) {
                    Log.e("wannoo", "推荐办信用卡", e);
                    onError(123456, "数据出了点问题！", e);
                }
            }

            // Builds a row-major grid where row 0 is the header and each later row is one key of
            // the list object; for groups ["A","B"] and list {"V1":{"x":"3","y":"5"}} the grid is
            // [["会员等级","A","B"],["V1","3","5"]].
            private void setTabInfo(InfoMineGeneralizeCard info) throws JSONException {
                ArrayList<ArrayList<String>> listAll = new ArrayList<>();
                ArrayList<String> titles = info.getGroups();
                // An empty groups list leaves the table untouched, so a reload keeps the previous
                // rows; a null list throws here and lands in the catch in onSuccess.
                if (titles.isEmpty()) {
                    return;
                }
                // The header label goes ahead of the group titles so column 0 lines up with the
                // row keys below it.
                titles.add(0, "会员等级");
                listAll.add(titles);

                JSONObject tabs;
                if (info.getList() != null) {
                    String tab = info.getList().toString();
                    // The list is serialised and parsed again, and strings of five characters or
                    // fewer, such as "{}", are skipped, which leaves only the header row.
                    if (!TextUtils.isEmpty(tab)
                            && tab.length() > 5) {
                        tabs = new JSONObject(tab);
                        Iterator<String> it = tabs.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            ArrayList<String> list = new ArrayList<>();
                            list.add(key);
                            JSONObject jo = tabs.optJSONObject(key);
                            // A key whose value is not a JSON object yields a row holding only the
                            // key; values are read with optString in the iterator's key order and
                            // are not matched to the header columns.
                            if (jo != null) {
                                Iterator<String> iterator = jo.keys();
                                while (iterator.hasNext()) {
                                    String k = iterator.next();
                                    list.add(jo.optString(k));
                                }
                            }
                            listAll.add(list);
                        }
                    }
                }
                mTable.setData(listAll);
            }
        };
        ToolsHttp.post(context, url, callback);
    }

    private ImageView mTopImage;

    private TextView mTopText0;

    private TextView mTopText1;

    private TextView mTopText2;

    private WannooTableView mTable;

    private TextView mBtn;

    private void initView() {
        setTitleText("办卡明细");

        mTopImage = (ImageView) findViewById(R.id.wannoo_mine_generalize_card_top_image);
        mTopText0 = (TextView) findViewById(R.id.wannoo_mine_generalize_card_top_text0);
        mTopText1 = (TextView) findViewById(R.id.wannoo_mine_generalize_card_top_text1);
        mTopText2 = (TextView) findViewById(R.id.wannoo_mine_generalize_card_top_text2);
        mTable = (WannooTableView) findViewById(R.id.wannoo_mine_generalize_card_table);
        mBtn = (TextView) findViewById(R.id.wannoo_mine_generalize_card_btn);

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnLink is null until a response supplies bottom_btn, and after that it holds
                // whatever link the latest successful response set.
                ToolsSkip.toActivityByUrl(context, btnLink);
            }
        });
    }

    private String btnLink;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the data only when WannooLoginHelper reports that this result is a successful
        // login.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
        }
    }
}
