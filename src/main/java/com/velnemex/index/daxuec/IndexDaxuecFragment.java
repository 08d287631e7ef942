/*
 * Builds a shared paged-list screen with an optional title, a pull-to-refresh wrapper and a
 * vertical RecyclerView, and leaves the list type, adapter and loading to subclasses. The page
 * field is the shared state. Refresh and a successful login reset it to 1, and scrolling past the
 * loaded rows raises it. Each of these paths then calls initData, which reads page to pick what to
 * fetch.
 */
package com.velnemex.index.daxuec;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.index.R;

public abstract class IndexDaxuecFragment extends BaseFragment {

    /**
     * Read only in initView, so setHideTitle must be called before init runs for it to take
     * effect.
     */
    private boolean hideTitle;

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    /**
     * 1-based page number sent with each load; subclasses treat page 1 as a fresh list and higher
     * pages as rows to append.
     */
    int page = 1;

    /**
     * 每页数量
     */
    final static int PER = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_index_daxuec;
    }

    @Override
    protected void init() {
        initView(initType());
        initData();
    }

    private void initView(DaxuecType type) {
        if (hideTitle) {
            inflate.findViewById(R.id.wannoo_index_daxuec_title).setVisibility(View.GONE);
        } else {
            try {
                TextView view = (TextView) inflate.findViewById(R.id.wannoo_index_daxuec_title_text);
                // A null type throws here and is caught below. The default branch covers video and
                // any other value, and placing it first does not change how goods and read match.
                switch (type) {
                    default:
                        view.setText(R.string.wannoo_index_curriculum_title_name);
                        break;
                    case goods:
                        view.setText(R.string.wannoo_index_courseware_title_name);
                        break;
                    case read:
                        view.setText(R.string.wannoo_index_reading_title_name);
                        break;
                }
            } catch (Exception e) {
                Log.e("wannoo", "获取片段名称失败", e);
            }
        }
        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_index_courseware_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restart from the first page; the spinner is cleared as soon as initData returns.
                page = 1;
                initData();
                mSwipe.setRefreshing(false);
            }
        });

        RecyclerView view = (RecyclerView) inflate.findViewById(R.id.wannoo_index_courseware_recycler);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        view.setLayoutManager(manager);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动到已加载数据的末尾时加载下一页
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // With PER 10 and page 1, the next page is requested once position 10 is visible,
                // which is the row after the first ten; page then becomes 2 and the threshold
                // moves to 20.
                if (page * PER <= lastVisibleItem) {
                    page++;
                    initData();
                }
            }

        });

        // initAdapter runs here, before init calls initData, so a subclass can keep the adapter in
        // a field that its load callbacks use.
        view.setAdapter(initAdapter());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reloads from the first page so content that needs a session can show.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            page = 1;
            initData();
        }
    }


    protected abstract DaxuecType initType();

    protected abstract RecyclerView.Adapter initAdapter();

    protected abstract void initData();

}
