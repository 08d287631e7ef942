/*
 * Shows a privacy consent dialog whose body is the fixed desc string, with two ranges of that text
 * made into clickable links that open web pages through ToolsSkip. Confirm calls the listener
 * given to setConfirmListener and then closes the dialog. Cancel closes the dialog and ends the
 * process with System.exit(0). setConfirmListener must be called before confirm is tapped, because
 * the listener is used without a check.
 */
package com.velnemex.index.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.index.R;

public class TipPrivateDialog extends Dialog implements View.OnClickListener {

    private String title;
    /**
     * The span offsets in onCreate are character indexes into this exact text, so any change to
     * the wording means the offsets must be worked out again.
     */
    private String desc="欢迎您使用“交宜宝”！我们非常重视您的个人信息和隐私保护。在您使用“交宜宝”服务之前，请仔细阅读《交宜宝隐私政策》和《交宜宝用户注册协议》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n" + "如您同意此政策，请点击“同意”并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。\n" + "如您确实无法认同此政策，可点击“不同意”并退出应用。";
    private String des;

    public interface onConfirmListener{
        void confirm();
    }
    private onConfirmListener listener;

    public void setConfirmListener(onConfirmListener listener) {
        this.listener = listener;
    }
    private String mSubViewText;
    private Context mContext;

    public TipPrivateDialog(@NonNull Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_des = (TextView) findViewById(R.id.tv_des);
        // This plain text is replaced by the spanned copy at the end of onCreate.
        tv_des.setText(desc);

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        SpannableStringBuilder spannableStr=new SpannableStringBuilder();
        final String hint1 = desc;
        spannableStr.append(hint1);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToolsSkip.toActivityByUrl(mContext,"http://h.example/PrivacyProtocol/jiaoyb.html");
            }

            // Draws the link in the blue color resource with no underline, instead of the default
            // link style.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(mContext.getResources().getColor(R.color.blue));
            }
        };
        ClickableSpan clickableSpan_register = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToolsSkip.toActivityByUrl(mContext,"http://h.example/PrivacyProtocol/jybRegister.html");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(mContext.getResources().getColor(R.color.blue));
            }
        };
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStr.setSpan(clickableSpan, 48,57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//《交宜宝隐私政策》在desc中的位置
        spannableStr.setSpan(clickableSpan_register, 58, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//《交宜宝用户注册协议》在desc中的位置
        tv_des.setText(spannableStr);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // The callback runs before the dialog is dismissed.
            listener.confirm();
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
            // Ends the whole process after dismissing, so declining the consent closes the app.
            System.exit(0);
        }
    }
}
