// Stand-in for the Android support library SwipeRefreshLayout: holds one child filling it; a
// downward drag of more than 64dp that starts while the child is scrolled to its top sets it
// refreshing and calls the OnRefreshListener. No spinner is drawn.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final int mTriggerDistance;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mBeingDragged;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows or hides the refresh state; does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getContext().getColor(colorResIds[i]);
        }
        setColorSchemeColors(colors);
    }

    /** No spinner is drawn, so the colours are not kept. */
    public void setColorSchemeColors(int... colors) {
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    private boolean canStart() {
        return isEnabled() && !mRefreshing && !canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStart()) {
            return false;
        }
        track(ev);
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canStart()) {
            return false;
        }
        return track(ev);
    }

    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mBeingDragged && ev.getY() - mDownY > mTriggerDistance) {
                    mRefreshing = true;
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                mBeingDragged = false;
                return false;
            default:
                mBeingDragged = false;
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
    }
}
