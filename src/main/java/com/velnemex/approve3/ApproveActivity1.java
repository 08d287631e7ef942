/*
 * Collects the bank-card half of real-name verification and submits it together with the identity
 * half. The identity data comes from the launching intent or the cache, and any cached draft of
 * the bank details is restored into the views. Card number, bank, region and branch come back from
 * child screens through onActivityResult into the shared infoSecond object. toNext checks both
 * halves in order and posts them in one request; on success it opens the next step with request
 * code 2017, and that step's return closes this screen with SUCCESS.
 */
package com.velnemex.approve3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.approve.ApproveThirdActivity;
import com.velnemex.approve.R;
import com.velnemex.approve.info.InfoApproveFirst;
import com.velnemex.approve.info.InfoApproveOcr;
import com.velnemex.approve.info.InfoApproveSecond;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.extra.ExtraBranch;
import com.velnemex.base.extra.ExtraRegion;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoBank;
import com.velnemex.base.info.InfoBranch;
import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsKeyboard;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsSaveCache;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.WannooBankActivity;
import com.velnemex.base.user.WannooBranchActivity;
import com.velnemex.base.user.WannooRegionActivity;

/**
 * ***************************************************************************************************************
 * 说明：持卡人信息
 * ***************************************************************************************************************
 */
public class ApproveActivity1 extends ApproveBaseActivity implements View.OnClickListener {

    /** 存储工具类 */
    private ToolsSaveCache toolsCache;
    /** 软键盘工具类 */
    private ToolsKeyboard toolsKeyboard;
    /** 资料认证 信息 */
    private InfoApproveFirst infoFirst;
    /** 信息认证 信息 */
    private InfoApproveSecond infoSecond;

    /** 银行卡Text */
    private TextView mTextNumber;
    /** 开户银行 */
    private TextView mTextBank;
    /** 开户地区 */
    private TextView mTextCity;
    /** 开户支行 */
    private TextView mTextBranch;
    /** 手机号码 */
    private EditText mEditPhone;

    /** 是否提示保存 */
    private boolean isHintSave;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the ToolsUmeng.onPause call in onPause, so keep both calls or neither.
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
        setContentView(R.layout.wannoo_activity_approve1);

        toolsCache = ToolsSaveCache.get(BaseApplication.getAppContext());

        // The intent extra wins; the copy cached under SAVE_NAME_FIRST is read only when the extra
        // is missing.
        infoFirst = (InfoApproveFirst) getIntent().getSerializableExtra("wannooData");
        if (null == infoFirst) infoFirst = (InfoApproveFirst) toolsCache.getAsObject(ApproveHelper.SAVE_NAME_FIRST);
        // Without identity data toNext cannot build the request, so the screen stops before any
        // view is bound; initView and initData are skipped and toolsKeyboard stays null.
        if (null == infoFirst) {
            showDataErrorMustFinish();
            return;
        }

