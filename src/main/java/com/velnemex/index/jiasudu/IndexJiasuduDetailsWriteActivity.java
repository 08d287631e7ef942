/*
 * Collects a buyer's name, phone and optional remark for the product passed in from the detail
 * page, then creates an order and hands it to payment. After a login check, it posts the product
 * id to the confirm endpoint to fetch usable coupons. couponsIndex holds the chosen coupon, with
 * -1 meaning none, and is updated by a separate coupon picker screen. Submitting posts the form
 * and the coupon id to the build endpoint and opens the pay activity with the returned pay data.
 * Login, payment and coupon results all return through onActivityResult, and a paid order ends
 * with a success result for the caller.
 */
package com.velnemex.index.jiasudu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoOrderPayInfo;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.pay.WannooPayEntrance;
import com.velnemex.base.user.pay.WannooPayExtra;
import com.velnemex.base.user.pay.WannooPayHelper;
import com.velnemex.index.R;
import com.velnemex.index.info.jiasudu.InfoJiasuduDetailsWrite;
import com.velnemex.index.info.jiasudu.InfoJiasuduDetailsWriteCoupons;

import java.util.ArrayList;

public class IndexJiasuduDetailsWriteActivity extends BaseActivity {

    /**
     * Null until the confirm request succeeds, and may be empty when no coupon applies.
     */
    private ArrayList<InfoJiasuduDetailsWriteCoupons> coupons;
    /**
     * Position of the selected coupon in coupons, or -1 for none. It is set to 0 when coupons load
     * and replaced by the picker's reply.
     */
    private int couponsIndex = -1;

    private TextView mTextTitle;
    private TextView mTextMoney;

    private View mCouponsLine;//线
    private View mCoupons;//优惠券
    private TextView mCouponsTitle;//标题
    private TextView mCouponsText;//文本
    private TextView mCouponsHint;//提示

    private EditText mEditName;
    private EditText mEditPhone;
    private EditText mEditRemark;
    private View mBtn;

    /**
     * Product id, title and price from the detail page. The id keys both requests, and the title
     * and price are only displayed.
     */
    private ExtraJiasuduDetails extra;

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
        setContentView(R.layout.wannoo_activity_index_jiasudu_details_write);

        extra = this.getIntent().getParcelableExtra("wannooData");

        // Without the extra nothing can be shown or ordered, so the base error path ends the
        // activity.
        if (extra == null) {
            showDataErrorMustFinish();
        } else {
            initView();
            // When the login helper returns true, loading is deferred to the login result handled
            // in onActivityResult.
            if (!WannooLoginHelper.showMustLoginDialog(context, true)) {
                initData();
            }
        }
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("actv_id", extra.getGoodsId());

