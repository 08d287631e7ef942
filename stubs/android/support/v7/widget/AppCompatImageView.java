// Stand-in for the Android support library AppCompatImageView: the platform ImageView under this name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
