package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsara.sdk.PaySDK;
import com.galsara.sdk.bean.City;
import com.galsara.sdk.bean.Province;
import com.galsara.sdk.excute.SdkCardBind;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.fulinm.info.InfoFlmBank;
import com.velnemex.fulinm.info.InfoFlmBranch;
import com.velnemex.fulinm.listener.IExcuteListener;

/**
 * Binds the settlement card through the payment SDK: province, city, bank and branch are picked
 * from the SDK's lists, then the card number is bound to the SDK user.
 */
public class FlmBindCreditActivity extends BaseActivity {
    private EditText mEditCard;
    private TextView mTextBank, mTextProvince, mTextCity, mTextBranch;
    private InfoFlmBank infoBank;
    private InfoFlmBranch infoBranch;
    private Province mProvince;
    private City mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_change_bind_credit);
        setTitleText("绑定结算卡");
        mEditCard = (EditText) findViewById(R.id.wannoo_mine_account_card);
        mTextBank = (TextView) findViewById(R.id.wannoo_mine_account_bank);
        mTextCity = (TextView) findViewById(R.id.wannoo_mine_account_city);
        mTextProvince = (TextView) findViewById(R.id.wannoo_mine_account_provinces);
        mTextBranch = (TextView) findViewById(R.id.wannoo_mine_account_branch);
        ((TextView) findViewById(R.id.wannoo_mine_account_btn)).setText("绑定");
    }

    public void onProvinceList(View v) {
        startActivityForResult(new Intent(this, FlmSDKProvinceActivity.class), 192);
    }

    public void onCityList(View v) {
        if (mProvince == null) {
            ToolsToast.showToast("请先选择省份");
            return;
        }
        startActivityForResult(new Intent(this, FlmSDKCityActivity.class).putExtra("pcode", mProvince.getId()), 193);
    }

    public void onBankList(View v) {
        startActivityForResult(new Intent(this, FlmBankListActivity.class), 190);
    }

    public void onBranchList(View v) {
        if (mProvince == null || mCity == null || infoBank == null) {
            ToolsToast.showToast("请先选择省份、城市和开户银行");
            return;
        }
        startActivityForResult(new Intent(this, FlmBranchListActivity.class)
                .putExtra("provinceid", mProvince.getId())
                .putExtra("cityid", mCity.getId())
                .putExtra("dataBankID", infoBank.getBankId()), 191);
    }

    public void onCommit(View v) {
        String card = ToolsText.getEditString(mEditCard, "请正确填写银行卡号");
        if (TextUtils.isEmpty(card)) {
            return;
        }
        PaySDK.net(SdkCardBind.class)
                .province(mProvince == null ? null : mProvince.getId())
                .city(mCity == null ? null : mCity.getId())
                .bankId(infoBank == null ? null : infoBank.getBankId())
                .branchId(infoBranch == null ? null : infoBranch.getBankId())
                .bankCard(card)
                .excute(this, new IExcuteListener<Key>() {
                    @Override
                    public void onNext(TAG tag, Key key) {
                        ToolsToast.showToast("结算卡绑定成功");
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!SkipResult.isSuccess(resultCode) || data == null) {
            return;
        }
        if (190 == requestCode) {
            infoBank = (InfoFlmBank) data.getSerializableExtra("wannooData");
            mTextBank.setText(infoBank.getBankName());
            infoBranch = null;
            mTextBranch.setText("");
        } else if (191 == requestCode) {
            infoBranch = (InfoFlmBranch) data.getSerializableExtra("wannooData");
            mTextBranch.setText(infoBranch.getBankName());
        } else if (192 == requestCode) {
            mProvince = (Province) data.getSerializableExtra("wannooData");
            mTextProvince.setText(mProvince.getName());
            mCity = null;
            mTextCity.setText("");
            infoBranch = null;
            mTextBranch.setText("");
        } else if (193 == requestCode) {
            mCity = (City) data.getSerializableExtra("wannooData");
            mTextCity.setText(mCity.getName());
        }
    }
}
