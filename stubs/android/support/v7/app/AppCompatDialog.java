// Stand-in for the Android support library AppCompatDialog: a platform Dialog with a delegate.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AppCompatDialog extends Dialog {
    private final AppCompatDelegate mDelegate = new AppCompatDelegate() {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends View> T findViewById(int id) {
            return (T) getWindow().findViewById(id);
        }
    };

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }

    public AppCompatDelegate getDelegate() {
        return mDelegate;
    }
}
