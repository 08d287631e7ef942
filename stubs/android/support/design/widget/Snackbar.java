// Stand-in for the Android support library Snackbar: its message is shown as a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final View mView;
    private final CharSequence mText;
    private final int mDuration;

    private Snackbar(View view, CharSequence text, int duration) {
        mView = view;
        mText = text;
        mDuration = duration;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        if (view == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(view, text, duration);
    }

    public void show() {
        Toast.makeText(mView.getContext(), mText,
                mDuration == LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
