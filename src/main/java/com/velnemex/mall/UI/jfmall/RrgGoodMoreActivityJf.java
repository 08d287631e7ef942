/*
 * Shows a paged two-column grid of goods for the category and activity ids passed in the launching
 * Intent, with a banner, three sort tabs and a strip of third-level categories. Every filter
 * change (a sort tab, a strip tab or a popup choice) updates the shared fields field, sort, cateId
 * or mSelectPos, resets page to 1 and calls initData. initData's response rebuilds the grid
 * adapter through initRecycler, refreshes the category strip and reloads the banner. Scrolling to
 * the end of the grid calls initLoadMore, which requests the next page with the same fields and
 * appends it to the current adapter.
 */
package com.velnemex.mall.UI.jfmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttpJf;
import com.velnemex.base.http.ToolsHttpMapJf;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.info.CategoryInfo;
import com.velnemex.info.InfoSearch;
import com.velnemex.info.InfoSearchOut;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.AdapterThirdCateRecy;
import com.velnemex.mall.adapter.RrgAdapterGoodsMoresJf;
import com.velnemex.mall.dialog.TabFlowPop;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类列表
 */
public class RrgGoodMoreActivityJf extends BaseActivity {

    private RecyclerView goodsMoreRecycler;
    /**
     * One-based page number sent to the server; filter changes reset it to 1 and initLoadMore
     * increments it before each request.
     */
    private int page = 1;
    private int field = 1;//[必填] 字段  1 综合 2 销量  3 价格
    /**
     * Shared by the sales and price tabs, so each tap on either one flips the previous direction
     * rather than starting from ascending.
     */
    private int sort = 1;//[必填] 排序  1 正序 2反序
    private RrgAdapterGoodsMoresJf rrgAdapterGoodsMores;
    /**
     * Initially the "cate" extra; replaced by the id of whichever third-level category the user
     * picks, and omitted from requests when empty.
     */
    private String cateId;
    private String activityId;
    private Banner mGoodMoreBanner;

