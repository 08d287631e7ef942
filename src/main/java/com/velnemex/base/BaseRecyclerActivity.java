/*
 * Activity with a fixed layout of a swipe-refresh container, a RecyclerView and an empty-state
 * text, found in onCreate and exposed to subclasses. setEmptyHint sets the text and shows it;
 * hideEmptyHint uses INVISIBLE, so the text keeps its layout space.
 */
package com.velnemex.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseRecyclerActivity extends BaseActivity {
    protected SwipeRefreshLayout mSwipe;
    protected RecyclerView mRecycler;
    private TextView mTextEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_base_recycler);

        // Must follow setContentView, because initSwipe and findViewById search the content view
        // set just above.
        mSwipe = initSwipe(R.id.wannoo_base_recycler_swipe);
        mRecycler = (RecyclerView) findViewById(R.id.wannoo_base_recycler_recycler);
        mTextEmpty = (TextView) findViewById(R.id.wannoo_base_recycler_empty);
    }

    /**
     * 设置全空时显示的文字
     *
     * @param text 提示语
     */
    protected void setEmptyHint(String text) {
        mTextEmpty.setText(text);
        showEmptyHint();
    }

    protected void showEmptyHint() {
        mTextEmpty.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyHint() {
        mTextEmpty.setVisibility(View.INVISIBLE);
    }
}
