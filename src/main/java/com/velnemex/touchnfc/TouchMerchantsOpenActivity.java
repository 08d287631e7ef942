/*
 * Collects the personal, bank and merchant details needed to register a merchant, posts them, and
 * then moves on to photo upload. Region, bank and branch are not typed in but picked in three
 * child screens started for a result. onActivityResult copies each returned id and name into
 * fields and labels, and next() reads those fields back when the button is tapped. The branch
 * picker opens only once a bank id is stored, because that id is passed to it. next() checks its
 * values in a fixed order, stops at the first empty one with a toast, and opens the upload screen
 * and finishes only from the success callback.
 */
package com.velnemex.touchnfc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipRequest;
import com.velnemex.base.tools.skip.SkipResult;

public class TouchMerchantsOpenActivity extends BaseActivity{

    /**
     * Kept so the anonymous click listeners can pass this screen as the Intent context.
     */
    private TouchMerchantsOpenActivity mActivity;
    private EditText mEditRealName;  //真实姓名
    private EditText mEditIdentity;  //身份号
    private EditText mEditBankNum;  //银行卡号
    private EditText mEditBankPhone;//银行卡预留的手机号
    private TextView mTvBankName;  //银行名称
    private LinearLayout mLnBank;
    private LinearLayout mLnBranch;  //支行
    private TextView mTvBranch;  //支行名
    private EditText mEditMerchantName;  //商户名称
    private EditText mEditSimpleName;   //商户简称
    private LinearLayout mLnCity;   //商户地址
    private TextView mTvCity;  //地址名
    private Button mBtnNext;  //下一步按钮

