// Stand-in for the Android support library AppCompatSpinner: the platform Spinner under this name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class AppCompatSpinner extends Spinner {

    public AppCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
