/*
 * Form for changing the settlement card. The user types the card number and reserved phone and
 * picks bank, province, city and branch on separate picker screens. Each picker is started with
 * its own request code (190 bank, 191 branch, 192 province, 193 city) and answers under
 * "wannooData". onActivityResult routes each answer to a setter that updates both the field and
 * its label. The picks depend on each other: a city needs a province, a branch needs province,
 * city and bank, and setting a province or bank clears the picks that depended on the old one.
 * onCommit checks the inputs, posts them, and on success returns SkipResult.SUCCESS and finishes.
 */
package com.velnemex.fulinm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.fulinm.info.InfoFlmBank;
import com.velnemex.fulinm.info.InfoFlmBranch;
import com.galsara.sdk.bean.City;
import com.galsara.sdk.bean.Province;

public class FlmChangeBindCreditActivity extends BaseActivity {

    /**
     * Alias of this, used as the Context for the picker Intents and the HTTP post.
     */
    private FlmChangeBindCreditActivity thisActivity = this;

    private EditText mEditCard;
    private TextView mTextBank;
    private TextView mTextProvince;
    private TextView mTextCity;
    private TextView mTextBranch;
    private EditText mEditPhone;
    private TextView mBtn;

    /**
     * These four are changed only through the set* methods, so their labels and dependent picks
     * stay consistent.
     */
    private InfoFlmBank infoBank;
    private InfoFlmBranch infoBranch;
    private Province mProvince;
    private City mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_change_bind_credit);
        setTitleText("换绑结算卡");
        initView();
    }

    /**
     * 开户银行支行
     */
    public void onBranchList(View v) {
        // These checks cover the three ids FlmBranchListActivity needs, so it is never opened
        // without them.
        if (mProvince == null) {
            ToolsToast.showToast("请先选择省份");
            return;
        }
        if (mCity == null) {
            ToolsToast.showToast("请先选择城市");
            return;
        }
        if (infoBank == null) {
            ToolsToast.showToast("请选择开户银行");
            return;
        }
        Intent intent = new Intent(thisActivity, FlmBranchListActivity.class);
        intent.putExtra("cityid", mCity.getId());
        intent.putExtra("provinceid", mProvince.getId());
        intent.putExtra("dataBankID", infoBank.getBankId());
        // Request code 191 routes the returned branch to setBranch.
        startActivityForResult(intent, 191);
    }

    /**
     * 开户银行
     */
    public void onBankList(View v) {
        Intent intent = new Intent(thisActivity, FlmBankListActivity.class);
        // Request code 190 routes the returned bank to setBank, which also drops any branch.
        startActivityForResult(intent, 190);
    }

    /**
     * 城市列表
     */
    public void onCityList(View v) {
        if (mProvince == null) {
            ToolsToast.showToast("请先选择省份");
            return;
        }
        Intent intent = new Intent(thisActivity, FlmSDKCityActivity.class);
        // The province id is passed as "pcode" so the city picker lists only that province's
        // cities.
        intent.putExtra("pcode", mProvince.getId());
        startActivityForResult(intent, 193);
    }

    /**
     * 省份列表
     */
    public void onProvinceList(View v) {
        Intent intent = new Intent(thisActivity, FlmSDKProvinceActivity.class);
        // Request code 192 routes the returned province to setProvince.
        startActivityForResult(intent, 192);
    }

    /**
     * 更换结算卡
     */
    public void onCommit(View v) {

        // An empty return stops submission before any selection is checked; the helper receives
        // the message to show for a bad field.
        String card = ToolsText.getEditString(mEditCard, "请正确填写银行卡号");
        if (TextUtils.isEmpty(card)) {
            return;
        }

        String phone = ToolsText.getEditString(mEditPhone, "请添加预留手机号");
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // Runs after the text checks and guarantees the four picks are non-null before they are
        // dereferenced below.
        if (isCant2Bind()) {
            return;
        }

        ToolsHttpMap params = new ToolsHttpMap();
        params.put("acc_no", card);
        params.put("bank_id", infoBank.getBankId());
        // The branch supplies two fields: its name goes as "branch" and its own id as
        // "bank_number", while "bank_id" comes from the separately picked bank.
        params.put("branch", infoBranch.getBankName());
        params.put("bank_number", infoBranch.getBankId());
        params.put("province_id", mProvince.getId());
        params.put("city_id", mCity.getId());
        params.put("bank_phone", phone);
        // Only onSuccess finishes the screen. A failed post is left to HttpCallback's own onError,
        // and the form stays open with its inputs intact.
        ToolsHttp.postFlm(thisActivity, "https://api.shop.example/Api/flm/cardchange", params, new HttpCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast(msg);
                setResult(SkipResult.SUCCESS);
                finish();
            }
        });
    }

    private void initView() {
        mEditCard = (EditText) findViewById(R.id.wannoo_mine_account_card);
        mTextBank = (TextView) findViewById(R.id.wannoo_mine_account_bank);
        mTextCity = (TextView) findViewById(R.id.wannoo_mine_account_city);
        mTextProvince = (TextView) findViewById(R.id.wannoo_mine_account_provinces);
        mTextBranch = (TextView) findViewById(R.id.wannoo_mine_account_branch);
        mBtn = (TextView) findViewById(R.id.wannoo_mine_account_btn);
        mBtn.setText("提交");
        mEditPhone = (EditText) findViewById(R.id.wannoo_mine_account_phone);
        findViewById(R.id.ln_phone).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login result is consumed here and never read as a picker answer.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            return;
        }

        // Cancelled or failed picker results leave the current selection unchanged.
        if (!SkipResult.isSuccess(resultCode)) {
            return;
        }

        if (data == null) {
            return;
        }

        // All four pickers use the same "wannooData" key, so the request code alone decides the
        // cast and the setter.
        if (190 == requestCode) {
            InfoFlmBank infoBank = (InfoFlmBank) data.getSerializableExtra("wannooData");
            setBank(infoBank);
        } else if (191 == requestCode) {
            InfoFlmBranch infoBranch = (InfoFlmBranch) data.getSerializableExtra("wannooData");
            setBranch(infoBranch);
        } else if (192 == requestCode) {
            Province infoProvince = (Province) data.getSerializableExtra("wannooData");
            setProvince(infoProvince);
        } else if (193 == requestCode) {
            City infoCity = (City) data.getSerializableExtra("wannooData");
            setCity(infoCity);
        }
    }

    private void setCity(City city) {
        mCity = city;
        // A null city clears the label; setProvince relies on this to reset the city.
        mTextCity.setText(city != null ? city.getName() : "");
    }

    private void setProvince(Province province) {
        mProvince = province;
        // Changing province invalidates city and branch. For example, picking a new province after
        // a city and branch were set clears both, so onBranchList asks for a city again.
        mTextProvince.setText(province.getName());
        setCity(null);
        setBranch(null);
    }

    private void setBank(InfoFlmBank infoBank) {
        this.infoBank = infoBank;
        mTextBank.setText(infoBank != null ? infoBank.getBankName() : "");
        // A branch belongs to one bank, so a new bank drops the old branch.
        setBranch(null);
    }

    private void setBranch(InfoFlmBranch infoBranch) {
        this.infoBranch = infoBranch;
        mTextBranch.setText(infoBranch != null ? infoBranch.getBankName() : "");
    }

    /**
     * Returns true when a pick is missing, after a toast for the first gap in the order bank,
     * branch, province, city.
     */
    private boolean isCant2Bind() {
        if (infoBank == null) {
            ToolsToast.showToast("请选择开户银行");
            return true;
        }
        if (infoBranch == null) {
            ToolsToast.showToast("请选择开户支行");
            return true;
        }
        if (mProvince == null) {
            ToolsToast.showToast("请选择开户省份");
            return true;
        }
        if (mCity == null) {
            ToolsToast.showToast("请选择开户城市");
            return true;
        }
        return false;
    }
}
