/*
 * Shows the mall's home page. init first builds the header, the pull-to-refresh and a two-column
 * RecyclerView with its adapter, and only then loads data, because every HTTP callback writes to
 * mAdapter. initData fetches the index content, resets the page counter and requests the first
 * page of recommended goods. Scrolling can then raise the counter and request further pages, which
 * the adapter appends as footer items. Header buttons are chosen by AppName flavour checks and a
 * title-mode string resource, and onResume/onPause pair page-start and page-end tracking under one
 * page name.
 */
package com.velnemex.index;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.search.WannooSearchHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.index.adapter.OnItemClickListenerIndex;
import com.velnemex.index.adapter.index.AdapterIndex;
import com.velnemex.index.info.InfoIndex;
import com.velnemex.index.info.InfoIndexButton;
import com.velnemex.index.info.InfoIndexFoot;
import com.velnemex.index.info.InfoIndexRecommend;

import java.util.List;

/**
 * 商城首頁
 **/
public class IndexFragment extends BaseFragment {
    private ImageView mBtnRight;
    private AdapterIndex mAdapter;
    /**
     * Holds the 1-based page of recommended goods most recently requested. It is reset to 1 after
     * each successful index load and incremented by the scroll listener just before the next
     * request.
     */
    private int page = 1;

    /**
     * The same name is passed to both onPageStart and onPageEnd, so the start and end events refer
     * to the same page.
     */
    private final String pageName = "商城首页";

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_index;
    }

    @Override
    protected void init() {
        // The order matters: initView creates mAdapter, which the callbacks started by initData
        // use.
        initView();
        initData();
    }


    private void initData() {
        ToolsHttp.post(context, "https://oem.mall.example/Api/Mall/index", new HttpCallback<InfoIndex>() {
            @Override
            public void onDialogShow() {
                super.onDialogShow();

                // At the callback's dialog-show step, the adapter's load-more mode is set to NONE,
                // which clears an ERROR state left by an earlier failure.
                mAdapter.setMoreMode(EnumListMore.NONE);
            }

            @Override
            public void onSuccess(int code, String body, InfoIndex info) {
                // After the index data replaces the adapter content, page goes back to 1 before
                // getRecommend runs. That makes the recommend request take its first-page branch,
                // which also passes the price display.
                mAdapter.setData(info);
                page = 1;
                getRecommend();
            }

            @Override
            public void onError(int code, String body, Throwable e) {
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onErrorNeedLogin(int code, String body) {
                // A response that needs a login logs the user out instead of updating the list.
                Tools.Logout();
            }
        });
    }

    private void getRecommend() {
        ToolsHttpMap map = new ToolsHttpMap();
        // The request asks for whatever page the field holds at call time, so callers change page
        // before calling.
        map.put("page", page);
        ToolsHttp.post(context, "https://oem.mall.example/Api/mall/index_goods", map, new HttpCallback<InfoIndexRecommend>() {

            @Override
            public void onDialogShow() {
                super.onDialogShow();

                mAdapter.setMoreMode(EnumListMore.NONE);
            }

            @Override
            public void onSuccess(int code, String body, InfoIndexRecommend recommend) {
                List<InfoIndexFoot> goods_list = recommend.getGoods_list();
                // No recommended goods are added on the WuJiuBa flavour, or when the list is null
                // or empty. Page 1 adds the price display together with the goods; later pages
                // only append goods. For example, after a scroll raises page to 2, only the goods
                // are appended.
                if (!AppName.isWuJiuBa() && null != goods_list && goods_list.size() > 0) {
                    if (1 == page) {
                        mAdapter.addFoot(recommend.getPrice_display(), goods_list);
                    } else {
                        mAdapter.addFoot(goods_list);
                    }
                }
            }

            @Override
            public void onError(int code, String body, Throwable e) {
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }
        }, false);
    }

    private void initView() {
        TextView tvRight;
        // centerView is the search entry. It is final because the search listener uses it and the
        // title-mode code may change its margin.
        final View centerView = inflate.findViewById(R.id.wannoo_index_top_center);
        mBtnRight = (ImageView) inflate.findViewById(R.id.wannoo_index_top_right);
        tvRight = (TextView) inflate.findViewById(R.id.tv_index_top_right);

        // On the XHM flavour, a text button opening the category page replaces the image button on
        // the right.
        if (AppName.isXHM()) {
            tvRight.setVisibility(View.VISIBLE);
            mBtnRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.GONE);
            mBtnRight.setVisibility(View.VISIBLE);
        }

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toActivity(context, WebIdentifyName.category);
            }
        });

        // 搜索
        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The search screen is started by class name inside this application's id, so
                // renaming that activity breaks this link without any compile error.
                intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.Buy9580SearchActivity");
                startActivity(intent);
            }
        });

        if (AppName.isJFmall()) {
            mBtnRight.setImageResource(R.drawable.wannoo_index_top_user_cart);
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsSkip.toActivity(context, WebIdentifyName.cart);
                }
            });
        }

        // Luqijiu keeps the button's current image and opens the merchant page. Every other
        // flavour shows the classify image and opens the category page.
        if (AppName.isLuqijiu()) {
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsSkip.toActivity(context, WebIdentifyName.touch_merchant);
                }
            });
        } else {
            mBtnRight.setImageResource(R.drawable.wannoo_index_top_classify_image);
            //分类
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsSkip.toActivity(context, WebIdentifyName.category);
                }
            });
        }

        // The title mode comes from a string resource parsed as an int. A value of 0 or below
        // leaves the header as configured above. 1 hides the right button and adds a d13 right
        // margin to the search box. Any value of 2 or more widens the left icon to d54. 3 makes
        // that icon the cart; 2 or, for example, 4 shows the user icon, which opens the member
        // centre.
        final int titleMode = ToolsText.getInt(getString(R.string.wannoo_index_title_mode));
        if (titleMode > 0) {
            if (1 == titleMode) {
                // The cast works only while centerView's parent is a LinearLayout, since the
                // params it holds must be LinearLayout params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) centerView.getLayoutParams();
                mBtnRight.setVisibility(View.GONE);
                params.rightMargin = (int) getResources().getDimension(R.dimen.d13);
                centerView.setLayoutParams(params);
            } else {
                ImageView leftView = (ImageView) inflate.findViewById(R.id.wannoo_index_top_left);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftView.getLayoutParams();
                params.width = (int) getResources().getDimension(R.dimen.d54);
                leftView.setLayoutParams(params);
                // isSpCart is final so the click listener below can choose between cart and member
                // centre with the value captured here.
                final boolean isSpCart = (3 == titleMode);
                if (isSpCart) {
                    leftView.setImageResource(R.drawable.wannoo_index_top_user_cart);
                } else {
                    leftView.setImageResource(R.drawable.wannoo_index_top_user_image);
                }
                leftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 购物车 / 会员中心
                        ToolsSkip.toActivity(context, isSpCart ? WebIdentifyName.cart : WebIdentifyName.mucenter);
                    }
                });
            }
        }

        final SwipeRefreshLayout mSwipe = initSwipe(inflate, R.id.wannoo_index_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing reloads the whole index and restarts recommendations at page 1. The
                // spinner is turned off right after initData returns, not in the request
                // callbacks.
                initData();
                mSwipe.setRefreshing(false);
            }
        });


        mAdapter = new AdapterIndex(getActivity(), new OnItemClickListenerIndex() {
            @Override
            public void onWebClick(String link) {
                ToolsSkip.toActivityByUrl(context, link);
            }

            @Override
            public void onOtherClick(int view_id, int index, InfoIndexButton button) {
                Intent intent = new Intent();
                L.e("onBodyClick" + view_id);
                if (999 == view_id) {
                    getRecommend();
                } else if (888 == view_id) {
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                    startActivity(intent);//全部商品列表页
                } else if (777 == view_id) {
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                    intent.putExtra("cate", button.getType_id());
                    intent.putExtra("title", button.getText());
                    startActivity(intent);//分类商品列表页
                } else if (666 == view_id) {
                    intent.setClassName(Tools.getApplicationId(), "com.velnemex.mall.UI.RrgGoodMoreActivity");
                    intent.putExtra("activity_id", button.getType_id());
                    intent.putExtra("title", button.getText());
                    startActivity(intent);//活动商品列表页
                }
            }
        });

        // The grid has two spans. Items the adapter calls grid take one span, so two sit side by
        // side, and every other item takes both spans and fills a row.
        final GridLayoutManager manager = new GridLayoutManager(context, 2);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isGrid(position) ? 1 : manager.getSpanCount();
            }
        });

        final RecyclerView recycler = (RecyclerView) inflate.findViewById(R.id.wannoo_index_recycler);
        recycler.setLayoutManager(manager);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every scroll event, the last visible position and the current page go to the
                // adapter, which decides whether another recommend page is needed. When it says
                // yes, page is raised before the request so the next page is fetched.
                final int position = manager.findLastVisibleItemPosition();  //获取最后一个可见view的位置
                boolean isCanNeedFoot = mAdapter.isCanNeedFoot(position, page);
                if (isCanNeedFoot) {
                    page++;
                    getRecommend();
                }
            }
        });
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty result from the search helper is only shown as a toast. Null, empty or
        // non-matching results do nothing.
        String result = WannooSearchHelper.getSearchStr(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(result)) {
            ToolsToast.showToast("跳转搜索" + result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is handled, and each entry in grantResults is acted on separately.
        // A granted entry clicks the right button again, re-running its current listener; a denied
        // entry shows a dialog offering the app's permission settings. For example, one granted
        // and one denied entry produce one click and one dialog.
        if (123 == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                    mBtnRight.performClick();
                } else {
                    ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用设备信息和定位权限，无法定位。\n是否跳转应用权限设置界面？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ToolsPermissionManagement.toSetting(context);
                        }
                    });
                }

            }

        }
    }
}
