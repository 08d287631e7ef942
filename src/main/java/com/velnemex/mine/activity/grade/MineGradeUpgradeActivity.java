/*
 * Shows one membership level and lets the user either pay for it or go on to a gift screen. The
 * level id comes from the "wannooData" extra. initData posts it to recharge/index, loads the
 * returned page into the web view, fills in the title, price and tip, and stores the gift flag
 * that decides what the button does. Paying posts to recharge/order and passes the order to
 * WannooPayHelper. onActivityResult reloads the data after a successful login. After a successful
 * payment it writes the level name into the saved login info and finishes with SkipResult.SUCCESS.
 */
package com.velnemex.mine.activity.grade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoLogin;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.pay.WannooPayEntrance;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGradeUpgrade;
import com.velnemex.mine.info.InfoMineGradeUpgradeOrder;

/**
 * 充值开通、升级
 */
public class MineGradeUpgradeActivity extends BaseActivity {

    private WebViewWannoo mWeb;
    private TextView mTextMoney;
    private TextView mTextHint;

    //会员ID
    private String gradeId;
    /**
     * Taken from the response title and used as the new phone_level after payment.
     */
    private String gradeName;

    //为true时点击按钮进入赠送页，否则去支付
    private boolean isToGift;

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
        setContentView(R.layout.wannoo_activity_mine_grade_upgrade);

        // Views are bound first so the response callback can fill them in.
        initView();

        gradeId = getIntent().getStringExtra("wannooData");
        // Without a level id no request can be made, so the screen reports the error instead of
        // loading.
        if (TextUtils.isEmpty(gradeId)) {
            showDataErrorMustFinish();
            return;
        }

        initData();
    }

    private void initData() {
        ToolsHttpMap mapSubmit = new ToolsHttpMap();
        mapSubmit.put("id", gradeId);

        ToolsHttp.post(
                context,
                "https://api.mall.example/Api/recharge/index",
                mapSubmit,
                new HttpCallback<InfoMineGradeUpgrade>() {
                    @Override
                    public void onSuccess(int errno, String errmsg, InfoMineGradeUpgrade object) {
                        if (null == object) {
                            showDataErrorMustFinish();
                            return;
                        }

                        // The page content comes entirely from the server-supplied URL.
                        mWeb.loadUrl(object.getUrl());

                        gradeName = object.getTitle();
                        setTitleText(gradeName);

                        mTextMoney.setText("开通金额：¥" + object.getPrice());
                        mTextHint.setText(object.getTip());

                        // Fixes the button's action for this level.
                        isToGift = object.getGift();
                    }
                });
    }

    private void initView() {
        setTitleText("充值升级");

        mWeb = findViewById(R.id.wannoo_mine_grade_upgrade_web);
        mTextMoney = findViewById(R.id.wannoo_mine_grade_upgrade_money);
        mTextHint = findViewById(R.id.wannoo_mine_grade_upgrade_hint);

        findViewById(R.id.wannoo_mine_grade_upgrade_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isToGift) toGift();
                        else toPay();
                    }
                });
    }

    /**
     * 进入赠送设置
     */
    private void toGift() {
        Intent intent = new Intent(context, MineGradeUpgradeGiftActivity.class);
        // Passes the same level id on under the same extra key that this screen reads.
        intent.putExtra("wannooData", gradeId);
        startActivityForResult(intent, 299);
    }

    private void toPay() {
        ToolsHttpMap mapSubmit = new ToolsHttpMap();
        mapSubmit.put("id", gradeId);

        ToolsHttp.post(
                context,
                "https://api.mall.example/Api/recharge/order",
                mapSubmit,
                new HttpCallback<InfoMineGradeUpgradeOrder>() {
                    @Override
                    public void onSuccess(int errno, String errmsg, InfoMineGradeUpgradeOrder object) {
                        if (null == object) {
                            ToolsToast.showToast("支付信息出错啦!");
                            return;
                        }

                        WannooPayExtra extra = new WannooPayExtra();
                        extra.setOrder_sn(object.getOrder_sn());
                        extra.setPay_amount(object.getPay_amount());
                        extra.setOrder_name(object.getOrder_name());
                        // Marks the payment as a level purchase for the payment flow.
                        extra.setPayEntrance(WannooPayEntrance.GRADE);
                        WannooPayHelper.toPayActivity(
                                MineGradeUpgradeActivity.this,
                                extra,
                                object.getPayway());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login result triggers a fresh request for the level data.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
            return;
        }

        if (WannooPayHelper.isPaySucess(requestCode, resultCode)) {
            // Updates the stored login info with gradeName as the new level, then saves it back.
            InfoLogin mInfo = ToolsUser.getLoginInfo();
            mInfo.setPhone_level(gradeName);
            ToolsUser.saveLoginInfo(mInfo);

            ToolsToast.showToast("恭喜！升级成功。");
            setResult(SkipResult.SUCCESS);
            finish();
        }
    }
}
