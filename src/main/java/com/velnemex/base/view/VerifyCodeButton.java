/*
 * A text-view button runs the flow for requesting an SMS code: a captcha dialog, then the SMS
 * request, then a one-second countdown. A click checks the listener's phone number and opens the
 * captcha dialog. The dialog's confirm button reads the typed captcha and posts it with the phone
 * and type. A successful post starts a countdown runnable that disables the button, then resets it
 * when the count reaches zero. The dialog and its views are built once and reused, and isSend
 * reports whether a countdown is running.
 */
package com.velnemex.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.request.base.Request;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackBitmap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPhone;
import com.velnemex.base.tools.ToolsToast;

import java.lang.ref.WeakReference;

public class VerifyCodeButton extends TextView implements PreferenceManager.OnActivityDestroyListener {
    private BaseActivity mContext;
    private MyRunnable myRunnable;
    private VerifyCodeButtonListener listener;

    /**
     * Holds the trimmed captcha text taken from the dialog when confirm is pressed;
     * requestPhoneCode sends it as img_code.
     */
    private String veriCode;
    private AlertDialog picDialog;
    private ImageView imgCode;
    private EditText edtPicCode;
    private String picCodeUrl;
    /**
     * Set to true on each countdown tick while time stays above zero, and set back to false when
     * the count ends.
     */
    private boolean isSend;

