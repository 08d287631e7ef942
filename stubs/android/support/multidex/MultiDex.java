// Stand-in for the Android support library MultiDex: on the JVM every class is already on the
// class path, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }

    private MultiDex() {
    }
}