    /**
     * Filled only by the region result; the request below uses provinceId and cityId.
     */
    private String mProvinceName;  //省名称
    private String mCityName;    //城市、区名称
    private String provinceId;  //省ID
    private String cityId;         //城市ID
    private String areaId;        //区域ID
    private String mBankId;   //银行ID
    private String mBranchId; //支行ID
    private String mBranchName;  //支行名称
    private String mUser_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_merchants_open);

        mActivity = this;
        setTitleText("商户开通");
        initView();
    }

    private void initView() {
        mEditRealName = (EditText) findViewById(R.id.edit_real_name);
        mEditIdentity = (EditText) findViewById(R.id.edit_identity);
        mEditBankNum = (EditText) findViewById(R.id.edit_bank_num);
        mEditBankPhone = (EditText) findViewById(R.id.edit_bank_phone);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mLnBank = (LinearLayout) findViewById(R.id.ln_bank);
        mLnBranch = (LinearLayout) findViewById(R.id.ln_branch);
        mTvBranch = (TextView) findViewById(R.id.tv_branch);
        mEditMerchantName = (EditText) findViewById(R.id.edit_merchant_name);
        mEditSimpleName = (EditText) findViewById(R.id.edit_simple_name);
        mLnCity = (LinearLayout) findViewById(R.id.ln_city);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mBtnNext = (Button) findViewById(R.id.btn_next);

        // Request code 9939 must match the literal checked in onActivityResult, which reads the
        // picked region under the "wannooData" key.
        mLnCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TouchRegionActivity.class);
                startActivityForResult(intent, 9939);
            }
        });
        mLnBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, TouchBankListActivity.class);
                startActivityForResult(intent, SkipRequest.TOUCH_BANK_LIST);
            }
        });
        mLnBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank id is required because it is sent to the branch list under
                // "dataBankID", the same key the bank picker uses to return it.
                if (TextUtils.isEmpty(mBankId)) {
                    ToolsToast.showToast("请先选择银行");
                } else {
                    Intent intent = new Intent(mActivity, TouchBranchListActivity.class);
                    intent.putExtra("dataBankID", mBankId);
                    startActivityForResult(intent, SkipRequest.TOUCH_BRANCH_LIST);
                }
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /**
     * Values are trimmed, so input made only of spaces counts as empty. The checks run top to
     * bottom and the first empty value shows its toast and returns, so at most one message appears
     * per tap. For example, a form with no branch picked and a blank phone stops at the branch
     * check and never reports the phone.
     */
    private void next() {
        String merchant_name = mEditMerchantName.getText().toString().trim();
        String short_name = mEditSimpleName.getText().toString().trim();
        String account_name = mEditRealName.getText().toString().trim();
        String idcard_no = mEditIdentity.getText().toString().trim();
        String bankcard_no = mEditBankNum.getText().toString().trim();
        String mobile = mEditBankPhone.getText().toString().trim();

        if (TextUtils.isEmpty(merchant_name)) {
            ToolsToast.showToast("请输入商户名称");
            return;
        }
        if (TextUtils.isEmpty(short_name)) {
            ToolsToast.showToast("请输入商户简称");
            return;
        }
        if (TextUtils.isEmpty(account_name)) {
            ToolsToast.showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(bankcard_no)) {
            ToolsToast.showToast("请输入银行卡号");
            return;
        }
        // These three values come from the pickers, not from text fields, so they stay empty until
        // the matching onActivityResult branch has run.
        if (TextUtils.isEmpty(mBankId)) {
            ToolsToast.showToast("请选择银行名称");
            return;
        }
        if (TextUtils.isEmpty(cityId)) {
            ToolsToast.showToast("请选择银行所属城市");
            return;
        }
        if (TextUtils.isEmpty(mBranchId)) {
            ToolsToast.showToast("请选择支行");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToolsToast.showToast("请输入银行卡预留手机号");
            return;
        }


        // Only the province and city ids are sent; the area id from the region screen is not part
        // of this request.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("out_merchant_no", "359736");
        map.put("account_name", account_name);
        map.put("merchant_name", merchant_name);
        map.put("short_name", short_name);
        map.put("idcard_no", idcard_no);
        map.put("bankcard_no", bankcard_no);
        map.put("mobile", mobile);
        // The branch id is sent as union_pay_no, and the branch name as subbranch.
        map.put("union_pay_no", mBranchId);
        map.put("subbranch", mBranchName);
        map.put("bank_code", mBankId);
        map.put("province", provinceId);
        map.put("city", cityId);

        // Only onSuccess is overridden, so the move to the photo step happens only on a successful
        // response. finish() takes this form off the back stack, so Back from the upload screen
        // does not return to it.
        ToolsHttp.postTouch(this, "https://oem.shop-api.example/Api/chCjPay/mer_reg", map, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast(msg);
                startActivity(new Intent(TouchMerchantsOpenActivity.this, TouchUploadPhotoActivity.class));
                finish();
            }
        });
    }


    /**
     * 地区选择、银行选择、支行选择返回参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label joins province, city and area names with no separator. For example, names A, B
        // and C show as "ABC", while mCityName keeps only the city and area part, "BC".
        if (9939 == requestCode &&
                SkipResult.isSuccess(resultCode)) {
            ExtraRegion extraRegion = data.getParcelableExtra("wannooData");
            mTvCity.setText(extraRegion.getProvinceName() + extraRegion.getCityName() + extraRegion.getAreaName());
            mProvinceName = extraRegion.getProvinceName();
            mCityName = extraRegion.getCityName() + extraRegion.getAreaName();
            provinceId = extraRegion.getProvinceId();
            cityId = extraRegion.getCityId();
            areaId = extraRegion.getAreaId();
        }
        // Each block checks its own request code, so a result updates only its own picker's
        // fields. A result that is not a success leaves the earlier values and label in place.
        if (SkipRequest.TOUCH_BANK_LIST == requestCode) {
            if (SkipResult.isSuccess(resultCode)) {
                mBankId = data.getStringExtra("dataBankID");
                String bankName = data.getStringExtra("dataBank");
                mTvBankName.setText(bankName);
            }
        }
        if (SkipRequest.TOUCH_BRANCH_LIST == requestCode) {
            if (SkipResult.isSuccess(resultCode)) {
                // The name and id come back under separate keys; the name is shown here and later
                // posted with the id.
                mBranchName = data.getStringExtra("branchName");
                mBranchId = data.getStringExtra("dataBranch");
                mTvBranch.setText(mBranchName);
            }
        }
    }
}
