/*
 * Collects a name, ID number, card number and phone number, plus a bank, region and branch. It
 * then submits them in two chained POST requests. The bank, region and branch each come back from
 * a picker screen through onActivityResult, which stores them in the three selection fields.
 * Picking a bank or a region clears the branch, so the branch has to be picked after both. When
 * both requests succeed and the user closes the dialog, the stored auth flags are set to true and
 * the screen finishes with SUCCESS.
 */
package com.velnemex.approve2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.approve.R;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.extra.ExtraBranch;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.info.InfoBranch;
import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.WannooBankActivity;
import com.velnemex.base.user.WannooBranchActivity;
import com.velnemex.base.user.WannooRegionActivity;

public class ApproveNoOcrActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditName, mEditIdcard, mEditNumber;
    private TextView mTextBank, mTextCity, mTextBranch;
    private EditText mEditPhone;

    /**
     * The picker selections start as null. infoBranch is reset to null whenever infoBank or
     * infoRegion changes, so a non-null branch was always chosen for the current bank and region.
     */
    private InfoBank infoBank;
    private ExtraRegion infoRegion;
    private InfoBranch infoBranch;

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
        setContentView(R.layout.wannoo_activity_approve_no_ocr);
        initView();
    }

    private void initView() {
        setTitleText("实名认证");

        mEditName = (EditText) findViewById(R.id.wannoo_approve_no_ocr_name);
        mEditIdcard = (EditText) findViewById(R.id.wannoo_approve_no_ocr_idcard);
        mEditNumber = (EditText) findViewById(R.id.wannoo_approve_no_ocr_number);

        findViewById(R.id.wannoo_approve_second_bank_btn).setOnClickListener(this);
        findViewById(R.id.wannoo_approve_second_city_btn).setOnClickListener(this);
        findViewById(R.id.wannoo_approve_second_branch_btn).setOnClickListener(this);
        mTextBank = (TextView) findViewById(R.id.wannoo_approve_second_bank);
        mTextCity = (TextView) findViewById(R.id.wannoo_approve_second_city);
        mTextBranch = (TextView) findViewById(R.id.wannoo_approve_second_branch);

        mEditPhone = (EditText) findViewById(R.id.wannoo_approve_no_ocr_phone);
        final View btn = findViewById(R.id.wannoo_approve_no_ocr_btn);
        btn.setOnClickListener(this);
        // Pressing the keyboard's done key on the phone field runs the same path as tapping
        // submit. The listener returns true for every action, so other editor actions are consumed
        // and do nothing.
        mEditPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    btn.performClick();
                }
                return true;
            }
        });
    }

    /**
     * Validates the fields in screen order and stops at the first failure. Each text field goes
     * through ToolsText.getEditString with its own hint, and an empty result ends the method with
     * nothing sent.
     */
    private void btnSure() {
        String name = ToolsText.getEditString(mEditName, "请填写真实姓名");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String idcard = ToolsText.getEditString(mEditIdcard, "请正确填写身份证号");
        if (TextUtils.isEmpty(idcard)) {
            return;
        }
        String accNo = ToolsText.getEditString(mEditNumber, "请正确填写储蓄卡号码");
        if (TextUtils.isEmpty(accNo)) {
            return;
        }
        // Makes sure infoBank and infoRegion are non-null before the map below reads their ids.
        // When it stops the submit, it has already shown its own toast.
        if (isCant2Branch()) {
            return;
        }
        if (infoBranch == null) {
            ToolsToast.showToast("请选择支行");
            return;
        }
        String phone = ToolsText.getEditString(mEditPhone, "请正确填写手机号码");
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // valid_date and the four image keys are sent as fixed strings, because no field on this
        // screen supplies them.
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("acc_name", name);
        map.put("cert_no", idcard);
        map.put("valid_date", "2016.05.03-2026.05.03");
        map.put("idcard_front", "2");
        map.put("idcard_back", "2");
        map.put("hand_card", "2");
        map.put("bank_front", "2");
        map.put("acc_no", accNo);
        map.put("bank_id", infoBank.getBank_id());
        map.put("branch", infoBranch.getMech_fullname());
        map.put("bank_number", infoBranch.getBank_number());
        map.put("province_id", infoRegion.getProvinceId());
        map.put("city_id", infoRegion.getCityId());
        map.put("area_id", infoRegion.getAreaId());
        map.put("bank_phone", phone);
        // The cert_face request is sent only from this callback's onSuccess, so it always runs
        // after user_auth succeeds. Neither callback overrides onError, so a failed request is not
        // handled here and the screen stays open.
        ToolsHttp.post(context, "https://api.shop.example/Api/user/user_auth", map, new HttpCallbackNull() {

            @Override
            public void onSuccess(int code, String hint, String data) {
                ToolsHttpMap map = new ToolsHttpMap();
                map.put("face_status", "1");
                ToolsHttp.post(context, "https://api.shop.example/Api/user/cert_face", map, new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int code, String hint, String data) {
                        ToolsDialog.showHintDialog(context, "恭喜！账户信息认证成功。", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The local auth flags change only after the user taps the success
                                // dialog. The screen then reports SUCCESS to its caller.
                                InfoUserAuth infoUserAuth = ToolsUser.getUserAuth();
                                infoUserAuth.setAuthStatusCert(true);
                                infoUserAuth.setAuthStatusFace(true);
                                infoUserAuth.setAuthStatus(true);
                                ToolsUser.saveUserAuth(infoUserAuth);
                                setResult(SkipResult.SUCCESS);
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 2017 finishes the screen with SUCCESS, whatever resultCode is.
        // The branch does not return, but the picker codes checked below differ, so none of them
        // match.
        if (2017 == requestCode) {
            setResult(SkipResult.SUCCESS);
            finish();
        }
        // A picker result is read only when the picker reports success and sends back an intent. A
        // cancelled picker leaves the previous selection in place.
        if (SkipResult.isSuccess(resultCode) && data != null) {
            if (190 == requestCode) { //选择银行
                setBank((InfoBank) data.getParcelableExtra("wannooData"));
            } else if (191 == requestCode) { //选择开户地区
                setRegion((ExtraRegion) data.getParcelableExtra("wannooData"));
            } else if (192 == requestCode) { //选择支行
                setBranch((InfoBranch) data.getParcelableExtra("wannooData"));
            }
        }
    }

    /**
     * Passing null empties the label. In either case the branch is cleared, because branches are
     * picked per bank.
     */
    private void setBank(InfoBank infoBank) {
        this.infoBank = infoBank;
        mTextBank.setText(infoBank != null ? infoBank.getBank_name() : "");
        setBranch(null);
    }

    private void setRegion(ExtraRegion infoRegion) {
        this.infoRegion = infoRegion;
        mTextCity.setText(infoRegion != null ? infoRegion.getName() : "");
        setBranch(null);
    }

    /**
     * This is the only place that changes infoBranch and its label, which keeps the two in step.
     */
    private void setBranch(InfoBranch infoBranch) {
        this.infoBranch = infoBranch;
        mTextBranch.setText(infoBranch != null ? infoBranch.getMech_fullname() : "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wannoo_approve_second_bank_btn) { //选择开户银行
            toBank();
        } else if (id == R.id.wannoo_approve_second_city_btn) { //选择开户地区
            toRegion();
        } else if (id == R.id.wannoo_approve_second_branch_btn) { //选择开户支行
            toBranch();
        } else if (id == R.id.wannoo_approve_no_ocr_btn) { //提交
            btnSure();
        }
    }

    private void toBank() {
        Intent intent = new Intent(context, WannooBankActivity.class);
        intent.putExtra("TYPE", "11");
        startActivityForResult(intent, 190);
    }

    /**
     * When the region changes, the branch chosen earlier is cleared, so a new branch must be chosen.
     */
    private void toRegion() {
        ToolsSkip.toActivityForResult(context, WannooRegionActivity.class, 191);
    }

    /**
     * Hands the branch picker an ExtraBranch holding the current bank id and city id; the area id
     * is not passed. isCant2Branch must pass first, or the getters below would be called on null.
     */
    private void toBranch() {
        if (isCant2Branch()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, WannooBranchActivity.class);
        ExtraBranch extraBranch = new ExtraBranch();
        extraBranch.setBankId(infoBank.getBank_id());
        extraBranch.setCityId(infoRegion.getCityId());
        intent.putExtra("wannooData", extraBranch);
        startActivityForResult(intent, 192);
    }

    /**
     * Returns true after a toast when the bank or the region is missing. The bank is checked
     * first, so when both are missing only the bank hint appears.
     */
    private boolean isCant2Branch() {
        if (infoBank == null) {
            ToolsToast.showToast("请选择开户银行");
            return true;
        }
        if (infoRegion == null) {
            ToolsToast.showToast("请选择开户地区");
            return true;
        }
        return false;
    }

}