    public VerifyCodeButton(Context context) {
        this(context, null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a BaseActivity or this cast throws; it is later passed to every HTTP
        // call.
        mContext = (BaseActivity) context;
        init();
    }

    public boolean isSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    private void init() {
        myRunnable = new MyRunnable(this);
        // Converts 5dp to pixels for the current screen, for example 10px at a density of 2.0.
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        setPadding(p, 0, p, 0);
        setText("获取验证码");
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.login_blue));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performRequestCode();
            }
        });
    }

    public void performRequestCode() {
        // With no listener attached, a click does nothing and shows no message.
        if (listener != null) {
            if (ToolsPhone.isPhone(listener.getPhone())) {
                initUrl();
            } else {
                ToolsToast.showToast("请输入正确的手机号");
            }
        }
    }

    private void initUrl() {
        showPicCodeDialog();
    }

    private void showPicCodeDialog() {
        // Only the first request builds the dialog and looks up imgCode and edtPicCode; later
        // requests reuse those views.
        if (picDialog == null){
            picDialog = new AlertDialog.Builder(getContext()).create();
            // Not cancelable, so only the two buttons close the dialog.
            picDialog.setCancelable(false);
            picDialog.setTitle("请输入图形验证码");

            View view = View.inflate(getContext(), R.layout.dialog_piccode,  null);
            imgCode = (ImageView) view.findViewById(R.id.img_code);
            // Starts loading a captcha now; tapping the image loads a fresh one.
            getVerification(imgCode);
            imgCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVerification(imgCode);
                }
            });

            edtPicCode = (EditText) view.findViewById(R.id.edt_picCode);
            edtPicCode.requestFocus();
            edtPicCode.setFocusableInTouchMode(true);

            picDialog.setView(view);
            picDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The SMS request runs only from this button, and it uses the text exactly as
                    // typed at that moment.
                    veriCode = edtPicCode.getText().toString().trim();
                    requestPhoneCode();
                }
            });
            picDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        } else {
            // On reuse, the old input is cleared and a new captcha is fetched, so a previous
            // answer is never sent against a new image.
            edtPicCode.setText("");
            getVerification(imgCode);
        }
        picDialog.show();
        // picCodeUrl is never assigned in this class, so this load only runs if the field holds a
        // value.
        if (!TextUtils.isEmpty(picCodeUrl)) {
            ToolsImage.loader(picCodeUrl, imgCode);
        }
    }

    public void setCodeButtonListener(VerifyCodeButtonListener vListener) {
        listener = vListener;
    }

    private void requestPhoneCode(){
        if (listener == null) {
            ToolsToast.showToast("出错啦！返回重新打开试试！");
            return;
        }
        String phone = listener.getPhone();
        if (TextUtils.isEmpty(phone)) {
            ToolsToast.showToast("请输入手机号");
            return;
        }
        // An empty or whitespace-only captcha stops here, because trim() has already run, and no
        // request is sent.
        if (TextUtils.isEmpty(veriCode)) {
            ToolsToast.showToast("图形验证码为空");
            return;
        }
        ToolsHttpMap params = new ToolsHttpMap();
        params.put("img_code", veriCode);
        params.put("phone", phone);
        params.put("type", listener.getType());
        ToolsHttp.post(mContext, "http://api.example/Api/sms/send_sms", params,
                new HttpCallbackNull(){
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        // Starts the countdown only after the server accepts the request.
                        countCode();
                    }
                    @Override
                    public void onError(int code, String msg, Throwable data) {
                        super.onError(code, msg, data);
                        // Leaves the button clickable so the user can try again after a failure.
                        setEnabled(true);
                    }
                }, false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundResource(R.drawable.verify_code_button);
            setTextColor(ContextCompat.getColor(getContext(), R.color.login_blue));
        } else {
            setBackgroundResource(R.drawable.verify_code_button);
            setTextColor(ContextCompat.getColor(getContext(), R.color.grey_66));
        }
    }

    /**
     * Resets time to 60 before posting, so every successful request restarts a full countdown;
     * post() runs the first tick on the next pass of the UI queue.
     */
    private void countCode() {
        myRunnable.init();
        setEnabled(false);
        post(myRunnable);
    }

    private void initButton() {
        // Removes any pending tick so a reset never leaves a second countdown running.
        removeCallbacks(myRunnable);
        myRunnable.init();
        setEnabled(true);
        setText("获取验证码");
        // Marks the button with a Boolean true tag; nothing in this class reads it.
        setTag(true);
    }

    @Override
    public void onActivityDestroy() {
    }

    public void onDestroy() {
        // Removes the pending tick so the runnable does not run after the view's owner is gone.
        removeCallbacks(myRunnable);
        myRunnable = null;
        listener = null;
    }

    // Counts down once a second, then resets the button so a new code can be requested.
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            VerifyCodeButton vb = vbw.get();
            if (vb != null) {
                // Decrements before showing the count: starting from 60, the immediate first run
                // shows 59, and each later run comes 1000ms after the one before it.
                time--;
                vb.setText(String.format("%s秒后重试", time));
                // While time is still above zero, the button stays disabled and the next tick is
                // scheduled; once it reaches 0 (about 59 seconds after the first run), the else
                // branch restores the button.
                if (time > 0) {
                    VerifyCodeButton.this.setEnabled(false);
                    VerifyCodeButton.this.setIsSend(true);
                    vb.postDelayed(this, 1000);
                } else {
                    VerifyCodeButton.this.setEnabled(true);
                    VerifyCodeButton.this.setIsSend(false);
                    vb.initButton();
                }
            }
        }
        int time = 60;
        /**
         * The button is held weakly, so run() skips its work if the view has been collected.
         */
        private WeakReference<VerifyCodeButton> vbw;

        private MyRunnable() {
        }

        public MyRunnable(VerifyCodeButton vb) {
            vbw = new WeakReference<>(vb);
        }

        public void init() {
            time = 60;
        }
    }

    private void getVerification(final ImageView imageView) {
        ToolsHttp.getBitmap(mContext, "http://api.example/Api/index/verify", new HttpCallbackBitmap() {
            @Override
            public void onStart(Request<Bitmap, ? extends Request> request) {
                super.onStart(request);
                // Shows a placeholder and disables the image while loading, so extra taps cannot
                // start overlapping captcha requests.
                imageView.setImageResource(R.drawable.wannoo_ic_image);
                imageView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the image can be tapped again in both cases.
                imageView.setEnabled(true);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<Bitmap> response) {
                super.onError(response);
                imageView.setImageResource(R.drawable.wannoo_ic_verification_error);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }


    /**
     * getPhone supplies the number that is checked and sent, and getType is sent as the type field
     * of the SMS request.
     */
    public interface VerifyCodeButtonListener {
        String getPhone();
        int getType();
        void sendCodeComplete();
    }
}
