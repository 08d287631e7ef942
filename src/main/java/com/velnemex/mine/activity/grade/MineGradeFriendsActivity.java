/*
 * Lets the signed-in user open a membership level for another user, in two steps held in a
 * ViewFlipper. On creation it loads the levels that can be opened, writes their descriptions into
 * the hint text and keeps them in info. The picker stores the chosen position in choiceIndex. The
 * first step posts phone and level to invite_pre: if the reply carries an id, the phone and id are
 * kept and the flipper moves to the code page, otherwise the success dialog appears at once. On
 * the code page an SMS code is requested for that id with a countdown, and confirming posts phone,
 * code and level to invite. Back steps the flipper back before leaving the screen.
 */
package com.velnemex.mine.activity.grade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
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

// 帮好友开通
public class MineGradeFriendsActivity extends BaseActivity {

    /**
     * Filled by initData with one line per level; still filled when hidden for AppName.isJFmall().
     */
    private TextView mTextHint;
    private TextView mTextNote;

    private ViewFlipper mFlipper;

    /**
     * Taken from the "phone" extra and used only to prefill the phone field.
     */
    private String mPhone;
    /**
     * Position in info.getLevel_list() picked in the level dialog; -1 means nothing picked, and
     * btnNext stops while it is -1.
     */
    private int choiceIndex = -1;

    /**
     * Set by the initData callback; btnGrade and getLevelIdByIndex read it.
     */
    private InfoMineGradeFriends info;

    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity; it runs
     * the SMS countdown.
     */
    private Handler handler = new Handler();
    /**
     * Both values are set together, only when invite_pre returns a non-empty id; the SMS button
     * and btnSure rely on them.
     */
    private String inviteUserId;// 被邀请用户的ID
    private String inviteUserPhone;// 被邀请用户的手机号码
    /**
     * Seconds left on the SMS button; each tick decrements before showing, so the first text shown
     * is 59s, and it resets to 60 after reaching 0.
     */
    private int smsTime = 60;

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
        this.setContentView(R.layout.wannoo_activity_mine_grade_friends);

        // Read before initView, because initView prefills the phone field from mPhone.
        mPhone = this.getIntent().getStringExtra("phone");

        // initView must run first: the initData callback writes into mTextHint, which initView
        // looks up.
        this.initView();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // runnable stays null until an SMS request succeeds; removing it stops pending ticks from
        // touching views after destroy.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void initData() {
        ToolsHttp.post(
                this.context,
                "https://oem.shop.example/Api/user/privilege",
                new HttpCallback<InfoMineGradeFriends>() {
                    @Override
                    public void onSuccess(int state, String msg, InfoMineGradeFriends entry) {
                        info = entry;
                        // With no levels there is nothing to open, so the only way out is a dialog
                        // that finishes the activity.
                        if (null == info || info.getLevel_list().isEmpty()) {
                            ToolsDialog.showHintDialog(context, "没有可开通的等级，请返回重试！",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                            return;
                        }

                        List<InfoMineGradeFriendsList> levels = info.getLevel_list();

                        // Cleared, then each level's word is appended with a newline between
                        // entries.
                        mTextHint.setText("");

                        SpannableString sp;
                        InfoMineGradeFriendsList level;
                        String word;
                        int index;
                        int size = levels.size();
                        for (int i = 0; i < size; i++) {
                            level = levels.get(i);
                            word = level.getWord();

                            // Colours the text between "剩余" and the last character, e.g.
                            // "VIP剩余12个": index 3, span 5 to 7, so only "12" is coloured. A word
                            // that starts with "剩余" (index 0) is appended unstyled.
                            index = word.indexOf("剩余");
                            if (index > 0) {
                                sp = new SpannableString(word);
                                ForegroundColorSpan color = new ForegroundColorSpan(0xdd008ad6);
                                sp.setSpan(color, index + 2, word.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mTextHint.append(sp);
                            } else {
                                mTextHint.append(word);
                            }

                            // No newline after the last level, so the hint ends without a blank
                            // line.
                            mTextHint.append(i == size - 1 ? "" : "\n");
                        }
                    }
                });
    }

    private void initView() {
        this.setTitleText("用户开通");

        mFlipper = (ViewFlipper) this.findViewById(R.id.wannoo_mine_grade_friends_flipper);

        final EditText mEditPhone = (EditText) this.findViewById(R.id.wannoo_mine_grade_friends_phone);
        final TextView mTextGrade = (TextView) this.findViewById(R.id.wannoo_mine_grade_friends_grade);
        // Prefill only when a phone was passed in; otherwise the field keeps its layout default.
        if(!TextUtils.isEmpty(mPhone)){
            mEditPhone.setText(mPhone);
        }

        this.findViewById(R.id.wannoo_mine_grade_friends_grade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnGrade(mTextGrade);
            }
        });

