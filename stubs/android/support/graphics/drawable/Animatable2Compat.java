// Stand-in for the Android support library Animatable2Compat: an Animatable that reports its start
// and end to registered callbacks (Glide's GifDrawable implements it).
package android.support.graphics.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public interface Animatable2Compat extends Animatable {

    void registerAnimationCallback(AnimationCallback callback);

    boolean unregisterAnimationCallback(AnimationCallback callback);

    void clearAnimationCallbacks();

    abstract class AnimationCallback {
        public void onAnimationEnd(Drawable drawable) {
        }
    }
}
