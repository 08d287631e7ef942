// Stand-in for the Android support library AppCompatActivity: a FragmentActivity that needs no
// AppCompat theme; it has no support action bar (getSupportActionBar returns null).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        return null;
    }
}
