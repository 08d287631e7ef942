/*
 * Shows a two-column grid of goods, fetched page by page from the goods list endpoint. The list is
 * filtered by the category and activity id that arrive as intent extras, and ordered by a field
 * and sort code chosen with three header buttons. Each filter or sort change resets page to 1 and
 * calls initData. initData rebuilds the grid adapter and refreshes the category tabs, and outside
 * the Luqijiu build also refreshes the banner. Scrolling to the end calls initLoadMore, which
 * appends later pages to that same adapter. The category strip and its popup share mCategoryInfos
 * and mSelectPos, and both set cateId before reloading.
 */
package com.velnemex.mall.UI;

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
import com.zallalin.mpos.common.pos.MainActivity;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.info.CategoryInfo;
import com.velnemex.info.InfoSearch;
import com.velnemex.info.InfoSearchOut;
import com.velnemex.mall.R;
import com.velnemex.mall.adapter.AdapterThirdCateRecy;
import com.velnemex.mall.adapter.RrgAdapterGoodsMores;
import com.velnemex.mall.dialog.TabFlowPop;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RrgGoodMoreActivity extends BaseActivity {
    private Banner mGoodMoreBanner;
    private RrgAdapterGoodsMores rrgAdapterGoodsMores;
    private RecyclerView goodsMoreRecycler;
    /**
     * Page number sent with each request. initData always runs with 1, and initLoadMore raises it
     * before each request.
     */
    private int page = 1;
    /**
     * Field code sent as "field": the first button sets 1, the second 2 and the third 3.
     */
    private int field = 1;
    /**
     * Sort code, 1 or 2. The second and third buttons both flip this one value, so switching from
     * one to the other flips whatever the previous button left.
     */
    private int sort = 1;
    /**
     * Starts from the "cate" extra and is replaced when a tab is picked in the strip or the popup.
     * It is left out of requests when empty.
     */
    private String cateId;
    private String activityId;
    private RecyclerView mThirdCateRecycler;
    private LinearLayout mLnTan;
    private LinearLayout mLnTanParent;
    private List<CategoryInfo> mCategoryInfos = new ArrayList<>();
    /**
     * Index into mCategoryInfos of the highlighted tab. Taps set it, and initCateData sets it from
     * the item whose active is 1.
     */
    private int mSelectPos;
    private TabFlowPop mThirdCatePop;
    /**
     * True while the popup is closed. The popup's dismiss listener sets it back to true.
     */
    private boolean isThirdShow = true;
    private AdapterThirdCateRecy mAdapterThirdCateRecy;
    /**
     * When this is "ad", back opens MainActivity instead of returning to the previous screen.
     */
    private String flag;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rrg_activity_good_more);
        initView();
    }

    private void initView() {
        // The extras are read before initCateView and initData, because both requests and tab taps
        // use cateId and activityId.
        Intent intent = getIntent();
        cateId = intent.getStringExtra("cate");
        activityId = intent.getStringExtra("activity_id");
        title = intent.getStringExtra("title");
        flag = intent.getStringExtra("flag");
        ((TextView) (findViewById(R.id.title_text))).setText(title);
        initCateView();
        TextView rrgBtn1 = (TextView) findViewById(R.id.rrg_btn1);
        TextView rrgBtn2 = (TextView) findViewById(R.id.rrg_text_btn2);
        TextView rrgBtn3 = (TextView) findViewById(R.id.rrg_text_btn3);
        final ImageView rrgBtn2Top = (ImageView) findViewById(R.id.rrg_btn2_top);
        final ImageView rrgBtn2Bottom = (ImageView) findViewById(R.id.rrg_btn2_bottom);
        final ImageView rrgBtn3Top = (ImageView) findViewById(R.id.rrg_btn3_top);
        final ImageView rrgBtn3Bottom = (ImageView) findViewById(R.id.rrg_btn3_bottom);
        mGoodMoreBanner = (Banner) findViewById(R.id.good_more_banner);
        // Luqijiu builds keep three fixed local images. Other builds start with one local image,
        // which initData replaces with the server's banner list.
        if (AppName.isLuqijiu()) {
            initLuqijiuBanner(mGoodMoreBanner);
        }else {
            initGoodMoreBanner(mGoodMoreBanner);
        }

        final int unSel = Color.parseColor("#333333");
        final int sel = Color.parseColor("#DD4F4D");

        // The first button starts highlighted to match the default field 1 and sort 1.
        rrgBtn1.setTextColor(sel);
        rrgBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button restores the default order and resets both arrow pairs to their
                // unselected images.
                page = 1;
                sort = 1;
                field = 1;
                rrgBtn2Top.setImageResource(R.drawable.rrg_top);
                rrgBtn3Top.setImageResource(R.drawable.rrg_top);
                rrgBtn2Bottom.setImageResource(R.drawable.rrg_bottom);
                rrgBtn3Bottom.setImageResource(R.drawable.rrg_bottom);
                rrgBtn1.setTextColor(sel);
                rrgBtn2.setTextColor(unSel);
                rrgBtn3.setTextColor(unSel);
                initData();
            }
        });
        findViewById(R.id.rrg_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                field = 2;
                // The sort code is flipped before the arrows are drawn. From 1 it becomes 2 and
                // the bottom arrow is selected; the next tap gives 1 and the top arrow.
                sort = sort == 1 ? 2 : 1;
                if (sort == 1) {
                    rrgBtn2Top.setImageResource(R.drawable.rrg_top_sel);
                    rrgBtn2Bottom.setImageResource(R.drawable.rrg_bottom);
                } else {
                    rrgBtn2Top.setImageResource(R.drawable.rrg_top);
                    rrgBtn2Bottom.setImageResource(R.drawable.rrg_bottom_sel);
                }

                rrgBtn1.setTextColor(unSel);
                rrgBtn2.setTextColor(sel);
                rrgBtn3.setTextColor(unSel);
                initData();
            }
        });
        findViewById(R.id.rrg_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                field = 3;
                // Uses the same shared sort flip as the second button, but draws it on the third
                // button's arrows.
                sort = sort == 1 ? 2 : 1;
                if (sort == 1) {
                    rrgBtn3Top.setImageResource(R.drawable.rrg_top_sel);
                    rrgBtn3Bottom.setImageResource(R.drawable.rrg_bottom);
                } else {
                    rrgBtn3Top.setImageResource(R.drawable.rrg_top);
                    rrgBtn3Bottom.setImageResource(R.drawable.rrg_bottom_sel);
                }
                rrgBtn1.setTextColor(unSel);
                rrgBtn2.setTextColor(unSel);
                rrgBtn3.setTextColor(sel);
                initData();
            }
        });
        // First load, using the default page 1, field 1 and sort 1.
        initData();
    }

    private void initCateView() {
        mLnTan = (LinearLayout) findViewById(R.id.ln_tab_grid);
        mLnTanParent = (LinearLayout) findViewById(R.id.ln_tab_parent);
        mThirdCateRecycler = (RecyclerView) findViewById(R.id.third_cate_recy);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mThirdCateRecycler.setLayoutManager(manager);
        mAdapterThirdCateRecy = new AdapterThirdCateRecy(this);
        // A tap in the horizontal strip switches category, redraws the highlight and reloads from
        // page 1.
        mAdapterThirdCateRecy.setListener(new AdapterThirdCateRecy.ItTabListner() {
            @Override
            public void setTabPosition(int pos) {
                cateId = mCategoryInfos.get(pos).getId();
                mSelectPos = pos;
                mAdapterThirdCateRecy.setData(mCategoryInfos, mSelectPos);
                page = 1;
                initData();
            }
        });
        mThirdCateRecycler.setAdapter(mAdapterThirdCateRecy);

        mLnTan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showThirdCatePop();
            }
        });
    }

    /**
     * A new popup is built on each call from the current category list and selected index.
     */
    private void showThirdCatePop() {
        mThirdCatePop = new TabFlowPop(this, mCategoryInfos, mSelectPos);
        mThirdCatePop.setListener(new TabFlowPop.ItTabPop() {
            @Override
            public void setTabPosition(int pos) {
                // A pick in the popup scrolls the strip to that tab and highlights it, so the
                // strip matches the popup before the list reloads.
                mThirdCateRecycler.smoothScrollToPosition(pos);
                mSelectPos = pos;
                mThirdCatePop.dismiss();
                cateId = mCategoryInfos.get(pos).getId();
                mAdapterThirdCateRecy.setPosition(pos);
                page = 1;
                initData();
            }
        });
        // On true the popup opens below the tab bar; otherwise the flag is set back to true.
        if (isThirdShow) {//关闭状态
            isThirdShow = false;
            mThirdCatePop.showAsDropDown(mLnTanParent);
        } else {
            isThirdShow = true;
            mThirdCatePop.dismiss();
        }
        // Resets the flag however the popup closes, so the next tap on the tab bar opens it again.
        mThirdCatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isThirdShow = true;
            }
        });
    }

    /**
     * A single local image used until the first server response supplies banner images.
     */
    private void initGoodMoreBanner(Banner mGoodMoreBanner) {
        ArrayList<Integer> listImage = new ArrayList<>();
        listImage.add(R.drawable.rrg_good_more_bg);
        mGoodMoreBanner.isAutoPlay(true);
        mGoodMoreBanner.setDelayTime(5000);
        mGoodMoreBanner.setImages(listImage);
        mGoodMoreBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        mGoodMoreBanner.start();
    }

    /**
     * Shows the server-supplied banner images. Glide accepts both these URL strings and the
     * resource ids used by the other banner methods.
     */
    private void initGoodMoreBanner(Banner mGoodMoreBanner, ArrayList<String> listImage) {
        mGoodMoreBanner.isAutoPlay(true);
        mGoodMoreBanner.setDelayTime(5000);
        mGoodMoreBanner.setImages(listImage);
        mGoodMoreBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        mGoodMoreBanner.start();
    }

    /**
     * Three fixed local images with banner style 0. initData never replaces them, because it skips
     * the banner in this build.
     */
    private void initLuqijiuBanner(Banner mGoodMoreBanner) {
        ArrayList<Integer> listImage = new ArrayList<>();
        listImage.add(R.drawable.icon_good_banenr_1);
        listImage.add(R.drawable.icon_good_banenr_2);
        listImage.add(R.drawable.icon_good_banenr_3);
        mGoodMoreBanner.isAutoPlay(true);
        mGoodMoreBanner.setDelayTime(5000);
        mGoodMoreBanner.setImages(listImage);
        mGoodMoreBanner.setBannerStyle(0);
        mGoodMoreBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        mGoodMoreBanner.start();
    }

    /**
     * Loads page 1 with the current field, sort, category and activity filters.
     */
    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("field", field);
        map.put("sort", sort);
        map.put("page", page);
        if (!TextUtils.isEmpty(cateId)) {
            map.put("cate", cateId);
        }
        if (!TextUtils.isEmpty(activityId)) {
            map.put("activity_id", activityId);
        }
        ToolsHttp.post(context, "http://oem.mall.example/Api/goods/more_new", map, new HttpCallback<InfoSearchOut>() {
            @Override
            public void onSuccess(int code, String message, InfoSearchOut info) {
                // initRecycler creates a fresh adapter from this page, which drops the earlier
                // list. Any load-more response still pending for the old adapter is then ignored
                // in initLoadMore.
                ArrayList<InfoSearch> glist = info.getGlist();
                initRecycler(glist);
                ArrayList<CategoryInfo> clist = info.getClist();
                // The category tabs are only touched when the response carries a category list.
                if (clist != null) {
                    initCateData(clist);
                }

                // The banner is refreshed only on page 1 and only outside the Luqijiu build.
                if (1 == page && !AppName.isLuqijiu()) {
                    initGoodMoreBanner(mGoodMoreBanner, info.getBanner());
                }
            }
        });
    }

    private void initCateData(ArrayList<CategoryInfo> list) {
        // The tab bar is hidden only for an empty list that is not null. Any other list shows it.
        if (list != null && list.size() == 0) {
            mLnTanParent.setVisibility(View.GONE);
        } else {
            mLnTanParent.setVisibility(View.VISIBLE);
        }
        // The list is copied into the shared field, so tap handlers index the same items the
        // adapter shows.
        mCategoryInfos.clear();
        mCategoryInfos.addAll(list);
        // If several items have active 1, the last one wins. If none has it, the previous
        // mSelectPos is kept.
        for (int i = 0; i < mCategoryInfos.size(); i++) {
            if (mCategoryInfos.get(i).getActive() == 1) {
                mSelectPos = i;
            }
        }
        mAdapterThirdCateRecy.setData(list, mSelectPos);
        L.e("initPop" + list);
        L.e("initPop" + mSelectPos);
    }

    /**
     * Each call replaces the layout manager and adapter. The load-more and item-click listeners
     * are attached to the new adapter.
     */
    private void initRecycler(ArrayList<InfoSearch> glist) {
        goodsMoreRecycler = (RecyclerView) findViewById(R.id.rrg_goods_more);
        goodsMoreRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        rrgAdapterGoodsMores = new RrgAdapterGoodsMores(R.layout.item_goods_more_item, glist);
        goodsMoreRecycler.setAdapter(rrgAdapterGoodsMores);
        rrgAdapterGoodsMores.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上拉加载更多
                initLoadMore();
            }
        }, goodsMoreRecycler);
        //item的点击事件，需要跳转到商品详情
        rrgAdapterGoodsMores.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's own data, which includes pages appended by
                // initLoadMore.
                InfoSearch goods = (InfoSearch) adapter.getData().get(position);
                ToolsSkip.toGoodsDetails(context, goods.getDbgd_id(), goods.getDbgd_type());
            }
        });
    }

    private void initLoadMore() {
        // The page is raised before the request is sent, so the request asks for the next page.
        // For example, after page 1 this sends page 2.
        page++;
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("field", field);
        map.put("sort", sort);
        map.put("page", page);
        if (!TextUtils.isEmpty(cateId)) {
            map.put("cate", cateId);
        }
        if (!TextUtils.isEmpty(activityId)) {
            map.put("activity_id", activityId);
        }
        // Keeps the adapter that was current when the request was sent. If initData has rebuilt
        // the grid since then, the response is ignored.
        final RrgAdapterGoodsMores requestAdapter = rrgAdapterGoodsMores;
        ToolsHttp.post(context, "http://oem.mall.example/Api/goods/more_new", map, new HttpCallback<InfoSearchOut>() {
            @Override
            public void onSuccess(int code, String message, InfoSearchOut info) {
                if (requestAdapter != rrgAdapterGoodsMores) {
                    return;
                }
                if (1 == page && !AppName.isLuqijiu()) {
                    initGoodMoreBanner(mGoodMoreBanner, info.getBanner());
                }
                ArrayList<InfoSearch> glist = info.getGlist();
                // Ten items count as a full page. With 10 items, loadMoreComplete lets the adapter
                // ask for the next page. With 1 to 9 items, they are added and loading ends. With
                // none, loading ends and nothing is added.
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
        });
    }

    @Override
    public void onBackPressed() {
        // An "ad" launch replaces this screen with MainActivity instead of returning to the
        // previous one.
        if (TextUtils.equals("ad", flag)) {
            startActivity(new Intent(context, MainActivity.class));

            finish();
        } else {
            super.onBackPressed();
        }
    }


}
