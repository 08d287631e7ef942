// Stand-in for XRecyclerView's ProgressStyle: the names of the loading-indicator styles that the
// app passes to setRefreshProgressStyle / setLoadingMoreProgressStyle (no indicator is drawn).
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallRotate = 7;
    public static final int BallSpinFadeLoader = 22;
}