    private LinearLayout mLnTanParent, mLnTan;
    private RecyclerView mThirdCateRecycler;
    private AdapterThirdCateRecy mAdapterThirdCateRecy;  // 三级类目适配器
    /**
     * Owned by this activity and refilled in place by initCateData, so the popup and the strip
     * adapter index into the same list by position.
     */
    private List<CategoryInfo> mCategoryInfos = new ArrayList<>();  // 三级类目数据
    private TabFlowPop mThirdCatePop;
    /**
     * Index of the selected third-level category; initCateData sets it from the item whose active
     * flag is 1, and both the strip and the popup update it.
     */
    private int mSelectPos;
    /**
     * True when the next tap on the grid button should open the popup; reset to true by the
     * popup's dismiss listener so outside taps keep the toggle in step.
     */
    private boolean isThirdShow = true;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrg_activity_good_more);
        initView();
    }

    /**
     * Reads the Intent extras before wiring the views because the title, cateId and activityId
     * must be set before the first initData request is built.
     */
    private void initView() {
        Intent intent = getIntent();
        cateId = intent.getStringExtra("cate");
        activityId = intent.getStringExtra("activity_id");
        title = intent.getStringExtra("title");

        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(title);

        initCateView();

        TextView mBtn1 = findViewById(R.id.rrg_btn1);
        TextView mBtn2 = findViewById(R.id.rrg_text_btn2);
        TextView mBtn3 = findViewById(R.id.rrg_text_btn3);
        ImageView mTop2 = findViewById(R.id.rrg_btn2_top);
        ImageView mBott2 = findViewById(R.id.rrg_btn2_bottom);
        ImageView mTop3 = findViewById(R.id.rrg_btn3_top);
        ImageView mBott3 = findViewById(R.id.rrg_btn3_bottom);
        mGoodMoreBanner = findViewById(R.id.good_more_banner);
        // Luqijiu builds keep three fixed local banner images; other builds show one local
        // placeholder that initData later replaces with the server's banner list.
        if (AppName.isLuqijiu()) {
            initLuqijiuBanner(mGoodMoreBanner);
        } else {
            initGoodMoreBanner(mGoodMoreBanner);
        }
        final int color_nor = Color.parseColor("#333333");
        final int color_sel = Color.parseColor("#DD4F4D");
        // The comprehensive tab starts highlighted because field and sort both start at 1,
        // matching what this tab sends.
        mBtn1.setTextColor(color_sel);
        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the default query (field 1, ascending, page 1) and clears both arrow
                // pairs before reloading.
                page = 1;
                sort = 1;
                field = 1;
                mTop2.setImageResource(R.drawable.rrg_top);
                mTop3.setImageResource(R.drawable.rrg_top);
                mBott2.setImageResource(R.drawable.rrg_bottom);
                mBott3.setImageResource(R.drawable.rrg_bottom);
                mBtn1.setTextColor(color_sel);
                mBtn2.setTextColor(color_nor);
                mBtn3.setTextColor(color_nor);
                initData();
            }
        });
        findViewById(R.id.rrg_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                field = 2;
                // Worked example: sort starts at 1, so the first tap sends sort 2 and highlights
                // the bottom arrow; a second tap sends sort 1 and highlights the top arrow.
                sort = sort == 1 ? 2 : 1;
                if (sort == 1) {
                    mTop2.setImageResource(R.drawable.rrg_top_sel);
                    mBott2.setImageResource(R.drawable.rrg_bottom);
                } else {
                    mTop2.setImageResource(R.drawable.rrg_top);
                    mBott2.setImageResource(R.drawable.rrg_bottom_sel);
                }
                mBtn1.setTextColor(color_nor);
                mBtn2.setTextColor(color_sel);
                mBtn3.setTextColor(color_nor);
                initData();
            }
        });
        findViewById(R.id.rrg_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                field = 3;
                // Same toggle as the sales tab, but on the shared sort value: after one sales tap
                // (sort 2), a first price tap sends sort 1 ascending.
                sort = sort == 1 ? 2 : 1;
                if (sort == 1) {
                    mTop3.setImageResource(R.drawable.rrg_top_sel);
                    mBott3.setImageResource(R.drawable.rrg_bottom);
                } else {
                    mTop3.setImageResource(R.drawable.rrg_top);
                    mBott3.setImageResource(R.drawable.rrg_bottom_sel);
                }
                mBtn1.setTextColor(color_nor);
                mBtn2.setTextColor(color_nor);
                mBtn3.setTextColor(color_sel);
                initData();
            }
        });
        // Loads the first page once all listeners are in place; every later reload goes through
        // the same method.
        initData();
    }

    private void initCateView() {
        mLnTan = findViewById(R.id.ln_tab_grid);
        mLnTanParent = findViewById(R.id.ln_tab_parent);
        mThirdCateRecycler = findViewById(R.id.third_cate_recy);
        LinearLayoutManager mThirdCateLayoutManager = new LinearLayoutManager(RrgGoodMoreActivityJf.this);
        // Horizontal list so the third-level categories scroll sideways; the grid button opens the
        // full list as a popup.
        mThirdCateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mThirdCateRecycler.setLayoutManager(mThirdCateLayoutManager);
        mAdapterThirdCateRecy = new AdapterThirdCateRecy(RrgGoodMoreActivityJf.this);
        mAdapterThirdCateRecy.setListener(new AdapterThirdCateRecy.ItTabListner() {
            @Override
            public void setTabPosition(int position) {
                // A strip tap switches the category filter to the tapped item and redraws the
                // strip with the new selection before reloading page 1.
                cateId = mCategoryInfos.get(position).getId();
                mSelectPos = position;
                mAdapterThirdCateRecy.setData(mCategoryInfos, mSelectPos);
                page = 1;
                initData();
            }
        });
        mThirdCateRecycler.setAdapter(mAdapterThirdCateRecy);
        mLnTan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThirdCatePop();
            }
        });
    }

    /**
     * Builds a new popup on every tap from the current category list and selection, then shows or
     * dismisses it according to isThirdShow.
     */
    private void showThirdCatePop() {
        mThirdCatePop = new TabFlowPop(RrgGoodMoreActivityJf.this, mCategoryInfos, mSelectPos);
        mThirdCatePop.setListener(new TabFlowPop.ItTabPop() {
            @Override
            public void setTabPosition(int position) {
                // Scrolls the horizontal strip to the chosen item so the selection made in the
                // popup stays visible after it closes.
                mThirdCateRecycler.smoothScrollToPosition(position);
                mSelectPos = position;
                mThirdCatePop.dismiss();
                cateId = mCategoryInfos.get(position).getId();
                mAdapterThirdCateRecy.setPosition(position);
                page = 1;
                initData();
            }
        });
        if (isThirdShow) {
            isThirdShow = false;
            mThirdCatePop.showAsDropDown(mLnTanParent);
        } else {
            isThirdShow = true;
            mThirdCatePop.dismiss();
        }
        mThirdCatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isThirdShow = true;
            }
        });
    }

    /**
     * Fallback banner with a single local drawable, shown until a page-1 response supplies the
     * server banner.
     */
    private void initGoodMoreBanner(Banner mGoodMoreBanner) {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.rrg_good_more_bg);
        //设置是否自动轮播（不设置则默认自动）
        mGoodMoreBanner.isAutoPlay(true);
        //设置轮播时间
        mGoodMoreBanner.setDelayTime(5000);
        //设置图片网址或地址的集合
        mGoodMoreBanner.setImages(list);
        mGoodMoreBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        //设置图片轮播
        mGoodMoreBanner.start();
    }

    /**
     * Reloads the banner with the image paths returned by the server; Glide resolves each path
     * when the banner displays that image.
     */
    private void initGoodMoreBanner(Banner mGoodMoreBanner, ArrayList<String> banner) {
        //设置是否自动轮播（不设置则默认自动）
        mGoodMoreBanner.isAutoPlay(true);
        //设置轮播时间
        mGoodMoreBanner.setDelayTime(5000);
        //设置图片网址或地址的集合
        mGoodMoreBanner.setImages(banner);
        mGoodMoreBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        //设置图片轮播
        mGoodMoreBanner.start();
    }

    /**
     * Three local drawables with the indicator hidden; the server banner never replaces these,
     * because initData and initLoadMore skip the reload for Luqijiu builds.
     */
    private void initLuqijiuBanner(Banner mGoodMoreBanner) {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.icon_good_banenr_1);
        list.add(R.drawable.icon_good_banenr_2);
        list.add(R.drawable.icon_good_banenr_3);
        //设置是否自动轮播（不设置则默认自动）
        mGoodMoreBanner.isAutoPlay(true);
        //设置轮播时间
        mGoodMoreBanner.setDelayTime(5000);
        //设置图片网址或地址的集合
        mGoodMoreBanner.setImages(list);
        //设置轮播样式（没有标题默认为0）
        mGoodMoreBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        mGoodMoreBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        //设置图片轮播
        mGoodMoreBanner.start();
    }

    /**
     * Fetches the first page for the current filters and rebuilds the whole grid from it, so it is
     * the reset path for every filter change.
     */
    private void initData() {
        ToolsHttpMapJf infoGoodsMoreIn = new ToolsHttpMapJf();
        infoGoodsMoreIn.put("field", field);
        infoGoodsMoreIn.put("sort", sort);
        infoGoodsMoreIn.put("page", page);
        // cate and activity_id are optional parameters; an empty or null value is left out of the
        // request instead of being sent as a blank value.
        if (!TextUtils.isEmpty(cateId))
            infoGoodsMoreIn.put("cate", cateId);
        if (!TextUtils.isEmpty(activityId))
            infoGoodsMoreIn.put("activity_id", activityId);
        ToolsHttpJf.post(
                context,
                "http://shop.example/api/goods/more_new",
                infoGoodsMoreIn,
                new HttpCallback<InfoSearchOut>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoSearchOut infoSearchOut) {
                        ArrayList<InfoSearch> glist = infoSearchOut.getGlist();
                        // Creates a fresh adapter on every first-page load, which discards earlier
                        // pages and any pending load-more state.
                        initRecycler(glist);
                        ArrayList<CategoryInfo> clist = infoSearchOut.getClist();
                        // The category strip is refreshed only when the response contains a
                        // category list; otherwise the previous strip and selection stay.
                        if (clist!=null) {
                            initCateData(clist);
                        }
                        if (page == 1&&!AppName.isLuqijiu()) {
                            initGoodMoreBanner(mGoodMoreBanner, infoSearchOut.getBanner());
                        }
                    }
                }
        );
    }

    /**
     * Hides the strip for an empty list and shows it otherwise, copies the items into the shared
     * list and selects the last item flagged active.
     */
    private void initCateData(ArrayList<CategoryInfo> categoryInfos) {
        if (categoryInfos!=null&&categoryInfos.size()==0){
            mLnTanParent.setVisibility(View.GONE);
        }else {
            mLnTanParent.setVisibility(View.VISIBLE);
        }
        mCategoryInfos.clear();
        mCategoryInfos.addAll(categoryInfos);
        // If no item has active equal to 1, mSelectPos keeps its previous value, which can point
        // past the end of a shorter new list.
        for (int i = 0; i < mCategoryInfos.size(); i++) {
            if (mCategoryInfos.get(i).getActive() == 1) {
                mSelectPos = i;
            }
        }
        mAdapterThirdCateRecy.setData(categoryInfos, mSelectPos);
        L.e("initPop" + categoryInfos);
        L.e("initPop" + mSelectPos);
    }

    /**
     * Looks up the grid and sets a two-column layout on every call, then binds load-more and
     * item-click handlers to the new adapter.
     */
    private void initRecycler(ArrayList<InfoSearch> glist) {
        goodsMoreRecycler = findViewById(R.id.rrg_goods_more);
        goodsMoreRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        rrgAdapterGoodsMores = new RrgAdapterGoodsMoresJf(R.layout.item_goods_more_item, glist);
        goodsMoreRecycler.setAdapter(rrgAdapterGoodsMores);
        rrgAdapterGoodsMores.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLoadMore();
            }
        }, goodsMoreRecycler);
        rrgAdapterGoodsMores.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's current data so appended pages map to the
                // right position when opening the detail screen.
                InfoSearch infoSearch = (InfoSearch) adapter.getData().get(position);
                ToolsSkip.toGoodsJfDetails(context, infoSearch.getDbgd_id(), infoSearch.getDbgd_type());
            }
        });
    }

    /**
     * Advances page before building the request, so the request asks for the page after the last
     * one loaded; for example, after the first page it sends page 2.
     */
    private void initLoadMore() {
        page++;
        ToolsHttpMapJf infoGoodsMoreIn = new ToolsHttpMapJf();
        infoGoodsMoreIn.put("field", field);
        infoGoodsMoreIn.put("sort", sort);
        infoGoodsMoreIn.put("page", page);
        if (!TextUtils.isEmpty(cateId))
            infoGoodsMoreIn.put("cate", cateId);
        if (!TextUtils.isEmpty(activityId))
            infoGoodsMoreIn.put("activity_id", activityId);
        // Captures the adapter current at request time so the response can tell whether a filter
        // change has since rebuilt the grid.
        final RrgAdapterGoodsMoresJf requestAdapter = rrgAdapterGoodsMores;
        ToolsHttpJf.post(
                context,
                "http://shop.example/api/goods/more_new",
                infoGoodsMoreIn,
                new HttpCallback<InfoSearchOut>() {
                    @Override
                    public void onSuccess(int code, String msg, InfoSearchOut data) {
                        // Drops a late response whose adapter has been replaced by initData, so
                        // results from an old filter are never appended to the new list.
                        if (requestAdapter != rrgAdapterGoodsMores) {
                            return;
                        }
                        if (page == 1&&!AppName.isLuqijiu()) {
                            initGoodMoreBanner(mGoodMoreBanner, data.getBanner());
                        }
                        ArrayList<InfoSearch> glist = data.getGlist();
                        // Ten items count as a full page: a full page keeps load-more enabled, a
                        // short non-empty page is appended and ends paging, and an empty page only
                        // ends it.
                        if (page == 1 && glist.size() != 10) {
                            rrgAdapterGoodsMores.addData(glist);
                            rrgAdapterGoodsMores.loadMoreEnd();
                        } else if (glist.size() == 10) {
                            rrgAdapterGoodsMores.addData(glist);
                            rrgAdapterGoodsMores.loadMoreComplete();
                        } else if (glist.size() > 0 && glist.size() < 10) {
                            rrgAdapterGoodsMores.addData(glist);
                            rrgAdapterGoodsMores.loadMoreEnd();
                        } else {
                            rrgAdapterGoodsMores.loadMoreEnd();
                        }
                    }
                }
        );
    }
}
