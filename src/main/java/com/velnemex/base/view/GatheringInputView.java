/*
 * Keypad view that builds an amount string from digit, decimal-point and delete buttons and
 * reports each change to an optional listener. Every button handler edits the shared money field
 * in place, then passes the clicked view and the new text through changeMoney. clearMoney resets
 * the field and reports with a null view.
 */
package com.velnemex.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.R;

public class GatheringInputView extends LinearLayout {

    /**
     * Caps the integer part: without a point, digits are appended only while the string is shorter
     * than 6, so at most 6 integer digits.
     */
    private final int MAX_INTEGER = 6;

    /**
     * The ten digit keys; each key appends its own label text, so the order here does not decide
     * which digit is entered.
     */
    private final int[] inputIds = {R.id.wannoo_view_gathering_input0,
            R.id.wannoo_view_gathering_input1, R.id.wannoo_view_gathering_input2,
            R.id.wannoo_view_gathering_input3, R.id.wannoo_view_gathering_input4,
            R.id.wannoo_view_gathering_input5, R.id.wannoo_view_gathering_input6,
            R.id.wannoo_view_gathering_input7, R.id.wannoo_view_gathering_input8,
            R.id.wannoo_view_gathering_input9};

    /**
     * Current amount text; empty means nothing entered yet, which the digit, point and delete
     * handlers each treat differently.
     */
    private String money = "";

    private OnInputListener mListener;

    public GatheringInputView(Context context) {
        this(context, null);
    }

    public GatheringInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GatheringInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.wannoo_view_gathering_input,
                this, true);

        for (int id : inputIds) {
            view.findViewById(id).setOnClickListener(inputClick);
        }

        view.findViewById(R.id.wannoo_view_gathering_input_point).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputPoint(v);
            }
        });

        view.findViewById(R.id.wannoo_view_gathering_input_del).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDel(v);
            }
        });
    }

    private OnClickListener inputClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int len = money.length();
            CharSequence text = ((TextView) v).getText();
            if (len == 0) {
                money += text;
                changeMoney(v, money);
            } else {
                int pinI = money.indexOf(".");
                // A point never sits at index 0 because inputPoint starts with "0.". For "12.5",
                // len 4 and pinI 2 give 2 < 3, so "12.55" is allowed; the next digit gives 5 - 2 =
                // 3 and is ignored.
                if (pinI > 0) {
                    // at most two digits after the decimal point
                    if (len - pinI < 3) {
                        money += text;
                        changeMoney(v, money);
                    }
                } else if (len == 1 && '0' == money.charAt(0)) {
                    // a single leading zero is replaced by the new digit
                    money = "" + text;
                    changeMoney(v, money);
                } else if (len < MAX_INTEGER) {
                    money += text;
                    changeMoney(v, money);
                }
            }
        }
    };

    /**
     * Empty input becomes "0." so the text never starts with a point; a second point is ignored.
     */
    private void inputPoint(View v) {
        if (0 == money.length()) {
            money = "0.";
            changeMoney(v, money);
        } else if (money.indexOf(".") < 0) {
            money += ".";
            changeMoney(v, money);
        }
    }

    private void inputDel(View v) {
        int len = money.length();
        // Deleting the last character leaves "0", not empty, so the next digit replaces that zero;
        // with empty text nothing happens.
        if (len == 1) {
            money = "0";
            changeMoney(v, money);
        } else if (len > 1) {
            money = money.substring(0, len - 1);
            changeMoney(v, money);
        }
    }

    private void changeMoney(View v, String money) {
        if (null != mListener) {
            // v is null when the change comes from clearMoney.
            mListener.onInputChange(v, money);
        }
    }

    public void setOnInputListener(OnInputListener mListener) {
        this.mListener = mListener;
    }

    public void clearMoney() {
        // Back to empty, so a following point again yields "0.".
        money = "";
        changeMoney(null, "");
    }

    public interface OnInputListener {
        void onInputChange(View v, String inputText);
    }

}
