// Stand-in for the Android support library ActionBar type (AppCompatActivity hands out none).
package android.support.v7.app;

public abstract class ActionBar {

    public abstract void show();

    public abstract void hide();

    public void setShowHideAnimationEnabled(boolean enabled) {
    }
}