        toolsKeyboard = new ToolsKeyboard(this);
        initView();
        initData();
    }

    @Override
    public void finish() {
        // The null check covers the early return in onCreate, where the keyboard helper is never
        // created.
        if (null != toolsKeyboard) toolsKeyboard.hideKeyboard();
        super.finish();
    }

    private void initData() {
        // With no cached draft, a fresh empty object is created so later getters and setters never
        // dereference null; otherwise each saved field is pushed into its view, and the setters
        // below show empty text for any null part.
        infoSecond = (InfoApproveSecond) toolsCache.getAsObject(ApproveHelper.SAVE_NAME_SECOND);
        if (null == infoSecond) {
            infoSecond = new InfoApproveSecond();
        } else {
            setBankNumber(infoSecond.getBankNumber());
            setBank(infoSecond.getInfoBank());
            setRegion(infoSecond.getInfoRegion());
            setBranch(infoSecond.getInfoBranch());
            setPhone(infoSecond.getPhone());
        }
    }

    private void setBankNumber(InfoApproveOcr approveOcr) {
        // The OCR result's getStr0 value is shown as the card number, and the same value is sent
        // as acc_no in toNext.
        mTextNumber.setText(null != approveOcr ? approveOcr.getStr0() : "");
    }

    private void setBank(InfoBank infoBank) {
        mTextBank.setText(null != infoBank ? infoBank.getBank_name() : "");
    }

    private void setRegion(ExtraRegion extraRegion) {
        mTextCity.setText(null != extraRegion ? extraRegion.getName() : "");
    }

    private void setBranch(InfoBranch infoBranch) {
        mTextBranch.setText(null != infoBranch ? infoBranch.getMech_fullname() : "");
    }

    private void setPhone(String phone) {
        mEditPhone.setText(phone);
    }

    private void initView() {
        setTitleText("实名认证");

        mTextNumber = findViewById(R.id.wannoo_approve1_number);
        mTextBank = findViewById(R.id.wannoo_approve_second_bank);
        mTextCity = findViewById(R.id.wannoo_approve_second_city);
        mTextBranch = findViewById(R.id.wannoo_approve_second_branch);
        mEditPhone = findViewById(R.id.wannoo_approve1_phone);

        findViewById(R.id.wannoo_approve1_number_btn).setOnClickListener(this);
        findViewById(R.id.wannoo_approve_second_bank_btn).setOnClickListener(this);
        findViewById(R.id.wannoo_approve_second_city_btn).setOnClickListener(this);
        findViewById(R.id.wannoo_approve_second_branch_btn).setOnClickListener(this);

        // 下一步按钮
        final View btn = findViewById(R.id.wannoo_approve1_btn_sure);
        btn.setOnClickListener(this);

        // 软键盘 手机号码 按完成键之后触发事件
        mEditPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the phone field goes through the button's click, so it gets the same
                // permission check and validation as a tap; returning true consumes every editor
                // action, not only Done.
                if (EditorInfo.IME_ACTION_DONE == actionId) btn.performClick();
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button on this screen, including the bank, region and branch pickers, does nothing
        // while isMustPermission reports true.
        if (isMustPermission()) return;
        int id = v.getId();

        if (id == R.id.wannoo_approve1_number_btn) {
            toPreview();
        } else if (id == R.id.wannoo_approve_second_bank_btn) {
            toBank();
        } else if (id == R.id.wannoo_approve_second_city_btn) {
            toRegion();
        } else if (id == R.id.wannoo_approve_second_branch_btn) {
            toBranch();
        } else if (id == R.id.wannoo_approve1_btn_sure) {
            toNext();
        }
    }

    /**
     * 预览并识别
     */
    private void toPreview() {
        // The current card result, which is null on first use, is captured so the dialog and the
        // preview screen can start from it.
        final InfoApproveOcr infoNumber = infoSecond.getBankNumber();

        showChoiceDialog(ApproveMode.BANK, new ApproveBaseActivity.ChoiceDialogListener() {
            @Override
            public void btnClick(ApproveMode approveMode, int type) {
                Intent intent = new Intent(context, ApprovePreviewActivity.class);
                intent.putExtra("ocrInfo", infoNumber);
                intent.putExtra("ocrMode", approveMode.ordinal());
                intent.putExtra("btnIndex", type);
                // The request code comes from the mode, and onActivityResult matches it against
                // ApproveMode.BANK.getRequestCode().
                startActivityForResult(intent, approveMode.getRequestCode());
            }
        }, infoNumber);
    }

    /**
     * 选择开户银行
     */
    private void toBank() {
        Intent intent = new Intent(context, WannooBankActivity.class);
        intent.putExtra("TYPE", "11");
        // Request codes 1990, 1991 and 1992 are matched in onActivityResult, so they must stay in
        // sync with those branches.
        startActivityForResult(intent, 1990);
    }

    /**
     * 选择开户地区
     */
    private void toRegion() {
        ToolsSkip.toActivityForResult(context, WannooRegionActivity.class, 1991);
    }

    /**
     * 选择开户支行
     */
    private void toBranch() {
        // A branch lookup needs both a bank id and a city id, so bank and region must be chosen
        // before this opens.
        InfoBank infoBank = infoSecond.getInfoBank();
        if (infoBank == null) {
            showSnackbar("请选择开户银行");
            return;
        }
        ExtraRegion infoRegion = infoSecond.getInfoRegion();
        if (infoRegion == null) {
            showSnackbar("请选择开户地区");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, WannooBranchActivity.class);
        ExtraBranch extraBranch = new ExtraBranch();
        extraBranch.setBankId(infoBank.getBank_id());
        extraBranch.setCityId(infoRegion.getCityId());
        intent.putExtra("wannooData", extraBranch);
        startActivityForResult(intent, 1992);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2017 returns from the third step and is handled before the result-code check, so
        // this screen reports SUCCESS and closes whatever that step returned.
        if (2017 == requestCode) { // 实名认证成功
            setResult(SkipResult.SUCCESS);
            finish();
        }

        // Cancelled picks or results without data change nothing, and they do not mark the screen
        // as edited.
        if (!SkipResult.isSuccess(resultCode) || null == data) return;

        // Any accepted pick counts as an unsaved edit, so a back press will offer to save.
        isHintSave = true;

        if (ApproveMode.BANK.getRequestCode() == requestCode) { // 银行卡
            InfoApproveOcr info = data.getParcelableExtra("wannooData");
            infoSecond.setBankNumber(info);
            setBankNumber(info);
        } else if (1990 == requestCode) {
            InfoBank info = data.getParcelableExtra("wannooData");
            infoSecond.setInfoBank(info);
            setBank(info);
            // A branch belongs to one bank and city, so changing the bank clears it. For example,
            // after choosing bank, region and branch, picking another bank empties the branch, and
            // toNext then asks for a new one.
            infoSecond.setInfoBranch(null);
            setBranch(null);
        } else if (1991 == requestCode) {
            ExtraRegion info = data.getParcelableExtra("wannooData");
            infoSecond.setInfoRegion(info);
            L.e("approveActivity"+info.toString());
            setRegion(info);
            // Changing the region clears the branch for the same reason as changing the bank.
            infoSecond.setInfoBranch(null);
            setBranch(null);
        } else if (1992 == requestCode) {
            InfoBranch info = data.getParcelableExtra("wannooData");
            infoSecond.setInfoBranch(info);
            setBranch(info);
        }
    }

    /**
     * 点击了下一步按钮
     */
    private void toNext() {
        // 先检查 资料认证 中是否都有信息
        String hint = ApproveHelper.getFirstHint(infoFirst);
        // The identity half is checked first and reported by toast, so its problems show before
        // any bank-field snackbar.
        if (!TextUtils.isEmpty(hint)) {
            ToolsToast.showToast(hint);
            return;
        }

        // 再检查 信息认证 中是否都有信息
        InfoApproveOcr bankNumber = infoSecond.getBankNumber();
        // The bank fields are checked in the order card, bank, region, branch, and the first
        // missing one stops the submit with its own message.
        if (null == bankNumber) {
            showSnackbar("请填写银行卡号");
            return;
        }
        InfoBank infoBank = infoSecond.getInfoBank();
        if (null == infoBank) {
            showSnackbar("请选择开户银行");
            return;
        }
        ExtraRegion infoRegion = infoSecond.getInfoRegion();
        if (null == infoRegion) {
            showSnackbar("请选择开户地区");
            return;
        }
        InfoBranch infoBranch = infoSecond.getInfoBranch();
        if (null == infoBranch) {
            showSnackbar("请选择支行");
            return;
        }
        String phone = mEditPhone.getText().toString().trim();
        // Only emptiness after trimming is checked: "   " fails, while any non-blank text passes.
        if (TextUtils.isEmpty(phone)) {
            mEditPhone.setError("请正确填写手机号码");
            mEditPhone.requestFocus();
            return;
        } else {
            // Clears an error left on the field by an earlier failed attempt.
            mEditPhone.setError(null);
        }

        // 接下来正式提交实名认证啦
        ToolsHttpMap map = new ToolsHttpMap();
        // 资料认证的信息
        map.put("acc_name", infoFirst.getUserName());
        map.put("cert_no", infoFirst.getUserIdcard());
        map.put("valid_date", infoFirst.getUserPeriod());
        map.put("idcard_front", infoFirst.getFrontImageId());
        map.put("idcard_back", infoFirst.getBackImageId());
        map.put("hand_card", infoFirst.getHandImageId());

        // 微信号码
        if (AppName.isJFmall()) {
            // The WeChat id is sent only when AppName.isJFmall() is true.
            map.put("wechat_id", infoFirst.getWechat_id());
        }

        // 信息认证的信息
        map.put("bank_front", bankNumber.getImageId());
        map.put("acc_no", bankNumber.getStr0());
        map.put("bank_id", infoBank.getBank_id());
        // The branch is sent by its full name text, with its interbank number sent separately
        // below.
        map.put("branch", infoBranch.getMech_fullname());
        map.put("bank_number", infoBranch.getBank_number());      // 联行号

        // All three region ids come from the single ExtraRegion returned by the region picker.
        map.put("province_id", infoRegion.getProvinceId());
        map.put("city_id", infoRegion.getCityId());
        map.put("area_id", infoRegion.getAreaId());
        map.put("bank_phone", phone);
        L.e("approveActivity"+map);

        // 上传
        ToolsHttp.post(context, "https://api.example/Api/user/user_auth", map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String data, String msg) {
                L.e("银行卡"+msg);
                // The cached draft is removed only after the server accepts the request, so a
                // failed post keeps whatever draft was saved.
                toolsCache.remove(ApproveHelper.SAVE_NAME_SECOND);

                // Updates the locally stored auth record so it shows certification as done.
                InfoUserAuth auth = ToolsUser.getUserAuth();
                auth.setAuthStatusCert(true);
                ToolsUser.saveUserAuth(auth);

                ToolsDialog.showHintDialog(context, "恭喜！账户信息认证成功。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 2017 is what onActivityResult uses to close this screen
                        // with SUCCESS when the third step returns.
                        startActivityForResult(new Intent(context, ApproveThirdActivity.class), 2017);
                    }
                });
            }
        });
    }

    /**
     * 显示提示
     */
    private void showSnackbar(String message) {
        // Hides the keyboard first, then anchors the snackbar on the card-number view.
        toolsKeyboard.hideKeyboard();
        showSnackbar(mTextNumber, message);
    }

    @Override
    public void onBackPressed() {
        // Typing the phone alone never sets isHintSave, so only picks from child screens trigger
        // the save prompt; otherwise back acts normally.
        if (!isHintSave) {
            super.onBackPressed();
            return;
        }
        ToolsDialog.showHintSaveDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The phone is edited in place and only copied into infoSecond here; a blank field
                // keeps any phone value already stored.
                String phone = mEditPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) infoSecond.setPhone(phone);

                // The saved draft is what initData restores the next time this screen opens.
                toolsCache.put(ApproveHelper.SAVE_NAME_SECOND, infoSecond);

                finish();
            }
        });
    }
}