        mTextHint = (TextView) this.findViewById(R.id.wannoo_mine_grade_friends_hint);
        if (AppName.isJFmall()) {
            mTextHint.setVisibility(View.GONE);
        } else {
            mTextHint.setVisibility(View.VISIBLE);
        }

        this.findViewById(R.id.wannoo_mine_grade_friends_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNext(mEditPhone);
            }
        });

        final EditText mEditNote = (EditText) this.findViewById(R.id.wannoo_mine_grade_friends_note);

        mTextNote = (TextView) this.findViewById(R.id.wannoo_mine_grade_friends_note_btn);
        mTextNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values exist only after the first step succeeded with an id.
                if (TextUtils.isEmpty(inviteUserId) || TextUtils.isEmpty(inviteUserPhone)) {
                    ToolsToast.showToast("用户信息出错！请返回重试");
                    return;
                }

                // Shows only the last four characters of the stored phone, e.g. "...5678" gives
                // 5678.
                String str = "短信验证码将发送到尾号\"" + inviteUserPhone.substring(inviteUserPhone.length() - 4, inviteUserPhone.length()) + "\"的手机上。";
                ToolsDialog.showSureDialogCancelableTrue(context, str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is requested by the invited user's id, not by phone.
                        MineGradeFriendsActivity.this.getNoteCode(inviteUserId);
                    }
                });
            }
        });

        this.findViewById(R.id.wannoo_mine_grade_friends_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSure(mEditNote);
            }
        });
    }

    /**
     * Maps the picked position to the level id the server expects; requires info loaded and
     * choiceIndex not -1, which btnNext checks before the code page can be reached.
     */
    private String getLevelIdByIndex() {
        return info.getLevel_list().get(choiceIndex).getLevel();
    }

    /**
     * Built once and reused, so names come from the first loaded info; while info is null nothing
     * is cached and the next tap tries again.
     */
    private AlertDialog.Builder mDialogGrade;

    private void btnGrade(final TextView mTextGrade) {
        if (null == mDialogGrade) {
            if (null == info) {
                ToolsToast.showToast("数据错误，请返回重试！");
                return;
            }

            List<InfoMineGradeFriendsList> levels = info.getLevel_list();

            int size = levels.size();
            final String[] names = new String[size];

            for (int i = 0; i < size; i++) {
                names[i] = levels.get(i).getName();
            }

            mDialogGrade = new AlertDialog.Builder(context);
            // which is a position in names, built in level-list order, so choiceIndex also indexes
            // the level list.
            mDialogGrade.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    choiceIndex = which;
                    mTextGrade.setText(names[which]);
                }
            });
        }

        mDialogGrade.show();
    }

    private void btnNext(final EditText mEditPhone) {
        // Trimmed, so a phone of only spaces counts as empty.
        final String strPhone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            mEditPhone.setError("请正确填写电话号码");
            mEditPhone.requestFocus();
            return;
        } else {
            mEditPhone.setError(null);
        }

        if (-1 == choiceIndex) {
            ToolsToast.showToast("请选择用户等级");
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("phone", strPhone);
        map.put("level", this.getLevelIdByIndex());
        ToolsHttp.post(
                this.context,
                "https://oem.shop.example/Api/user/invite_pre",
                map,
                new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int state, String msg, String entry) {
                        try {
                            // entry is parsed as JSON; a missing id and a parse failure both fall
                            // through to the success dialog.
                            JSONObject json = new JSONObject(entry);
                            String id = json.optString("id");
                            if (!TextUtils.isEmpty(id)) {
                                inviteUserPhone = strPhone;
                                inviteUserId = id;
                                // Only an id moves the user to the code page; the phone used here
                                // is kept for the SMS hint and btnSure.
                                ToolsFlipper.showNext(context, mFlipper);
                                return;
                            }
                        } catch (Exception e) {
                            Log.e("帮好友开通", "获取用户ID出错", e);
                        }

                        // Reached when no id came back, which this code treats as the level
                        // already opened.
                        showSuccessDialog();
                    }
                });
    }

    private void showSuccessDialog() {
        ToolsDialog.showHintDialog(context, "恭喜！已成功帮用户开通。", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tells the calling screen the opening succeeded before closing.
                MineGradeFriendsActivity.this.setResult(SkipResult.SUCCESS);
                MineGradeFriendsActivity.this.finish();
            }
        });
    }

    private Runnable runnable;

    private void getNoteCode(String id) {
        // Disabled so repeated taps don't send several codes; re-enabled by onError or when the
        // countdown ends.
        mTextNote.setEnabled(false);

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("id", id);
        map.put("type", "11");// 向被邀请用户发送验证码
        ToolsHttp.post(
                this.context,
                "https://oem.shop.example/Api/sms/send_sms",
                map,
                new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int state, String msg, String entry) {

                        // A new runnable per successful send, kept in the field so onDestroy can
                        // remove it.
                        runnable = new Runnable() {
                            @Override
                            public void run() {

                                smsTime--;
                                mTextNote.setText(smsTime + "s");
                                // At 0 the button reads "重新获取", is enabled again and the counter
                                // goes back to 60 for the next send.
                                if (smsTime < 1) {
                                    mTextNote.setText("重新获取");
                                    mTextNote.setEnabled(true);
                                    smsTime = 60;
                                    return;
                                }
                                // Reschedules itself each second until the counter drops below 1.
                                handler.postDelayed(this, 1000);
                            }
                        };
                        // Posted without delay so the first tick (59s) shows at once.
                        handler.post(runnable);
                    }

                    @Override
                    public void onError(int state, String error, Throwable throwable) {
                        // Keeps the base error handling, then lets the user request a code again.
                        super.onError(state, error, throwable);
                        mTextNote.setEnabled(true);
                    }
                }, false);
    }

    private void btnSure(final EditText mEditNote) {
        final String strNote = mEditNote.getText().toString().trim();
        if (TextUtils.isEmpty(strNote)) {
            mEditNote.setError("请正确填写验证码");
            mEditNote.requestFocus();
            return;
        } else {
            mEditNote.setError(null);
        }

        ToolsHttpMap map = new ToolsHttpMap();
        // Uses the phone saved by the first step, not the current field text.
        map.put("phone", inviteUserPhone);
        map.put("sms_code", strNote);
        // The level is read from choiceIndex again here, so it follows the picker's current value.
        map.put("level", this.getLevelIdByIndex());
        ToolsHttp.post(
                this.context,
                "https://oem.shop.example/Api/user/invite",
                map,
                new HttpCallbackNull() {
                    @Override
                    public void onSuccess(int state, String msg, String entry) {
                        showSuccessDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // While the flipper can step back a page, Back only does that and keeps the activity open.
        if (this.isFlipperBack()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * True when ToolsFlipper moved mFlipper back, which onBackPressed treats as the press being
     * consumed.
     */
    private boolean isFlipperBack() {
        if (ToolsFlipper.back(context, mFlipper)) {
            return true;
        }
        return false;
    }
}
