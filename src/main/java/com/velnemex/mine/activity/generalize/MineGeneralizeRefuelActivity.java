/*
 * Loads the fuel-card promotion data with one POST when the screen is created, and fills a fixed
 * layout from it: the header avatar and three figures, a table built by setTabInfo, a bottom
 * button that opens its link, two intro images, and generated intro text lines. initView must run
 * before initData, because the HTTP callback writes straight into the views it looks up. A
 * successful login result reruns initData, and each pass overwrites the same views.
 */
package com.velnemex.mine.activity.generalize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velnemex.mine.info.InfoMineGeneralizeCardBtn;
import com.velnemex.mine.info.InfoMineGeneralizeRefuel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面 -> 推广中心 -> 推荐办卡 - 加油卡
 */
public class MineGeneralizeRefuelActivity extends BaseActivity {

    private ImageView mTopImage;
    private TextView mTopText0;
    private TextView mTopText1;
    private TextView mTopText2;
    private TextView mBtn;
    /**
     * Link of the bottom button, taken from the latest response that had a bottom_btn; until then
     * it is null, and the click handler passes it on unchanged.
     */
    private String btnLink;

    private WannooTableView mTable;
    private ImageView mCeneterImage0;
    private ImageView mCeneterImage1;
    private LinearLayout mCeneterText;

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
        setContentView(R.layout.wannoo_activity_mine_generalize_refuel);
        initView();
        initData();
    }

    private void initData() {
        final String servlet = "http://api.shop.example/Api/specialView/gas_profit";
        ToolsHttp.post(context, servlet, new HttpCallback<InfoMineGeneralizeRefuel>() {
            @Override
            public void onSuccess(int rspCode, String rspInfo, InfoMineGeneralizeRefuel info) {
                // Any exception while filling the views, including a null intro text list, is
                // caught below and reported through this callback's onError instead of escaping.
                try {
                    ToolsImage.loaderUser(context, info.getAvatar(), mTopImage);
                    mTopText0.setText(info.getIncome());
                    mTopText1.setText(info.getTotal());
                    mTopText2.setText(info.getToday());

                    // 数据表格
                    setTabInfo(info);

                    // 底部
                    InfoMineGeneralizeCardBtn bottom = info.getBottom_btn();
                    // Without bottom_btn, the button keeps its earlier text and btnLink keeps its
                    // earlier value.
                    if (bottom != null) {
                        mBtn.setText(bottom.getText());
                        btnLink = bottom.getLink();
                    }

                    // 办卡说明(图片)
                    ToolsImage.loader(context, info.getIntro_title(), mCeneterImage0);
                    ToolsImage.loader(context, info.getIntro_bg(), mCeneterImage1);

                    // 办卡说明（文字）
                    mCeneterText.removeAllViews();
                    for (String text : info.getIntro_text()) {
                        // One TextView per intro string: size 12 in setTextSize's default sp unit,
                        // a 1.1 line spacing multiplier and grey text.
                        TextView textView = new TextView(context);
                        textView.setTextSize(12);
                        textView.setLineSpacing(0.0f, 1.1f);
                        textView.setTextColor(getResources().getColor(R.color.wannoo_grey_text));
                        textView.setText(text);
                        mCeneterText.addView(textView);
                    }
                } catch (Exception e) {
                    Log.e("wannoo", "推荐办加油卡", e);
                    onError(123456, "解析服务端返回的数据出错啦！", e);
                }
            }

            // Builds the table as rows of strings: a header row of the groups with 会员等级 prepended,
            // then one row per key of the list object, holding the key followed by the string
            // values of its nested object. Example: groups [A, B] and list
            // {"v1":{"a":"10","b":"20"}} give [[会员等级, A, B], [v1, 10, 20]].
            private void setTabInfo(InfoMineGeneralizeRefuel info) throws JSONException {
                ArrayList<ArrayList<String>> lists = new ArrayList<>();

                // 分组
                ArrayList<String> groups = info.getGroups();
                // An empty groups list returns before setData, so the table keeps whatever it
                // showed before.
                if (groups.isEmpty()) return;
                // Shifts the group names one column right so they line up above the per-row keys.
                groups.add(0, "会员等级");
                lists.add(groups);

                // 列表数据
                if (info.getList() != null) {
                    // The list is turned into its string form and parsed again as a JSONObject; a
                    // string of five characters or fewer is skipped, which leaves only the header
                    // row.
                    String jsonStr = info.getList().toString();
                    if (!TextUtils.isEmpty(jsonStr) && jsonStr.length() > 5) {
                        JSONObject obj = new JSONObject(jsonStr);
                        Iterator<String> keys = obj.keys();
                        while (keys.hasNext()) {
                            ArrayList<String> list = new ArrayList<>();
                            String key = keys.next();
                            list.add(key);
                            JSONObject jsObj = obj.optJSONObject(key);
                            // A key whose value is not a JSON object still gets a row, holding
                            // only the key.
                            if (jsObj != null) {
                                Iterator<String> iterator = jsObj.keys();
                                while (iterator.hasNext()) {
                                    list.add(jsObj.optString(iterator.next()));
                                }
                            }
                            lists.add(list);
                        }
                    }
                }

                mTable.setData(lists);
            }
        });
    }

    private void initView() {
        setTitleText("优卡白条");

        // 公共部分
        mTopImage = findViewById(R.id.wannoo_mine_generalize_card_top_image);
        mTopText0 = findViewById(R.id.wannoo_mine_generalize_card_top_text0);
        mTopText1 = findViewById(R.id.wannoo_mine_generalize_card_top_text1);
        mTopText2 = findViewById(R.id.wannoo_mine_generalize_card_top_text2);

        mBtn = findViewById(R.id.wannoo_mine_generalize_card_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads btnLink at click time, so a tap before the response arrives passes null.
                ToolsSkip.toActivityByUrl(context, btnLink);
            }
        });

        // 数据图表
        mTable = findViewById(R.id.wannoo_mine_generalize_center_table);

        // 办加油卡
        mCeneterImage0 = findViewById(R.id.wannoo_mine_generalize_refuel_center_image0);
        mCeneterImage1 = findViewById(R.id.wannoo_mine_generalize_refuel_center_image1);
        mCeneterText = findViewById(R.id.wannoo_mine_generalize_refuel_center_text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login result the whole screen is fetched and filled again.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
        }
    }
}
