/*
 * Builds the first identity step from three preview flows, FRONT, BACK and IMAGE, each of which
 * writes its InfoApproveOcr result into one InfoApproveFirst draft. toNext then checks the draft
 * and passes it to ApproveActivity1. The draft in infoFirst is copied to a disk cache under
 * "approveFirst" and to the saved instance state, so it survives both closing and recreation.
 * isHintSave tracks unsaved edits and decides whether back asks to keep them. When
 * AppName.isJiasudu is true, the screen instead opens ApproveNoOcrActivity and relays its result.
 */
package com.velnemex.approve3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.approve.R;
import com.velnemex.approve.info.InfoApproveFirst;
import com.velnemex.approve.info.InfoApproveOcr;
import com.velnemex.approve2.ApproveNoOcrActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.save.ToolsSaveCache;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.dialog.TipDialog;

/**
 * 认证界面
 */
public class ApproveActivity0 extends ApproveBaseActivity implements View.OnClickListener {

    private InfoApproveFirst infoFirst;

    private TextView mTextName, mTextIdcard, mTextPeriod, mTextPicture;
    private EditText mEditWx;

    /**
     * This field is set in onCreate, and stays null on the isJiasudu path because onCreate returns
     * before reaching it.
     */
    private ToolsSaveCache toolsCache;
    /**
     * Becomes true when a preview result changes the draft. toNext sets it back to false after
     * caching, and it is restored from saved state only together with a saved draft.
     */
    private boolean isHintSave;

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
        setContentView(R.layout.wannoo_activity_approve0);

        // This path skips initView and initData, so the views, infoFirst and toolsCache stay null.
        // No click listeners are attached, and the 10021 result is passed straight back.
        if (AppName.isJiasudu()) {
            startActivityForResult(new Intent(context, ApproveNoOcrActivity.class), 10021);
            return;
        }

        initView();

        toolsCache = ToolsSaveCache.get(BaseApplication.getAppContext());

        // A recreated screen shows the draft it saved, in place of the cached one.
        InfoApproveFirst savedFirst = savedInstanceState == null ? null
                : (InfoApproveFirst) savedInstanceState.getSerializable("approveFirst");
        // isHintSave is read only when a draft was saved, so a recreated screen without one starts
        // with it false.
        if (savedFirst != null) isHintSave = savedInstanceState.getBoolean("isHintSave");

