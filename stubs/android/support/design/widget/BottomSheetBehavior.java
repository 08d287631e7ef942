// Stand-in for the Android support library BottomSheetBehavior: the state of a bottom sheet
// (expanded, collapsed to its peek height, hidden) that its CoordinatorLayout lays the sheet out
// by; state changes are told to the BottomSheetCallback. No drag gestures.
package android.support.design.widget;

import android.view.View;
import android.view.ViewGroup;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int PEEK_HEIGHT_AUTO = -1;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private int mState = STATE_COLLAPSED;
    private int mPeekHeight = PEEK_HEIGHT_AUTO;
    private boolean mHideable;
    private BottomSheetCallback mCallback;

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        behavior.mChild = view;
        return (BottomSheetBehavior<V>) behavior;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }

    public void setState(int state) {
        if (state == mState || (state == STATE_HIDDEN && !mHideable)) {
            return;
        }
        mState = state;
        if (mChild != null) {
            mChild.requestLayout();
        }
        if (mCallback != null && mChild != null) {
            mCallback.onStateChanged(mChild, state);
        }
    }

    public int getState() {
        return mState;
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        if (mChild != null) {
            mChild.requestLayout();
        }
    }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
    }

    /** The sheet's top in a parent of the given height. */
    int topFor(int parentHeight, int sheetHeight) {
        int peek = mPeekHeight == PEEK_HEIGHT_AUTO ? Math.max(parentHeight - parentHeight * 9 / 16, 0) : mPeekHeight;
        switch (mState) {
            case STATE_HIDDEN:
                return parentHeight;
            case STATE_EXPANDED:
                return Math.max(0, parentHeight - sheetHeight);
            default:
                return Math.max(parentHeight - Math.min(peek, sheetHeight), parentHeight - sheetHeight);
        }
    }
}
