/*
 * Base for the app's screens: it keeps the activity as `context`, hands it to ToolsHttp.cancel
 * when the screen is destroyed, and plays slide animations on every start and finish. It also
 * offers helpers for the title bar, required text fields, receivers, refresh colours, tab sizing
 * and a press-to-shrink touch effect. Subclasses must call super.onCreate before anything reads
 * `context`. The helpers that look views up by id assume setContentView has already inflated a
 * layout containing those ids.
 */
package com.velnemex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.statusbar.StatusbarColorUtils;
import com.velnemex.base.user.message.WannooMessageHelper;

import java.lang.reflect.Field;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate and stays null before it, so showDataErrorMustFinish and onDestroy depend on
     * onCreate having run.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still valid, so work tagged with this
        // context can be dropped.
        ToolsHttp.cancel(context);
        super.onDestroy();
    }

    /**
     * Takes a View so layouts can bind it through android:onClick; it behaves the same as the back
     * button.
     */
    public void btnFinish(View view) {
        onBackPressed();
    }

    //  设置标题
    protected void setTitleText(String text) {
        // Throws a NullPointerException if the current layout has no view with the
        // wannoo_title_text id.
        getTitleTextView().setText(text);
    }

    private TextView getTitleTextView() {
        return (TextView) findViewById(R.id.wannoo_title_text);
    }

    //  设置右侧文字
    protected void setTitleRight(String text, @Nullable View.OnClickListener listener) {
        // The right-hand text starts out unshown in layouts that use it, so this also makes it
        // visible; a null listener just clears any click handler.
        TextView txvRight = (TextView) findViewById(R.id.wannoo_title_right_text);
        txvRight.setText(text);
        txvRight.setVisibility(View.VISIBLE);
        txvRight.setOnClickListener(listener);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the left-to-right exit animation replaces the default one.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start path is overridden the same way so forward navigation always slides in from
        // the right.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    protected void setBarDark() {
        setBarDark(true);
    }

    protected void setBarDark(boolean isDark) {
        StatusbarColorUtils.setBarDark(this, isDark);
    }

    /**
     * Returns the trimmed text, or null when it is empty; for example "   " trims to "", which
     * shows the hint as an error and moves focus to that field.
     */
    protected String getEditString(EditText editText, String hint) {
        String string = editText.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            editText.setError(hint);
            editText.requestFocus();
            return null;
        }
        // Clears an error left by an earlier failed check once the field has content.
        editText.setError(null);
        return string;
    }

    protected void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /** Registers a receiver that only this app's own broadcasts reach (not exported). */
    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The three-argument overload with RECEIVER_NOT_EXPORTED is only used from API 33, so
        // older devices fall back to the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    protected void toActivity(String path) {
        ToolsSkip.toActivity(this, path);
    }

    protected SwipeRefreshLayout initSwipe(@IdRes int id) {
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(id);
        // Returns the layout so callers can attach their own refresh listener.
        swipeRefresh.setColorSchemeResources(R.color.wannoo_theme);
        return swipeRefresh;
    }

    protected void showDataErrorMustFinish() {
        ToolsDialog.showHintDialog(
                context,
                "数据出错啦！请返回重试",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the screen is the only action offered, since the data it needs
                        // is unusable.
                        finish();
                    }
                }
        );
    }

    public void btnMessage(View view) {
        WannooMessageHelper.toMessage(this);
    }

    /**
     * tabLayout 两边空出部分
     *
     * @param tabs TabLayout
     */
    public void setIndicator(final TabLayout tabs) {
        try {
            // The first child of TabLayout is the strip that holds one view per tab.
            final LinearLayout linearLayout = (LinearLayout) tabs.getChildAt(0);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View child = linearLayout.getChildAt(i);
                // Reads the tab view's private mTextView by reflection to learn how wide the label
                // is.
                Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(child);
                child.setPadding(0, 0, 0, 0);
                int width = mTextView.getWidth();
                if (width == 0) {
                    // A width of 0 means the label has not been laid out yet, so measure(0, 0),
                    // both UNSPECIFIED, yields its natural width.
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = width;
                // Splits the spare space evenly; a 200px tab with an 80px label gets 60px margins
                // on each side, so the indicator spans only the text.
                int end = (child.getWidth() - width) / 2;
                params.leftMargin = end;
                params.rightMargin = end;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    //  view添加点击缩放效果
    public void setClickZoomEffect(View view) {
        if (null != view) {
            view.setOnTouchListener(new View.OnTouchListener() {
                // Filled on the first move and then reused, giving the view's bounds in the same
                // local coordinates as event.getX and getY.
                Rect rect = new Rect();
                // Set when the finger slides off the view, so the later UP or CANCEL does not
                // scale it again; it is reset for the next gesture.
                boolean cancelled;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            scaleTo(v, 0.9f);
                            break;

                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (!cancelled) {
                                scaleTo(v, 1.0f);
                            }
                            cancelled = false;
                            break;

                        case MotionEvent.ACTION_MOVE: {
                            if (rect.isEmpty()) {
                                v.getDrawingRect(rect);
                            }
                            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                                scaleTo(v, 1.0f);
                                cancelled = true;
                            }
                            break;
                        }
                    }
                    // Returning false leaves the event unconsumed, so click listeners and other
                    // handlers still receive it.
                    return false;
                }
            });
        }
    }

    //  View进行大小缩放
    public static void scaleTo(View view, float scale) {
        // Scale properties exist from API 11; older versions resize the layout params instead.
        if (Build.VERSION.SDK_INT >= 11) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            // 3.0以下版本使用 getTag 方法需要使用唯一的 key
            float oldScale = 1.0f;
            if (null != view.getTag(Integer.MIN_VALUE)) {
                oldScale = ((Float) view.getTag(Integer.MIN_VALUE));
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Divides out the previous scale first, so 100 at scale 1.0 becomes 90 at 0.9 and
            // returns to 100 at 1.0.
            params.width = (int) (params.width / oldScale * scale);
            params.height = (int) (params.height / oldScale * scale);
            // tag 唯一key
            view.setTag(Integer.MIN_VALUE, scale);
        }
    }

    //  EditText监听
    public abstract class MyWatcher implements TextWatcher {
        /**
         * Empty bodies let subclasses implement only afterTextChanged; as an inner class, each
         * instance is tied to an enclosing activity.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
