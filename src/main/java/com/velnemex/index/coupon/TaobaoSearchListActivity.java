/*
 * Searches goods by a keyword passed in the launching intent and shows the results in a
 * pull-to-refresh list with load-more paging. Three header buttons change the query. The first
 * opens a filter popup, and the other two toggle between sort "1" and sort "2" for fields "2" and
 * "3". Any change of field or sort reloads from page 1 as a refresh. mField and mSort hold the
 * current choice, so later pulls and load-mores reuse it. Selected states and arrow icons of the
 * three buttons are reset together, so only one appears active at a time.
 */
package com.velnemex.index.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.user.search.WannooSearchActivity2;
import com.velnemex.index.R;
import com.velnemex.index.adapter.coupon.AdapterTaobaoDiscount;
import com.velnemex.index.coupon.dialog.ChoosePop;
import com.velnemex.index.info.coupon.InfoIndexGoodsList;

import java.util.ArrayList;
import java.util.List;

public class TaobaoSearchListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLnParent;
    private LinearLayout mRrgBtn1;
    private TextView mTvAllChoose;
    private ImageView mImgAllChoose;
    private LinearLayout mRrgBtn2;
    private TextView mRrgTextBtn2;
    private ImageView mRrgBtn2Top;
    private ImageView mRrgBtn2Bottom;
    private LinearLayout mRrgBtn3;
    private TextView mRrgTextBtn3;
    private ImageView mRrgBtn3Top;
    private ImageView mRrgBtn3Bottom;
    private TextView mTvSearch;
    private XRecyclerView mXrecyclerView;


    private ChoosePop mChoosePop;
    private String mKeyWord;
    private List<InfoIndexGoodsList.GlistBean> mGoodsList = new ArrayList<>();
    /**
     * True while the popup is closed. It flips on each press of the first button and is set back
     * to true when the popup is dismissed.
     */
    private boolean isShow = true;

    //控制排序标记
    private boolean isSaleClick = true;
    /**
     * With isSaleClick, tells whether the next press of that button sends sort "1" (true) or sort
     * "2" (false). Pressing any other button resets it to true.
     */
    private boolean isPriceClick = true;
    private AdapterTaobaoDiscount mAdapterTaobaoEvent;
    /**
     * Current page. initData overwrites it with the page it requests, and a failed load-more steps
     * it back by one.
     */
    int page = 1;
    //控制选中的筛选条目选项
    private int mPos = 0;
    //当前排序方式
    private String mField = "";
    /**
     * Together with mField, this is sent on pull and load-more so paging keeps the active
     * ordering. Both are empty until a sort or filter is chosen.
     */
    private String mSort = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_search_list);
        // Keyword from the "SEARCH_KER" extra, for example the icon title set by the discount
        // fragment. It is sent unchanged on every request.
        mKeyWord = getIntent().getStringExtra("SEARCH_KER");
        initView();
        initData(1, "refresh", "", "");
        setListener();
    }

    private void initData(int pageNum, final String type, final String field, final String sort) {
        // Setting page here keeps it equal to the page just requested, whether the call came from
        // a sort button or from load-more.
        page = pageNum;
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("page", pageNum);
        map.put("keyword", mKeyWord);
        map.put("field", field);
        map.put("sort", sort);
        map.put("actid", "");
        // Category is always 0 and actid is always empty, so only keyword, field, sort and page
        // change between requests.
        map.put("cate", 0);

        ToolsHttp.post(this, "http://1688.9580buy.com/Api/tbk/more", map, new HttpCallback<InfoIndexGoodsList>() {
            @Override
            public void onSuccess(int i, String s, InfoIndexGoodsList infoIndexGoodsList) {
                // A refresh replaces the list and stops the pull indicator. A load-more appends
                // and stops the footer.
                if (TextUtils.equals("refresh", type)) {
                    mGoodsList.clear();
                    mGoodsList.addAll(infoIndexGoodsList.getGlist());
                    mAdapterTaobaoEvent.setData(mGoodsList);
                    mXrecyclerView.refreshComplete();
                } else {
                    mGoodsList.addAll(infoIndexGoodsList.getGlist());
                    mAdapterTaobaoEvent.setData(mGoodsList);
                    mXrecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onError(int i, String s, Throwable throwable) {
                // A failed load-more ends the footer and steps the counter back to the last
                // loaded page.
                super.onError(i, s, throwable);
                if (TextUtils.equals("refresh", type)) {
                    mXrecyclerView.refreshComplete();
                } else {
                    page--;
                    mXrecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private void initView() {
        mTvSearch = findViewById(R.id.wannoo_index_top_center_text);
        mLnParent = findViewById(R.id.ln_parent);
        mRrgBtn1 = findViewById(R.id.rrg_btn1);
        mTvAllChoose = findViewById(R.id.tv_all_choose);
        mImgAllChoose = findViewById(R.id.img_all_choose);
        mRrgBtn1.setOnClickListener(this);
        mRrgBtn2 = findViewById(R.id.rrg_btn2);
        mRrgTextBtn2 = findViewById(R.id.rrg_text_btn2);
        mRrgBtn2Top = findViewById(R.id.rrg_btn2_top);
        mRrgBtn2Bottom = findViewById(R.id.rrg_btn2_bottom);
        mRrgBtn2.setOnClickListener(this);
        mRrgBtn3 = findViewById(R.id.rrg_btn3);
        mRrgTextBtn3 = findViewById(R.id.rrg_text_btn3);
        mRrgBtn3Top = findViewById(R.id.rrg_btn3_top);
        mRrgBtn3Bottom = findViewById(R.id.rrg_btn3_bottom);
        mRrgBtn3.setOnClickListener(this);
        mXrecyclerView = findViewById(R.id.recyclerView);

        //初始化列表
        mXrecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mXrecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mXrecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mXrecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mXrecyclerView.getDefaultFootView().setLoadingHint("数据加载中...");
        mXrecyclerView.getDefaultFootView().setNoMoreHint("数据加载完毕");
        //商品列表
        mAdapterTaobaoEvent = new AdapterTaobaoDiscount(this);
        mXrecyclerView.setAdapter(mAdapterTaobaoEvent);
    }

    private void setListener() {
        mXrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current field and sort and only goes back to page 1.
                initData(1, "refresh", mField, mSort);
            }

            @Override
            public void onLoadMore() {
                // Example: after page 2 has loaded, this asks for page 3. If that fails, onError
                // brings page back to 2.
                page++;
                initData(page, "load", mField, mSort);
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search text opens the shared search screen tagged with "AC_TYPE" "taobao"
                // instead of editing the keyword here.
                startActivity(new Intent(TaobaoSearchListActivity.this, WannooSearchActivity2.class).putExtra("AC_TYPE", "taobao"));
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opening or closing the filter popup clears both sort buttons first, so the next press of
     * either one starts again at sort "1".
     */
    private void showChoosePop() {
        isPriceClick = true;
        isSaleClick = true;
        mRrgTextBtn2.setSelected(false);
        mRrgTextBtn3.setSelected(false);
        mRrgBtn2Top.setImageResource(R.drawable.top);
        mRrgBtn2Bottom.setImageResource(R.drawable.bottom);
        mRrgBtn3Top.setImageResource(R.drawable.top);
        mRrgBtn3Bottom.setImageResource(R.drawable.bottom);

        // A new popup is built each time it is about to open, and it gets mPos so the last chosen
        // item is shown as selected.
        if (isShow) {
            mChoosePop = new ChoosePop(this,mPos);
            mChoosePop.setListener(new ChoosePop.ITListener() {
                @Override
                public void onChooseData(int pos,String field,String sort) {
                    mPos = pos;
                    mField = field;
                    mSort = sort;
                    // The popup's choice replaces the current field and sort, so later pulls and
                    // load-mores use it too.
                    initData(1, "refresh", field, sort);
                }
            });
        }

        // The second branch closes the popup left open by the previous press. The popup is not
        // rebuilt in that case, because isShow was false.
        if (isShow) {
            isShow = false;
            mTvAllChoose.setSelected(true);
            mImgAllChoose.setImageResource(R.drawable.red_up);
            mChoosePop.showAsDropDown(mLnParent);
        } else {
            mTvAllChoose.setSelected(false);
            mImgAllChoose.setImageResource(R.drawable.grey_down);
            isShow = true;
            mChoosePop.dismiss();
        }
        // Dismissal by any route, such as a touch outside the popup, resets isShow and the button
        // look. The next press then opens the popup instead of trying to close it.
        mChoosePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = true;
                mTvAllChoose.setSelected(false);
                mImgAllChoose.setImageResource(R.drawable.grey_down);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rrg_btn1) {
            showChoosePop();
        } else if (id == R.id.rrg_btn2) {
            btn2Click();
        } else if (id == R.id.rrg_btn3) {
            btn3Click();
        }
    }

    /**
     * Each press alternates field "3" between sort "1" (top arrow selected) and sort "2" (bottom
     * arrow selected). Example: the first press sends "3"/"1", and a second press in a row sends
     * "3"/"2".
     */
    private void btn3Click() {
        isSaleClick = true;
        mRrgTextBtn2.setSelected(false);
        mTvAllChoose.setSelected(false);
        mRrgTextBtn3.setSelected(true);
        mImgAllChoose.setImageResource(R.drawable.grey_down);
        mRrgBtn2Top.setImageResource(R.drawable.top);
        mRrgBtn2Bottom.setImageResource(R.drawable.bottom);
        // isSaleClick was reset above, so pressing the other sort button afterwards starts at its
        // sort "1".
        if (isPriceClick) {
            isPriceClick = false;
            mRrgBtn3Top.setImageResource(R.drawable.top_sel);
            mRrgBtn3Bottom.setImageResource(R.drawable.bottom);
            mField = "3";
            mSort = "1";
            initData(1, "refresh", mField, mSort);
        } else {
            isPriceClick = true;
            mRrgBtn3Top.setImageResource(R.drawable.top);
            mRrgBtn3Bottom.setImageResource(R.drawable.bottom_sel);
            mField = "3";
            mSort = "2";
            initData(1, "refresh", mField, mSort);
        }
    }

    /**
     * Works like btn3Click for field "2". It resets isPriceClick so the other button starts over
     * at sort "1".
     */
    private void btn2Click() {
        isPriceClick = true;
        mRrgTextBtn2.setSelected(true);
        mTvAllChoose.setSelected(false);
        mRrgTextBtn3.setSelected(false);
        mImgAllChoose.setImageResource(R.drawable.grey_down);
        mRrgBtn3Top.setImageResource(R.drawable.top);
        mRrgBtn3Bottom.setImageResource(R.drawable.bottom);
        // True means this is the first press since a reset, which sends sort "1" and selects the
        // top arrow.
        if (isSaleClick) {
            isSaleClick = false;
            mRrgBtn2Top.setImageResource(R.drawable.top_sel);
            mRrgBtn2Bottom.setImageResource(R.drawable.bottom);
            mField = "2";
            mSort = "1";
            initData(1, "refresh", mField, mSort);
        } else {
            isSaleClick = true;
            mRrgBtn2Top.setImageResource(R.drawable.top);
            mRrgBtn2Bottom.setImageResource(R.drawable.bottom_sel);
            mField = "2";
            mSort = "2";
            initData(1, "refresh", mField, mSort);

        }
    }
}
