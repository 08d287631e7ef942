/*
 * Text field that shows a clear icon at its right edge and empties itself when a touch is released
 * near that edge. Each constructor stores the context and calls init, which loads the icon, adds a
 * text watcher and sets padding. setDrawable chooses the right-hand drawable from deleteEnable and
 * the text length, and runs at init, after each text change and on flag changes.
 */
package com.velnemex.base.customview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import com.velnemex.base.R;

public class EditTextWithDel extends EditText {

    private final static String TAG = "EditTextWithDel";
    /**
     * imgAble is the clear icon. imgInable stays null, so showing it removes the right-hand
     * drawable.
     */
    private Drawable imgAble, imgInable;
    private Context mContext;

    public EditTextWithDel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

    public EditTextWithDel(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    /**
     * When false, the icon is hidden and touches never clear the text.
     */
    boolean deleteEnable = true;

    public void setDeleteEnable(boolean deleteEnable) {
        this.deleteEnable = deleteEnable;
        setDrawable();
    }

    private void init() {
        imgAble = mContext.getResources().getDrawable(R.mipmap.btn_errow1_n);
        imgInable = null;
        addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                setDrawable();
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
        });
        setDrawable();
        setPadding(10, 0, 15, 0);
    }

    private void setDrawable() {
        if (!deleteEnable) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
            return;
        }
        // An empty field shows no icon, while one or more characters show it.
        if (length() < 1)
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgAble, null);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (imgAble == null)
            return super.onTouchEvent(event);
        if (deleteEnable) {
            // 1 is MotionEvent.ACTION_UP, so the text clears on release, not on press.
            if (event.getAction() == 1) {

                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                // The rightmost 50 pixels of the visible area are treated as the icon zone.
                rect.left = rect.right - 50;

                int left = rect.left;
                int right = rect.right;

                // Only x is tested, with 55 pixels of slack on each side. For right = 1000 the
                // zone is 950 to 1000, so any rawX from 895 to 1055 clears the text.
                if (left - 55 <= rawX && right + 55 >= rawX) {
                    Log.e("2:" + rawX, "2:" + rawY);
                    setText("");
                }
            }
        }
        // The event still reaches EditText, so its normal touch handling runs as well.
        return super.onTouchEvent(event);
    }


    protected void finalize() throws Throwable {
        super.finalize();
    }
}
