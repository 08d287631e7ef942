// Stand-in for the Android support library DefaultItemAnimator: item changes show at once, so it
// only carries the animation durations.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
