/*
 * Builds the mall home screen: a horizontal category tab strip tied to a ViewPager of per-category
 * pages, plus a main two-column list fed by three POST requests. init creates the views and
 * adapters first, then loads data, then attaches the tab and pager listeners. initData fetches the
 * home payload, which fills the list, the credit value and the category list, then reloads hot
 * goods and rebuilds the pager. The shared counter page drives paged recommended-goods loading
 * from the scroll listener and is reset to 1 on each successful home load. Swipe refresh reruns
 * initData, and a stored flag decides whether the privacy dialog opens.
 */
package com.velnemex.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.search.WannooSearchHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.index.adapter.OnItemClickListenerIndex;
import com.velnemex.index.adapter.indexjf.AdapterIndexCate;
import com.velnemex.index.adapter.indexjf.AdapterIndexjf;
import com.velnemex.index.custom.SuperSwipeRefreshLayout;
import com.velnemex.index.dialog.TipPrivateDialog;
import com.velnemex.index.info.InfoIndex;
import com.velnemex.index.info.InfoIndexButton;
import com.velnemex.index.info.InfoIndexCate;
import com.velnemex.index.info.InfoIndexFoot;
import com.velnemex.index.info.InfoIndexGoodsHot;
import com.velnemex.index.info.InfoIndexRecommend;
import com.velnemex.index.jfhot.IndexMoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class IndexFragmentJF extends BaseFragment {


    /**
     * The same label goes to both the page start and page end tracking calls, so the two events
     * pair up.
     */
    private final String pageName = "商城首页";

    private RecyclerView mRecyclerTab;
    private ViewPager    mViewPager;

    private List<InfoIndexCate> mCategory = new ArrayList<>(); // 商品分类
    private AdapterIndexCate mAdapterIndexCate; // 分类适配器
    private AdapterIndexjf mAdapter; // 首页Adapter
    /**
     * Starts at 1, is incremented by the scroll listener before each getRecommend call, and is
     * reset to 1 when the home data loads.
     */
    private int    page = 1; // 推荐商品页数
    private String mTotal_jf;//用户积分
    private TipPrivateDialog mTipPrivateDialog;//隐私协议弹框

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same pageName.
        ToolsUmeng.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_index_jf;
    }

    @Override
    protected void init() {
        // Order matters: initView creates mAdapter and mAdapterIndexCate, which setListener
        // dereferences directly and initData's callbacks use, so running either call first would
        // hit null fields.
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        // A tab tap only moves the pager; the check state and strip scroll are updated in
        // onPageSelected, so taps and swipes share one path.
        mAdapterIndexCate.setListener(new AdapterIndexCate.ITListener() {
            @Override
            public void onItemCateListener(int position, String s) {
                mViewPager.setCurrentItem(position);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab visible in the horizontal strip.
                mRecyclerTab.smoothScrollToPosition(position);

                // Every flag is cleared first so exactly one tab ends up checked. For example,
                // swiping from page 0 to page 2 unchecks item 0 and checks item 2, then the whole
                // list is pushed back to the tab adapter.
                for (int i = 0; i < mCategory.size(); i++) {
                    mCategory.get(i).setCheck(false);
                }
                mCategory.get(position).setCheck(true);

                mAdapterIndexCate.setData(mCategory);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * 加载标签后的内容
     */
    private void initTabData() {
        // Pages are created on demand from mCategory. Position 0 is the "推荐" entry with id "0"
        // that initData inserts, and later positions map to the server categories shifted by one.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The category id becomes a String by concatenation with an empty string.
                return IndexMoreFragment.newInstance(position,""+mCategory.get(position).getCategory_id());
            }

            @Override
            public int getCount() {
                return mCategory.size();
            }
        };
        // A new adapter is set after every successful home load, so the pager is rebuilt after
        // each refresh.
        mViewPager.setAdapter(adapter);

    }


    private void initData() {
        // onSuccess works in a fixed order: home data, hot-goods reload, credit, categories, then
        // the pager, which needs mCategory filled before it is created.
        ToolsHttpJf.post(context, "https://shop.example/api/Mall/index", new HttpCallback<InfoIndex>() {
            @Override
            public void onErrorNeedLogin(int code, String message) {
                // A login-required error logs the user out instead of setting the error footer.
                Tools.Logout();
            }

            @Override
            public void onDialogShow() {
                super.onDialogShow();
                // Hides the load-more footer while the request is in flight; onError switches it
                // to the error state.
                mAdapter.setMoreMode(EnumListMore.NONE);
            }

            @Override
            public void onError(int code, String message,Throwable ex) {
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String message, InfoIndex data) {

                // 首页数据
                mAdapter.setData(data);
                // 热推数据
                page = 1;
                // Resetting page lets the scroll listener start recommended paging from the first
                // page again, and hot goods are reloaded with type 1.
                getHotData(1);

                // 获取用户当前消费积分
                String jf = data.getCredit();
                // A null or empty credit is shown as "0".
                if (TextUtils.isEmpty(jf)) {
                    mAdapter.addjf("0");
                } else {
                    mAdapter.addjf(jf);
                }

                // 类型设置
                mCategory.clear();
                // The list is refilled in place rather than replaced, because the pager adapter
                // and the page listener read this same list object.
                mCategory.addAll(data.getCategory());
                InfoIndexCate index = new InfoIndexCate();
                index.setCategory_name("推荐");
                index.setCategory_id("0");
                index.setCheck(true);
                // Inserting at index 0 shifts every server category up by one, which matches the
                // pager positions built in initTabData.
                mCategory.add(0,index); //加一条首页推荐的类型 后续加载初始显示
                mAdapterIndexCate.setData(mCategory);

                initTabData(); //初始化Tab后内容
            }
        });
    }

    /**
     * 获取热推商品
     */
    private void getHotData(int type) {

        ToolsHttpMapJf params = new ToolsHttpMapJf();
        // type is 1 when called from initData and the tapped position when called from onHotItem.
        params.put("type", type);
        params.put("frm", "index");

        ToolsHttpJf.post(context, "https://shop.example/api/goods/jlist", params, new HttpCallback<InfoIndexGoodsHot>() {
            @Override
            public void onDialogShow() {
                super.onDialogShow();
                mAdapter.setMoreMode(EnumListMore.NONE);
            }

            @Override
            public void onError(int code, String message,Throwable ex) {
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String message, InfoIndexGoodsHot data) {
                // Only the returned goods list is handed to addHot; failures change just the
                // footer mode.
                mAdapter.addHot(data.getGlist());
            }
        },false);
    }

    /**
     * 推荐商品信息
     */
    private void getRecommend() {
        ToolsHttpMapJf params = new ToolsHttpMapJf();
        // page is read when the request is built, so it carries whatever value the scroll listener
        // or the last reload left.
        params.put("page", page);
        ToolsHttpJf.post(context, "https://shop.example/api/mall/index_goods", params, new HttpCallback<InfoIndexRecommend>() {
            @Override
            public void onDialogShow() {
                super.onDialogShow();
                mAdapter.setMoreMode(EnumListMore.NONE);
            }

            @Override
            public void onError(int code, String message,Throwable ex) {
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String message, InfoIndexRecommend data) {
                List<InfoIndexFoot> foot = data.getGoods_list();
                // A missing or empty list returns quietly, leaving the footer mode as onDialogShow
                // set it.
                if (foot == null || foot.size() <= 0) return;

                // Only page 1 passes the price display value along with the goods; later pages
                // pass the goods alone.
                if (1 == page) {
                    // 第一页
                    mAdapter.addFoot(data.getPrice_display(), foot);
                } else {
                    mAdapter.addFoot(foot);
                }
            }
        },false);
    }

    private void initView() {

        mRecyclerTab = (RecyclerView) findViewById(R.id.recyclerTab);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The horizontal orientation makes the categories a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerTab.setLayoutManager(layoutManager);
        mAdapterIndexCate = new AdapterIndexCate(getContext());
        mRecyclerTab.setAdapter(mAdapterIndexCate);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // 自定义标题栏
        View topCenter = inflate.findViewById(R.id.wannoo_index_top_center);
        ImageView index_top_right = (ImageView) inflate.findViewById(R.id.wannoo_index_top_right);
        ImageView index_top_left = (ImageView) inflate.findViewById(R.id.wannoo_index_top_left);
        // INVISIBLE keeps the two side icons' space in the layout, so the centre item stays in
        // place whether or not they are shown.
        if (AppName.isJFmall()) {
            index_top_right.setVisibility(View.INVISIBLE);
            index_top_left.setVisibility(View.INVISIBLE);
        }else {
            index_top_right.setVisibility(View.VISIBLE);
            index_top_left.setVisibility(View.VISIBLE);
        }
        topCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The search screen is opened by a class name string under the running application
                // id, so a renamed or missing class fails only at run time.
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.Buy9580SearchActivityJf");
                startActivity(intent);
            }
        });
        index_top_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ToolsSkip.toActivity(context, WebIdentifyName.categoryjf);
            }

        });
        index_top_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ToolsSkip.toActivity(context, WebIdentifyName.mucenterjf);
            }

        });

        // 中间主体内容
        mAdapter = new AdapterIndexjf(getActivity(), new OnItemClickListenerIndex() {
            @Override
            public void onWebClick(String url) {
                ToolsSkip.toActivityByUrl(context, url);
            }

            @Override
            public void onOtherClick(int action, int position, InfoIndexButton button) {
                Intent intent = new Intent();

                // Each action code is handled in its own branch; any other value does nothing, and
                // button is read only in the 777 and 666 branches.
                if (999 == action) {
                    // 全部商品
                    getRecommend();

                } else if (888 == action) {
                    // 查看更多商品
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf");
                    startActivity(intent);
                } else if (777 == action) {
                    // 查看某类商品
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf");
                    // The category and activity screens use the same activity and differ only in
                    // the extra key, cate or activity_id.
                    intent.putExtra("cate", button.getType_id());
                    intent.putExtra("title", button.getText());
                    startActivity(intent);
                } else if (666 == action) {
                    // 查看某活动专场
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.jfmall.RrgGoodMoreActivityJf");
                    intent.putExtra("activity_id", button.getType_id());
                    intent.putExtra("title", button.getText());
                    startActivity(intent);
                }
            }
        });

        mAdapter.setListener(new AdapterIndexjf.ITHotCateListener() {
            @Override
            public void onHotItem(int position) {
                // A hot tab tap re-requests hot goods with the tapped position as the type.
                getHotData(position);
            }
        });

        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Grid items take one column and all other rows span both. For example, if isGrid
                // is false for position 0 it spans 2, and two grid positions then share one row.
                return mAdapter.isGrid(position) ? 1 : manager.getSpanCount();
            }
        });

        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.wannoo_index_recycler);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This check runs on every scroll event; isCanNeedFoot decides from the last
                // visible position and page whether another page is due.
                int position = manager.findLastVisibleItemPosition();
                // page is incremented before the request, so going on from page 1 the request
                // sends page 2.
                if (mAdapter.isCanNeedFoot(position, page)) {
                    // 自动加载下一页
                    page++;
                    getRecommend();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        // 刷新控件
        final SuperSwipeRefreshLayout mSwipe = (SuperSwipeRefreshLayout) findViewById(R.id.wannoo_index_swipe);
        mSwipe.setColorSchemeColors(context.getResources().getColor(R.color.wannoo_theme));
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The indicator is hidden as soon as initData starts; the request result arrives
                // later through its callbacks.
                mSwipe.setRefreshing(false);
            }
        });




        // 更新切换滑动事件配置
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is enabled only at offset 0, when the app bar is fully expanded. Any
                // collapse gives a negative offset and disables it, so a pull-down triggers a
                // refresh only from the expanded state.
                if (verticalOffset >= 0) {
                    mSwipe.setEnabled(true);
                } else {
                    mSwipe.setEnabled(false);
                }
            }
        });
        //首页隐私协议弹框
        final SharedPreferences spfirst = getActivity().getSharedPreferences("PrivateShow", Context.MODE_PRIVATE);
        mTipPrivateDialog = new TipPrivateDialog(getActivity());
        // Outside touches do not dismiss the dialog. In this code only confirm writes the flag, so
        // closing the dialog any other way lets it show again next time.
        mTipPrivateDialog.setCanceledOnTouchOutside(false);
        mTipPrivateDialog.setConfirmListener(new TipPrivateDialog.onConfirmListener() {
            @Override
            public void confirm() {
                //不再显示
                SharedPreferences.Editor edit = spfirst.edit();
                edit.putBoolean("isPrivateShow",false);
                // commit writes synchronously, so the flag is stored before confirm returns.
                edit.commit();
            }
        });
        if (spfirst.getBoolean("isPrivateShow",true)) {
            mTipPrivateDialog.show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 300 reloads the whole home page.
        if (requestCode == 300) {
            // 刷新
            initData();
        }

        // Every result is also checked for a search string; a non-empty one only produces a toast.
        String searchStr = WannooSearchHelper.getSearchStr(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(searchStr)) {
            ToolsToast.showToast("跳转搜索" + searchStr);
        }
    }
}
