/*
 * Lets the user give a membership level to a friend in two steps on a ViewFlipper. On create it
 * loads the grantable levels into info. The user picks one from a list dialog and enters a phone
 * number, and btnNext posts both to invite_pre. If the reply carries an id, the flipper moves to
 * the code step: a confirm dialog sends an SMS to the friend's phone, and btnSure submits phone,
 * code and level to invite. Without an id the grant is treated as finished at once. Both endings
 * go through showSuccessDialog, and Back steps the flipper back before it leaves the screen.
 */
package com.velnemex.mine.activity.grade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsFlipper;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGradeFriends;
import com.velnemex.mine.info.InfoMineGradeFriendsList;

import java.util.List;

import org.json.JSONObject;

/**
 * 送会员给好友
 */
public class MineGradeFriendsActivityHT extends BaseActivity {

    /**
     * Moves forward to the SMS-code step only when invite_pre returns an id; isFlipperBack moves
     * it back.
     */
    private ViewFlipper mFlipper;

    // 预填的手机号
    private String mPhone;
    // 选中的等级下标
    private int choiceIndex = -1;
    // 等级弹出框
    private AlertDialog.Builder mDialogGrade;

    // 开通等级信息
    private InfoMineGradeFriends info;

    // 用户ID
    private String inviteUserId;
    // 好友手机号
    private String inviteUserPhone;
    // 验证码按钮
    private TextView mTextNote;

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
        setContentView(R.layout.wannoo_activity_mine_grade_friends_ht);

