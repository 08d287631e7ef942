// Stand-in for the Android support library AppCompatResources: forwards to the platform Context.
package android.support.v7.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    private AppCompatResources() {
    }
}
