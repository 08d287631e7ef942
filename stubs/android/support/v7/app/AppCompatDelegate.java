// Stand-in for the Android support library AppCompatDelegate: finds views in its dialog's window.
package android.support.v7.app;

import android.view.View;

public abstract class AppCompatDelegate {

    public abstract <T extends View> T findViewById(int id);
}