        mPhone = getIntent().getStringExtra("phone");

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown tick so it no longer touches mTextNote after the activity
        // is destroyed.
        if (null != runnable) handler.removeCallbacks(runnable);
    }

    private void initData() {
        //请求数据
        ToolsHttp.post(
                context,
                "https://api.mall.example/Api/user/privilege",
                new HttpCallback<InfoMineGradeFriends>() {
                    @Override
                    public void onSuccess(int errno,
                                          String errmsg,
                                          InfoMineGradeFriends object) {
                        info = object;
                        // With no data or an empty level list there is nothing to grant, so the
                        // only way out of the dialog is finish().
                        if (null == info || info.getLevel_list().isEmpty()) {
                            ToolsDialog.showHintDialog(context, "没有可开通的等级，请返回重试！",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                        }
                    }
                });
    }

    private void initView() {
        setTitleText("添加豚友");

        mFlipper = (ViewFlipper) findViewById(R.id.wannoo_mine_grade_friends_flipper);

        //填写手机号
        final EditText mEditPhone = (EditText)
                findViewById(R.id.wannoo_mine_grade_friends_phone);
        //选择会员等级
        final TextView mTextGrade = (TextView)
                findViewById(R.id.wannoo_mine_grade_friends_grade);
        // Fills in the optional "phone" extra from the launching intent.
        if (!TextUtils.isEmpty(mPhone)) mEditPhone.setText(mPhone);
        //选择
        findViewById(R.id.wannoo_mine_grade_friends_grade_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnGrade(mTextGrade);
                    }
                });
        //下一步
        findViewById(R.id.wannoo_mine_grade_friends_next)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnNext(mEditPhone);
                    }
                });

        //验证码
        final EditText mEditNote = (EditText)
                findViewById(R.id.wannoo_mine_grade_friends_note);
        mTextNote = (TextView)
                findViewById(R.id.wannoo_mine_grade_friends_note_btn);
        mTextNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are empty until invite_pre succeeds, so a tap before that only shows
                // a toast.
                if (TextUtils.isEmpty(inviteUserId)
                        || TextUtils.isEmpty(inviteUserPhone)) {
                    ToolsToast.showToast("用户信息出错！请返回重试");
                    return;
                }
                // Shows only the last four characters. For an 11-character phone this is
                // substring(7, 11).
                int endLen = inviteUserPhone.length();
                String showPhone = "短信验证码将发送到尾号\"" +
                        inviteUserPhone.substring(endLen - 4, endLen) +
                        "\"的手机上。";

                ToolsDialog.showSureDialogCancelableTrue(context,
                        showPhone,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The SMS request goes out only after the user confirms the masked
                                // number.
                                getNoteCode(inviteUserId);
                            }
                        });
            }
        });
        //确定
        findViewById(R.id.wannoo_mine_grade_friends_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnSure(mEditNote);
                    }
                });
    }

    /**
     * Callers must guarantee that info is loaded and choiceIndex is valid. btnNext checks for -1
     * before calling, and btnSure runs only on the code step, which is reached after btnNext.
     */
    private String getLevelIdByIndex() {
        return info.getLevel_list().get(choiceIndex).getLevel();
    }

    /**
     * 选择会员等级
     */
    private void btnGrade(final TextView mTextGrade) {
        // The info null check only guards the first build; once built, the cached dialog is shown
        // directly.
        if (null == mDialogGrade) {
            if (null == info) {
                ToolsToast.showToast("数据错误，请返回重试！");
                return;
            }

            List<InfoMineGradeFriendsList> mList = info.getLevel_list();
            int len = mList.size();
            final String[] names = new String[len];
            for (int i = 0; i < len; i++) {
                names[i] = mList.get(i).getName();
            }
            mDialogGrade = new AlertDialog.Builder(context);
            mDialogGrade.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the row position in names, which follows level_list order, so
                    // getLevelIdByIndex maps it back to the level id.
                    choiceIndex = which;
                    mTextGrade.setText(names[which]);
                }
            });
        }

        mDialogGrade.show();
    }

    /**
     * 下一步
     */
    private void btnNext(EditText mEditPhone) {
        final String strPhone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            mEditPhone.setError("请正确填写电话号码");
            mEditPhone.requestFocus();
            return;
        }
        mEditPhone.setError(null);

        if (-1 == choiceIndex) {
            ToolsToast.showToast("请选择用户等级");
            return;
        }

        ToolsHttpMap mapSubmit = new ToolsHttpMap();
        mapSubmit.put("phone", strPhone);
        mapSubmit.put("level", getLevelIdByIndex());
        ToolsHttp.post(
                context,
                "https://api.mall.example/Api/user/invite_pre",
                mapSubmit,
                new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int errno, String errmsg, String object) {
                        try {
                            // Parses the raw response. A non-empty "id" keeps the flow on the code
                            // step. An empty id, or a parse exception (logged), falls through to
                            // the success dialog.
                            String inviteId = new JSONObject(object).optString("id");
                            if (!TextUtils.isEmpty(inviteId)) {
                                inviteUserPhone = strPhone;
                                inviteUserId = inviteId;
                                // inviteUserPhone and inviteUserId are stored before flipping, so
                                // the code step always sees the phone that was submitted.
                                ToolsFlipper.showNext(context, mFlipper);
                                return;
                            }
                        } catch (Exception e) {
                            Log.e("帮好友开通", "获取用户ID出错", e);
                        }

                        // Reached when the response has no usable id.
                        showSuccessDialog();//直接完成
                    }
                });
    }

    private void showSuccessDialog() {
        ToolsDialog.showHintDialog(
                context,
                "恭喜！已成功帮用户开通。",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports success to the caller before closing.
                        setResult(SkipResult.SUCCESS);
                        finish();
                    }
                });
    }

    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Seconds left in the resend countdown. It returns to 60 when the countdown ends, ready for
     * the next send.
     */
    private int smsTime = 60;

    private void getNoteCode(String userId) {
        // Disabled while the request is in flight to block repeat sends. It is enabled again by
        // onError or at the end of the countdown.
        mTextNote.setEnabled(false);

        ToolsHttpMap mapSubmit = new ToolsHttpMap();
        mapSubmit.put("id", userId);
        mapSubmit.put("type", "11");
        ToolsHttp.post(
                context,
                "https://api.mall.example/Api/sms/send_sms",
                mapSubmit,
                new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int errno, String errmsg, String object) {
                        // The first run is immediate. 60 drops to 59 and shows "59s", then the
                        // runnable reposts itself every 1000 ms. When smsTime reaches 0, the
                        // button reads "重新获取", is enabled again and resets to 60, so the button
                        // stays locked for about 59 seconds.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                smsTime--;
                                mTextNote.setText(smsTime + "s");
                                if (smsTime < 1) {
                                    mTextNote.setText("重新获取");
                                    mTextNote.setEnabled(true);
                                    smsTime = 60;
                                } else {
                                    handler.postDelayed(this, 1000);//延迟1秒执行
                                }
                            }
                        };
                        // Replaces the field that onDestroy uses to remove pending ticks.
                        handler.post(runnable);
                    }

                    @Override
                    public void onError(int errno, String errmsg, Throwable cause) {
                        super.onError(errno, errmsg, cause);
                        // Unlocks the button so the user can retry after a failed send.
                        mTextNote.setEnabled(true);
                    }
                }, false);
    }

    /**
     * 确认添加
     */
    private void btnSure(EditText mEditNote) {
        String code = mEditNote.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            mEditNote.setError("请正确填写验证码");
            mEditNote.requestFocus();
            return;
        }
        mEditNote.setError(null);

        ToolsHttpMap mapSubmit = new ToolsHttpMap();
        // Uses the phone confirmed by invite_pre, not the edit box, so edits made after step one
        // are ignored.
        mapSubmit.put("phone", inviteUserPhone);
        mapSubmit.put("sms_code", code);
        mapSubmit.put("level", getLevelIdByIndex());

        ToolsHttp.post(
                context,
                "https://api.mall.example/Api/user/invite",
                mapSubmit,
                new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int errno, String errmsg, String object) {
                        showSuccessDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When ToolsFlipper.back reports that it moved the flipper back, the activity stays open.
        if (isFlipperBack()) return;
        super.onBackPressed();
    }

    private boolean isFlipperBack() {
        if (ToolsFlipper.back(context, mFlipper)) return true;

        return false;
    }

}
