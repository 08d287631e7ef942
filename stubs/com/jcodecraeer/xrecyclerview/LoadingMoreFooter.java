// Stand-in for XRecyclerView's LoadingMoreFooter: the row at the list's end that reads the loading
// hint while a page loads and the no-more hint once the last page came; it has no height otherwise.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class LoadingMoreFooter extends TextView {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有了";
    private int state = STATE_COMPLETE;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
        setState(state);
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
        setState(state);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        setText(state == STATE_LOADING ? loadingHint : state == STATE_NOMORE ? noMoreHint : "");
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = state == STATE_COMPLETE ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
    }
}