        initData(savedFirst);
    }

    /**
     * 缓存数据
     */
    private void initData(final InfoApproveFirst savedFirst) {
        //初始化商户数据
        infoFirst = new InfoApproveFirst();

        //看看有没有缓存，有就取出来
        if (AppName.isJFmall()) {
            // The saved or cached draft is restored right away with no server check. This local
            // variable hides the field.
            InfoApproveFirst infoFirst = savedFirst != null ? savedFirst : (InfoApproveFirst) toolsCache.getAsObject("approveFirst");
            if (infoFirst != null) {
                this.infoFirst = infoFirst;
                setFront(infoFirst.getFrontInfo());
                setBack(infoFirst.getBackInfo());
                setPicture(infoFirst.getImageInfo());
                // Only this isJFmall path fills mEditWx from the draft; the check_residue path
                // never restores it.
                mEditWx.setText(infoFirst == null ? "" : infoFirst.getWechat_id());
            }
            return;
        }

        // Every other flavour first asks the server for check_residue. The saved or cached draft
        // is restored only if that call succeeds. On error, the hint is shown and closing the dialog
        // finishes the screen.
        ToolsHttp.post(context, "https://api.shop.example/Api/ocr/check_residue", new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String hint, String data) {
                // Runs only after the server replies, so until then infoFirst stays the empty
                // draft created above and the labels stay as initView left them.
                InfoApproveFirst infoFirst = savedFirst != null ? savedFirst : (InfoApproveFirst) toolsCache.getAsObject("approveFirst");
                if (infoFirst != null) {
                    ApproveActivity0.this.infoFirst = infoFirst;
                    setFront(infoFirst.getFrontInfo());
                    setBack(infoFirst.getBackInfo());
                    setPicture(infoFirst.getImageInfo());
                }
            }

            @Override
            public void onError(int code, String hint, Throwable throwable) {
                ToolsDialog.showHintDialog(getContext(), hint, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Fills the name label from getStr0 and the ID label from getStr1. A null result clears both
     * labels.
     */
    private void setFront(InfoApproveOcr infoOcr) {
        mTextName.setText(infoOcr == null ? "" : infoOcr.getStr0());
        mTextIdcard.setText(infoOcr == null ? "" : infoOcr.getStr1());
    }

    private void setBack(InfoApproveOcr infoOcr) {
        // The BACK result fills the period label from getStr0.
        mTextPeriod.setText(infoOcr == null ? "" : infoOcr.getStr0());
    }

    /**
     * Shows only whether the IMAGE result is present, not its contents.
     */
    private void setPicture(InfoApproveOcr infoOcr) {
        mTextPicture.setText(infoOcr == null ? "未添加" : "已添加");
    }

    private void initView() {
        setTitleText("实名认证");

        mTextName = (TextView) findViewById(R.id.wannoo_approve_first_name);
        mTextIdcard = (TextView) findViewById(R.id.wannoo_approve_first_idcard);
        mTextPeriod = (TextView) findViewById(R.id.wannoo_approve_first_period);
        mTextPicture = (TextView) findViewById(R.id.wannoo_approve_first_picture);

        mEditWx = (EditText) findViewById(R.id.wannoo_approve_first_wx);
        LinearLayout llBtn = (LinearLayout) findViewById(R.id.wannoo_approve_first_wx_btn);
        // The button row beside the ID field is shown only for isJFmall, the same flavour whose
        // restore path fills mEditWx.
        if (AppName.isJFmall()) {
            llBtn.setVisibility(View.VISIBLE);
        } else {
            llBtn.setVisibility(View.GONE);
        }

        findViewById(R.id.wannoo_approve_first_name_btn).setOnClickListener(this);
        findViewById(R.id.wannoo_approve_first_idcard_btn).setOnClickListener(this);
        findViewById(R.id.wannoo_approve_first_period_btn).setOnClickListener(this);
        findViewById(R.id.wannoo_approve_first_picture_btn).setOnClickListener(this);
        findViewById(R.id.wannoo_approve_first_next_btn).setOnClickListener(this);

        findViewById(R.id.wannoo_approve_first_wx_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWxTipDialog();
            }
        });
    }

    //缓存数据
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any failure while putting the draft is logged rather than rethrown, so state saving does
        // not crash the screen; super has already saved the activity's own state.
        try {
            outState.putSerializable("approveFirst", infoFirst);
            outState.putBoolean("isHintSave", isHintSave);
        } catch (Exception e) {
            Log.e("wannoo", "界面关闭存储出错", e);
        }
    }

    @Override
    public void onClick(View v) {
        // When isMustPermission returns true, the click is dropped, whether it is next or any
        // preview button.
        if (isMustPermission()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.wannoo_approve_first_next_btn) {//下一步
            toNext();
        } else {//预览
            // Every id other than next goes to preview. The name and idcard buttons both fall
            // through to the FRONT case.
            toPreview(id);
        }
    }

    private TipDialog mTipDialog;

    private void showWxTipDialog() {
        // A second tap while the tip is showing is ignored. Otherwise a new TipDialog is built
        // each time.
        if (mTipDialog != null && mTipDialog.isShowing()) return;
        mTipDialog = new TipDialog(this);
        mTipDialog.show();
    }

    /**
     * 下一步
     */
    private void toNext() {
        String wxId = mEditWx.getText().toString().trim();
        infoFirst.setWechat_id(wxId);
        // A non-empty hint from ApproveHelper.getFirstHint blocks the step and is shown in a
        // snackbar anchored on mTextName. The ID from mEditWx is stored in the draft before this
        // check, so the check covers it.
        String hint = ApproveHelper.getFirstHint(infoFirst);
        if (!TextUtils.isEmpty(hint)) {
            showSnackbar(mTextName, hint);
            return;
        }

        //先保存下,万一误关界面，下次就不用再输入
        toolsCache.put("approveFirst", infoFirst);
        // The cached copy now matches the draft, so back no longer needs to ask whether to save.
        isHintSave = false;

        Intent intent = new Intent(context, ApproveActivity1.class);
        intent.putExtra("wannooData", infoFirst);
        // The draft goes to ApproveActivity1 as an extra. Only a SUCCESS result for 299 ends this
        // screen.
        startActivityForResult(intent, 299);
    }

    private void toPreview(int id) {
        ApproveMode mode;
        InfoApproveOcr ocrInfo;
        if (id == R.id.wannoo_approve_first_period_btn) { //预览有效期
            mode = ApproveMode.BACK;
            ocrInfo = infoFirst.getBackInfo();
        } else if (id == R.id.wannoo_approve_first_picture_btn) { //预览手持身份证
            mode = ApproveMode.IMAGE;
            ocrInfo = infoFirst.getImageInfo();
        } else { //预览身份证正面
            mode = ApproveMode.FRONT;
            ocrInfo = infoFirst.getFrontInfo();
        }
        // Copied to a final local because the anonymous listener needs it. The listener takes its
        // mode from its own argument, not from the local.
        final InfoApproveOcr info = ocrInfo;
        showChoiceDialog(mode, new ChoiceDialogListener() {
            @Override
            public void btnClick(ApproveMode mode, int buttonIndex) {
                Intent intent = new Intent(context, ApprovePreviewActivity.class);
                intent.putExtra("ocrInfo", info);
                // The mode is sent as its ordinal. The result comes back under
                // mode.getRequestCode, which onActivityResult matches against FRONT, BACK and
                // IMAGE.
                intent.putExtra("ocrMode", mode.ordinal());
                intent.putExtra("btnIndex", buttonIndex);
                startActivityForResult(intent, mode.getRequestCode());
            }
        }, ocrInfo);
    }

    private void toPreview(ApproveMode mode, int buttonIndex, InfoApproveOcr ocrInfo) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the ApproveNoOcrActivity result unchanged, whatever it is, and closes this
        // screen.
        if (10021 == requestCode) {
            setResult(resultCode);
            finish();
            return;
        }
        //认证完成
        if (299 == requestCode) {
            // A non-success result from the next step keeps both the draft and the cache, so the
            // user can correct the data and go on again.
            if (SkipResult.isSuccess(resultCode)) { //达标
                toolsCache.remove("approveFirst");
                setResult(SkipResult.SUCCESS);
                finish();
            }
            return;
        }
        if (SkipResult.isSuccess(resultCode) && data != null) { //拍照完
            // Any successful result marks the draft as edited, even when the request code matches
            // none of the three modes below.
            isHintSave = true;
            InfoApproveOcr ocrInfo = data.getParcelableExtra("wannooData");
            if (requestCode == ApproveMode.FRONT.getRequestCode()) { //身份证正面
                infoFirst.setFrontInfo(ocrInfo);
                setFront(ocrInfo);
            } else if (requestCode == ApproveMode.BACK.getRequestCode()) { //背面
                infoFirst.setBackInfo(ocrInfo);
                setBack(ocrInfo);
            } else if (requestCode == ApproveMode.IMAGE.getRequestCode()) { //手持身份证照片
                infoFirst.setImageInfo(ocrInfo);
                setPicture(ocrInfo);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // BACK is set before either path, so it holds whether the screen closes at once or after
        // the save dialog.
        setResult(SkipResult.BACK);
        if (!isHintSave) { //没修改过资料，不提示
            super.onBackPressed();
            return;
        }

        // Only the listener given here caches the current draft and finishes the screen.
        ToolsDialog.showHintSaveDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toolsCache.put("approveFirst", infoFirst);
                finish();
            }
        });
    }

}
