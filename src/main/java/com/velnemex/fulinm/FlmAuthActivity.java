package com.velnemex.fulinm;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socks.library.KLog;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.fulinm.listener.IExcuteListener;
import com.galsara.sdk.PaySDK;
import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.bean.User;
import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.SdkAppAuth;
import com.galsara.sdk.excute.SdkFace;
import com.galsara.sdk.excute.SdkFaceAuth;
import com.galsara.sdk.excute.SdkOCR;
import com.galsara.sdk.excute.SdkOCRAuth;
import com.galsara.sdk.excute.SdkUserQuery;
import com.galsara.sdk.excute.SdkUserSave;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.iexcute.FaceListener;
import com.galsara.sdk.excute.respose.Key;
import com.galsara.sdk.excute.respose.KeyOCR;
import com.galsara.sdk.excute.respose.KeyUserQuery;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FlmAuthActivity extends BaseActivity {

    private FlmAuthActivity mActivity;

    /**
     * 姓名
     */
    private EditText mIdentityName;
    /**
     * 身份证号
     */
    private EditText mIdentityNum;
    /**
     * 身份证有效期
     */
    private TextView mIdentityDate;

    private ImageView imgIdentityFront, imgIdentityBack;
    private TextView mTvCommit, mTvTip;
    private LinearLayout mLnContent;
    private Bitmap bmpBack = null, bmpFace = null;

    private LinearLayout mLnIdentity1, mLnIdentity2;
    private int mStatus;

    private TextView mTvManualAudit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flm_auth);

        mActivity = this;
        // The SDK is bound to this activity here and unbound in onDestroy; SDK calls rely on this
        // binding being active.
        PaySDK.getInstance().bind(this);
        setTitleText("通道申请");
        // Status comes from the launching intent and defaults to 0, which shows the full form.
        mStatus = getIntent().getIntExtra("status", 0);
        L.e("mStatus" + mStatus);
        // This title replaces the one set just above, so only this one is shown.
        setTitleText("实名认证审核");


        initView();


        setListener();


    }

    private void appAuth() {
        PaySDK.net(SdkAppAuth.class)
                .appkey(getResources().getString(R.string.flm_app_key))
                .excute(this, new IExcuteListener() {
                    @Override
                    public void onNext(TAG tag, Key key) {
                        ShowUtils.showToast("授权认证结果:::成功");
                    }
                });
    }

    private void initView() {
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        imgIdentityFront = (ImageView) findViewById(R.id.img_identity1);
        imgIdentityBack = (ImageView) findViewById(R.id.img_identity2);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mLnContent = (LinearLayout) findViewById(R.id.ln_content);

        mIdentityName = (EditText) findViewById(R.id.edit_identity_name);
        mIdentityNum = (EditText) findViewById(R.id.edit_identity_num);
        mIdentityDate = (TextView) findViewById(R.id.tv_identity_date);
        mLnIdentity1 = (LinearLayout) findViewById(R.id.ln_identity1);
        mLnIdentity2 = (LinearLayout) findViewById(R.id.ln_identity2);

        mTvManualAudit = (TextView) findViewById(R.id.tv_manual_audit);//去人工审核通道
    }


    private void setListener() {
        // 状态为2时只显示提示
        if (mStatus == 2) {
            mTvTip.setVisibility(View.VISIBLE);
            mLnContent.setVisibility(View.GONE);
            return;
        }
            mTvTip.setVisibility(View.GONE);
            mLnContent.setVisibility(View.VISIBLE);


            // Only the front-side scan checks permissions first; the back-side scan assumes they
            // were granted earlier.
            mLnIdentity1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isGetPermission()) {
                        return;
                    }
                    userQueryfaceAuth(true);
                }
            });
            mLnIdentity2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userQueryfaceAuth(false);

                }
            });
            mTvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSave();

                }
            });

            mTvManualAudit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ManualRealAuth();
                }
            });

    }


    /**
     * Goes to the manual review flow: already verified users just get a notice; authenFlag "1"
     * goes straight to the second manual step, any other value starts at the first. Both pass flag
     * "auth".
     */
    public void ManualRealAuth() {
        PaySDK.net(SdkUserQuery.class)//用户查询
                .phone(ToolsUser.getUserPhone())
                .excute(this, new ExcuteListener<KeyUserQuery>() {
                    @Override
                    public void onNext(TAG tag, KeyUserQuery query) {
                        KLog.e("用户信息查询成功，状态" + query.authenFlag());
                        if (PaySDK.getInstance().isRealName()) {
                            ToolsToast.showToast("已经实名认证了");
                        } else {
                            if (TextUtils.equals("1", query.authenFlag())) {
                                Intent intent = new Intent(mActivity, FlmManualRealAuthSecondActivity.class);
                                intent.putExtra("flag", "auth");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mActivity, FlmManualRealAuthOneActivity.class);
                                intent.putExtra("flag", "auth");
                                startActivity(intent);
                            }

                        }
                    }

                    @Override
                    public void onError(TAG tag, String code, String msg) {
                        ToolsToast.showToast("用户信息查询失败，状态" + code);
                    }
                },false);
    }

    /**
     * The user query must succeed before scanning; its result is only shown, never checked, and on
     * failure no scan is started.
     */
    private void userQueryfaceAuth(final boolean isFace) {
        PaySDK.net(SdkUserQuery.class)//用户查询
                .phone(ToolsUser.getUserPhone())
                .excute(this, new ExcuteListener<KeyUserQuery>() {
                    @Override
                    public void onNext(TAG tag, KeyUserQuery query) {
                        ToolsToast.showToast("用户信息查询成功，状态" + query.authenFlag());
                        faceAuth(isFace);

                    }

                    @Override
                    public void onError(TAG tag, String code, String msg) {
                        ToolsToast.showToast("用户信息查询失败，状态" + code);

                    }
                },false);
    }

    public String getTime(Date date) {
        // A new formatter per call, giving e.g. "2024-01-05" for that day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }


    public void faceAuth(final boolean isFace) {
        PaySDK.net(SdkOCR.class)//OCR认证
                .Ocrkey(getResources().getString(R.string.flm_ocr_key))
                .isFace(isFace)
                .excute(this, new ExcuteListener<KeyOCR>() {

                    @Override
                    public void onNext(TAG tag, KeyOCR key) {
                        // The same callback serves both sides; isFace on the result decides
                        // whether the front fields (name, number) or the back field (validity) are
                        // filled.
                        if (key.isFace()) {
                            bmpFace = key.bitmap();
                            mIdentityNum.setText(key.iDCard());
                            mIdentityName.setText(key.realName());
                            imgIdentityFront.setImageBitmap(key.bitmap());
                        } else {
                            bmpBack = key.bitmap();
                            mIdentityDate.setText(key.timeAuth());
                            imgIdentityBack.setImageBitmap(key.bitmap());
                        }

                    }
                });
    }

    /**
     * Fields are sent as typed, without trimming or empty checks; commit runs only after the SDK
     * confirms the save.
     */
    public void onSave() {
        PaySDK.net(SdkUserSave.class)//用户信息保存
                .realName(mIdentityName.getText().toString()) //用户姓名
                .idCard(mIdentityNum.getText().toString())//用户身份证号
                .excute(this, new ExcuteListener() {
                    @Override
                    public void onNext(TAG tag, Key bean) {
                        ShowUtils.showToast("用户信息保存成功！");
                        KLog.e("@test=用户信息保存：onNext", bean.getJson());
                        commit();
                    }

                    @Override
                    public void onError(TAG tag, String code, String msg) {
                        ShowUtils.showToast("用户信息保存失败:" + code);
                    }
                });
    }

    public void commit() {

        // The user is read from the SDK at this point, so it reflects whatever the preceding save
        // in onSave stored; calling commit directly skips that save and the name check below may
        // fail.
        final User user = PaySDK.getInstance().getUser();
        String strDate = mIdentityDate.getText().toString();
        String from = "";
        String to = "";
        if (TextUtils.isEmpty(strDate)) {
            ToolsToast.showToast("身份证有效期获取失败");
            return;
        } else {
            // The validity text is split on "-" with the start first and the end second, e.g.
            // "2015.03.01-2035.03.01" gives from "2015.03.01" and to "2035.03.01", later sent as
            // "20150301" and "20350301". A text without "-" leaves to empty.
            String[] split = strDate.split("-");
            if (!TextUtils.isEmpty(split[0])) {
                from = split[0];
            }
            if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                to = split[1];
            }
        }
        if (TextUtils.isEmpty(user.getRealName())) {
            ToolsToast.showToast("请先完善(保存)用户信息");
            return;
        }
        // The scanned name must match the name the SDK already holds exactly, with no trimming, so
        // a stray space in the field blocks the request.
        if (!user.getRealName().equals(mIdentityName.getText().toString())) {

            ToolsToast.showToast("请使用姓名为【" + user.getRealName() + "】的身份证件进行更新认证");
            return;
        }

        // Three chained steps: OCR document check, then live face capture, then face comparison;
        // each runs only after the previous one succeeds, and only the last step's failure offers
        // the manual route.
        PaySDK.net(SdkOCRAuth.class)
                .realName(mIdentityName.getText().toString())
                .idcardno(mIdentityNum.getText().toString())
                .startDate(from.replace(".", ""))
                .endDate(to.replace(".", ""))
                .idCard(bmpFace)
                .idCardBack(bmpBack)
                .excute(this, new IExcuteListener() {
                    @Override public void onNext(TAG tag, Key key) {
                        //OCR认证成功，开始活体检测
                        PaySDK.net(SdkFace.class).excute(FlmAuthActivity.this, new FaceListener() {
                            @Override public void onSuccess(boolean pass, String files) {
                                if (!pass) {
                                    ShowUtils.showToast("活体检测未通过");
                                    return;
                                }


                                PaySDK.net(SdkFaceAuth.class)
                                        .faceImage(files)
                                        .excute(FlmAuthActivity.this, new IExcuteListener() {
                                            @Override public void onNext(TAG tag, Key key) {
                                                ShowUtils.showToast("实名认证通过！");
                                                startActivity(new Intent(FlmAuthActivity.this, FlmBindCreditActivity.class));
                                                finish();
                                            }

                                            @Override public void onError(TAG tag, String code, String msg) {
                                                ShowUtils.showToast(code);
                                                ToolsDialog.showSureDialogCancelableTrue(FlmAuthActivity.this, "实名认证失败，是否通过人工审核实名", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startActivity(new Intent(FlmAuthActivity.this, FlmManualRealAuthOneActivity.class).putExtra("flag", "auth"));
                                                    }
                                                });

                                            }

                                        });
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PaySDK.getInstance().unbind(this);
    }


    /**
     * Permissions are requested one at a time, so a click asks for at most one and returns false;
     * the user must tap again after each grant. Below API 23 everything is granted at install and
     * this returns true.
     */
    private boolean isGetPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ret = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }
            ret = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
                return false;
            }
            ret = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.CAMERA}, 125);
                return false;
            }
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 124 (read storage) has no denial dialog; only 123 and 125 offer to open the
        // settings screen.
        if (123 == requestCode) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用使用设备的存储空间，无法保存图片。\n是否跳转应用权限设置界面？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                ToolsPermissionManagement.toSetting(context);
                            }
                        });
            }

        } else if (125 == requestCode) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用拍照权限。\n是否跳转应用权限设置界面？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                ToolsPermissionManagement.toSetting(context);
                            }
                        });
            }

        }
    }


}
