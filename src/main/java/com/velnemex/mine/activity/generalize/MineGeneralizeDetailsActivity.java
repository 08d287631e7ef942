/*
 * Shows a paged list of earnings or invite records for the category passed in the intent extra
 * "wannooData", with a header of totals and action links above it. Each load posts the category
 * and current page to the profit-details endpoint. A page-1 response rebuilds the header and
 * replaces the list, and any later page is appended. Swipe-to-refresh and a successful login
 * return reset to page 1. Scrolling to the end asks for the next page, and tapping the list footer
 * after a failure retries the page that failed.
 */
package com.velnemex.mine.activity.generalize;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnListMoreListener;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsColor;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGeneralizeDetails;
import com.velnemex.mine.info.InfoMineGeneralizeDetailsBtn;
import com.velnemex.mine.info.InfoMineGeneralizeDetailsBtnShare;
import com.velnemex.mine.info.InfoMineGeneralizeDetailsRecord;

import java.util.List;

public class MineGeneralizeDetailsActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the Umeng analytics session tracks when this screen is
        // visible.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_generalize_details);

        Intent intent = getIntent();
        // Kept as a string because it is sent unchanged as the request's "type" parameter and is
        // parsed to an int only to choose a fallback title.
        type = intent.getStringExtra("wannooData");

        initView();
        refreshData();
    }

    private void refreshData() {
        // Setting page back to 1 makes the response rebuild the header and replace the adapter's
        // data instead of appending to it.
        page = 1;
        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("type", type);
        map.put("page", page);

        ToolsHttp.post(context,
                "http://api.shop.example/" +
                        "Api/Detailed/profitDetails", map,
                new HttpCallback<InfoMineGeneralizeDetails>() {
                    @Override
                    public void onSuccess(int code, String hint, InfoMineGeneralizeDetails data) {
                        // A null body is treated as unusable, so the screen reports the error and
                        // closes instead of showing an empty header.
                        if (data == null) {
                            showDataErrorMustFinish();
                            return;
                        }
                        List<InfoMineGeneralizeDetailsRecord> list = data.getCard_record();
                        // Header fields come only with the first page. Later pages only add their
                        // records to the list.
                        if (1 == page) {
                            String title = data.getTitle_site();
                            if (TextUtils.isEmpty(title)) {
                                // Fallback title when the server sends none: type 2 and type 3
                                // each have their own label, and any other value, including one
                                // that does not parse, gets the invite-friends label.
                                int t = ToolsText.getInt(type);
                                String txt = 2 == t ? "商品收益明细" :
                                        3 == t ? "优卡白条收益明细" : "邀好友办卡明细";
                                setTitleText(txt);
                            } else setTitleText(title);
                            ToolsImage.loader(context, data.getBg_img(), mBg);
                            String text = data.getTotal_invite();
                            SpannableString sString = new SpannableString("已邀请" + text + "位好友");
                            ForegroundColorSpan fSpan = new ForegroundColorSpan(
                                    ToolsColor.getColor(context, R.color.wannoo_red));
                            // The highlight starts after the three-character prefix and covers
                            // only the count. For a count of "12" the span runs over characters 3
                            // to 5.
                            sString.setSpan(fSpan, 3, 3 + text.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mInvite.setText(sString);
                            text = data.getTotal_money();
                            sString = new SpannableString("奖励总额" + text + "元");
                            fSpan = new ForegroundColorSpan(
                                    ToolsColor.getColor(context, R.color.wannoo_red));
                            // Same idea with a four-character prefix, so a total of "8.50" is
                            // coloured over characters 4 to 8.
                            sString.setSpan(fSpan, 4, 4 + text.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mMoney.setText(sString);
                            // Stored so the click handler can use the button data from the most
                            // recent first page.
                            btnInfo = data.getBottom_btn();
                            // The button is hidden unless it has data and non-empty text, so its
                            // click handler only runs when btnInfo is non-null.
                            mBtn.setVisibility(btnInfo == null || TextUtils.isEmpty(btnInfo.getText()) ?
                                    View.GONE : View.VISIBLE);
                            if (btnInfo != null) mBtn.setText(btnInfo.getText());
                            InfoMineGeneralizeDetailsBtn tinyBtn = data.getBottom_btn_tiny();
                            mHint.setVisibility(tinyBtn == null || TextUtils.isEmpty(tinyBtn.getText()) ?
                                    View.GONE : View.VISIBLE);
                            if (tinyBtn != null) {
                                // Kept for the hint's click handler, which opens this link.
                                hintLink = tinyBtn.getLink();
                                mHint.setText(tinyBtn.getText());
                            }
                            mTitle.setText(data.getTitle_name());
                            mAdapter.setData(list);
                        } else mAdapter.addData(list);
                    }

                    @Override
                    public void onError(int code, String hint, Throwable e) {
                        super.onError(code, hint, e);
                        // Switches the list footer to its error state. Tapping it calls initData
                        // again with the same page number, which retries the page that failed.
                        mAdapter.setMoreMode(EnumListMore.ERROR);
                    }

                }, 1 == page);
    }

    /**
     * 1-based page number sent with each request. Scrolling increases it, and refreshData resets
     * it.
     */
    private int page = 1;
    private String type;
    private InfoMineGeneralizeDetailsBtn btnInfo;
    private String hintLink;

    private ImageView mBg;
    private TextView mInvite;
    private TextView mMoney;
    private TextView mBtn;
    private TextView mHint;
    private TextView mTitle;

    private AdapterMineGeneralizeDetails mAdapter;

    private void initView() {
        mBg = findViewById(R.id.wannoo_mine_generalize_menu_bg);
        mInvite = findViewById(R.id.wannoo_mine_generalize_menu_invite);
        mMoney = findViewById(R.id.wannoo_mine_generalize_menu_money);
        mBtn = findViewById(R.id.wannoo_mine_generalize_menu_btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A share button opens the share sheet only when share details are present.
                // Otherwise, and for non-share buttons, the button's link is opened.
                if (btnInfo.isShare()) {
                    InfoMineGeneralizeDetailsBtnShare share = btnInfo.getShare();
                    if (share != null) {
                        WannooShareExtra extra = new WannooShareExtra();
                        extra.setShareUrl(share.getUrl());
                        extra.setShareTitle(share.getTitle());
                        extra.setShareDesc(share.getDesc());
                        extra.setShareThumbImage(share.getLogo());
                        WannooShareHelper.toShare(context, extra);
                        return;
                    }
                }
                ToolsSkip.toActivityByUrl(context, btnInfo.getLink());
            }
        });
        mHint = findViewById(R.id.wannoo_mine_generalize_menu_hint);
        mHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsSkip.toActivityByUrl(context, hintLink);
            }
        });
        mTitle = findViewById(R.id.wannoo_mine_generalize_title);

        // Pulling down reloads from page 1 and rebuilds the header.
        SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_mine_generalize_details_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        RecyclerView view = (RecyclerView)findViewById(R.id.wannoo_mine_generalize_details_recycler);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        view.setLayoutManager(manager);
        mAdapter = new AdapterMineGeneralizeDetails(new OnListMoreListener() {
            @Override
            public void onClick(final TextView view, EnumListMore mode) {
                // Only the error footer reacts to taps. Its mode is set in onError.
                if (mode == EnumListMore.ERROR) {
                    initData();
                }
            }
        });
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = manager.findLastVisibleItemPosition();
                    // Asks for the next page once the last visible position reaches page times 10.
                    // On page 1, a last visible position of 10 gives 1*10 <= 10, so page becomes 2
                    // and the footer shows loading.
                    if (page * 10 <= position) {
                        page++;
                        mAdapter.setMoreMode(EnumListMore.LOADING);
                        initData();
                    }
                }
            }
        });
        view.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login result the data is reloaded from page 1.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) refreshData();
    }

}
