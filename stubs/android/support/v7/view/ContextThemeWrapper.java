// Stand-in for the Android support library ContextThemeWrapper: the platform one under this name.
package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