        ToolsHttp.post(context, "https://oem.shop.example/Api/jsdjy/confirm", map,
                new HttpCallback<InfoJiasuduDetailsWrite>() {
                    @Override
                    public void onError(int state, String message, Throwable ex) {
                        // A failed confirm request closes the form after the base callback has
                        // run.
                        super.onError(state, message, ex);
                        showDataErrorMustFinish();
                    }

                    @Override
                    public void onSuccess(int state, String message, InfoJiasuduDetailsWrite result) {
                        coupons = result.getCoupons();
                        // With no coupons, the row and its divider are hidden. Otherwise the count
                        // is shown, so 3 coupons give the hint "3张", and the first coupon is
                        // preselected.
                        if (coupons.isEmpty()) {
                            mCouponsLine.setVisibility(View.GONE);
                            mCoupons.setVisibility(View.GONE);
                        } else {
                            mCouponsLine.setVisibility(View.VISIBLE);
                            mCoupons.setVisibility(View.VISIBLE);
                            mCouponsTitle.setTextColor(0xffff9d29);
                            mCouponsText.setTextColor(0xffff9d29);

                            mCouponsHint.setText(coupons.size() + "张");
                            couponsIndex = 0;
                            setCouponInfo();
                        }
                    }
                });
    }

    /**
     * Shows the coupon at couponsIndex as its amount followed by its title in full-width brackets;
     * amount 20 and title X give "20元（X）". couponsIndex must be a valid position in coupons.
     */
    private void setCouponInfo() {
        InfoJiasuduDetailsWriteCoupons coupon = coupons.get(couponsIndex);
        mCouponsText.setText(coupon.getAmount() + "元（"
                + coupon.getTitle() + "）");
    }

    private void initView() {
        setTitleText("填写信息");
        mTextTitle = (TextView) findViewById(R.id.wannoo_index_daxuec_details_write_title);
        mTextMoney = (TextView) findViewById(R.id.wannoo_index_jiasudu_details_write_money);

        mCouponsLine = findViewById(R.id.wannoo_index_jiasudu_details_write_coupons_line);
        mCoupons = findViewById(R.id.wannoo_index_jiasudu_details_write_coupons);
        mCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The picker is started by class name with the list serialized to JSON and the
                // current position. Its reply is read in onActivityResult under request code 2018.
                intent.setClassName(context, "com.valravio.mall.coupon.ActivityOrderCoupon");
                if (!coupons.isEmpty()) {
                    Gson gson = new Gson();
                    String strCoupons = gson.toJson(coupons);
                    intent.putExtra("strCoupons", strCoupons);
                }
                intent.putExtra("layoutPosition", couponsIndex);
                startActivityForResult(intent, 2018);
            }
        });
        mCouponsTitle = (TextView) findViewById(R.id.wannoo_index_jiasudu_details_write_coupons_title);
        mCouponsText = (TextView) findViewById(R.id.wannoo_index_jiasudu_details_write_coupons_text);
        mCouponsHint = (TextView) findViewById(R.id.wannoo_index_jiasudu_details_write_coupons_hint);

        mEditName = (EditText) findViewById(R.id.wannoo_index_daxuec_details_write_name);
        mEditPhone = (EditText) findViewById(R.id.wannoo_index_daxuec_details_write_phone);
        mEditRemark = (EditText) findViewById(R.id.wannoo_index_daxuec_details_write_remark);
        mBtn = findViewById(R.id.wannoo_index_jiasudu_details_write_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnWrite();
            }
        });

        mTextTitle.setText(extra.getTitle());
        mTextMoney.setText("¥" + extra.getMoney() + "元");
    }


    private void btnWrite() {
        // Name and phone are required. An empty one gets an inline error and focus from
        // getEditStr, and the submit stops with nothing sent.
        String name = getEditStr(mEditName);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String phone = getEditStr(mEditPhone);
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("name", name);
        map.put("mobile", phone);
        // The remark is optional and is left out of the request when empty.
        String inputRemark = mEditRemark.getText().toString();
        if (!TextUtils.isEmpty(inputRemark)) {
            map.put("remark", inputRemark);
        }
        // A coupon id is sent only when coupons have loaded and one is selected.
        if (coupons != null && -1 != couponsIndex)
            map.put("coupon_id", coupons.get(couponsIndex).getId());


        ToolsHttp.post(context, "https://oem.shop.example/Api/jsdjy/build", map, new HttpCallback<InfoOrderPayInfo>() {
            @Override
            public void onSuccess(int state, String message, InfoOrderPayInfo result) {
                InfoOrderPayInfo payinfo = result;
                // A null pay info shows a hint dialog and keeps the form open.
                if (payinfo == null) {
                    ToolsDialog.showHintDialog(context, "支付信息出错啦!");
                } else {
                    WannooPayExtra payExtra = payinfo.getPayExtra();
                    // The pay activity is opened from this activity, and its outcome is handled by
                    // the isPayBack branch of onActivityResult.
                    payExtra.setPayEntrance(WannooPayEntrance.JIASUDU);
                    WannooPayHelper.toPayActivity(IndexJiasuduDetailsWriteActivity.this, payExtra, payinfo.getPayway());
                }
            }
        });
    }

    //获取edit的内容字符串.
    private String getEditStr(EditText editText) {
        String str = editText.getText().toString();
        if (TextUtils.isEmpty(str)) {
            // The field's own hint becomes the error text. The null returned here counts as empty
            // for the TextUtils.isEmpty checks in btnWrite.
            editText.setError(editText.getHint());
            editText.requestFocus();
            return null;
        } else {
            editText.setError(null);
            return str;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (WannooLoginHelper.isLoginBack(requestCode)) {
            // Only a successful login loads the coupon data, and any other login result closes the
            // form.
            if (WannooLoginHelper.isLoginSuccess(resultCode)) {
                initData();
            } else {
                finish();
            }

        } else if (WannooPayHelper.isPayBack(requestCode)) {
            if (WannooPayHelper.isPaySucess(resultCode)) {

                // After a successful payment, the form closes only once the dialog is confirmed.
                // It reports SUCCESS, so the detail page passes the success on too.
                ToolsDialog.showHintDialog(context, "支付成功！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(SkipResult.SUCCESS);
                        finish();
                    }
                });

            } else {
                // A payment that did not succeed closes the form without setting a success result.
                finish();
            }
        } else if (2018 == requestCode) {
            // A picker closed without data keeps the current choice. A reply without the extra
            // falls back to position 0, and -1 means the selection was cleared.
            if (data == null) return;
            couponsIndex = data.getIntExtra("layoutPosition", 0);
            if (couponsIndex == -1) {
                mCouponsText.setText("未选择");
            } else {
                setCouponInfo();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // The three field texts are saved under their field names as Strings, which getString
            // in setRestoreText reads back.
            outState.putSerializable("mEditName", mEditName.getText().toString());
            outState.putSerializable("mEditPhone", mEditPhone.getText().toString());
            outState.putSerializable("mEditRemark", mEditRemark.getText().toString());
        } catch (Exception err) {
            Log.e("wannoo", "界面关闭存储出错", err);
        }
    }

    private void setRestoreText(Bundle savedInstanceState, EditText edit, String key) {
        String text = savedInstanceState.getString(key);
        // Empty saved values are skipped, so they do not overwrite what the field already holds.
        if (!TextUtils.isEmpty(text)) edit.setText(text);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            setRestoreText(savedInstanceState, mEditName, "mEditName");
            setRestoreText(savedInstanceState, mEditPhone, "mEditPhone");
            setRestoreText(savedInstanceState, mEditRemark, "mEditRemark");
        } catch (Exception err) {
            Log.e("wannoo", "界面获取关闭存储出错", err);
        }
    }

    /**
     * 返回键
     **/
    @Override
    public void onBackPressed() {
        // Leaving is immediate when both required fields are empty, and a remark alone does not
        // trigger the prompt.
        if (TextUtils.isEmpty(mEditName.getText()) && TextUtils.isEmpty(mEditPhone.getText())) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("当前信息未提交，是否离开？");
            builder.setNegativeButton("离开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The save choice runs the same path as the submit button, including its
                    // validation. With a missing field, the dialog closes and the form stays open.
                    mBtn.performClick();
                }
            });
            builder.show();
        }
    }

    /**
     * finish清理
     **/
    @Override
    public void finish() {
        // Every finish call made by this activity also hides the soft keyboard, after the base
        // finish runs.
        super.finish();
        //关闭键盘
        new ToolsKeyboard(this).hideKeyboard();
    }
}
