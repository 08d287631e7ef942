/*
 * Builds the customer-service screen: initView wires two lists and a button, then initData posts
 * one request whose InfoMineService reply fills both adapters, stores the lines link and loads the
 * icon. The horizontal list holds service entries whose taps open a link or go through toService
 * and toQQ, depending on AppName.isJFmall(). The vertical list holds problem entries that open a
 * web page, with share data when the entry carries it. initView must run before initData because
 * the reply callback writes into the adapters and image view that initView creates.
 */
package com.velnemex.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.app.AppName;
import com.velnemex.base.extra.ExtraWeb;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.AdapterMineServiceProblems;
import com.velnemex.mine.adapter.AdapterMineServiceService;
import com.velnemex.mine.info.InfoMineService;
import com.velnemex.mine.info.InfoMineServiceListProblem;
import com.velnemex.mine.info.InfoMineServiceListProblemShare;
import com.velnemex.mine.info.InfoMineServiceListService;

/**
 * 我的-我的客服
 */
public class MineServiceActivity extends BaseActivity {

    /**
     * Link opened by the online-service button; it stays null until the request succeeds, because
     * it is only set in the reply callback.
     */
    private String strServiceLines;
    /**
     * Adapter for the horizontal list of service entries, filled from getCustomer_service().
     */
    private AdapterMineServiceService mAdapter0;
    /**
     * Adapter for the vertical list of problem entries, filled from getProblems().
     */
    private AdapterMineServiceProblems mAdapter1;
    /**
     * Image view for the service-line icon; found at the end of initView and filled in initData's
     * callback.
     */
    private ImageView btnPhoneImage;

    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.wannoo_activity_mine_service);
        initView();
        initData();
    }

    private void initData() {
        ToolsHttp.post(context, "https://oem.mall.example/Api/user/customer_service", new HttpCallback<InfoMineService>() {

            @Override
            public void onSuccess(int code, String message, InfoMineService info) {
                // One reply replaces all of this state together: both lists, the link used by the
                // button and the icon.
                mAdapter0.setData(info.getCustomer_service());
                mAdapter1.setData(info.getProblems());
                strServiceLines = info.getLines();
                ToolsImage.loader(context, info.getLines_icon(), btnPhoneImage);
            }
        });
    }

    private void initView() {
        setTitleText("我的客服");

        mAdapter0 = new AdapterMineServiceService(new OnItemListener<InfoMineServiceListService>() {
            @Override
            public void click(View parent, int position, InfoMineServiceListService data) {
                // When AppName.isJFmall() is true, the entry's company_service link is opened
                // directly. Otherwise toService is tried first, a true result ends the click, and
                // the entry's QQ number is the fallback.
                if (AppName.isJFmall()) {
                     ToolsSkip.toActivityByUrl(context, data.getCompany_service());
                } else {
                    if (ToolsSkip.toService(context)) {
                        return;
                    }
                    ToolsSkip.toQQ(context, data.getQq_number(), "打开手机QQ失败！");//QQ
                }
            }
        });
        RecyclerView recycler0 = findViewById(R.id.wannoo_mine_service_recycler0);
        recycler0.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recycler0.setAdapter(mAdapter0);

        mAdapter1 = new AdapterMineServiceProblems(new OnItemListener<InfoMineServiceListProblem>() {

            @Override
            public void click(View parent, int position, InfoMineServiceListProblem data) {
                // The web extra always gets a title and URL. Share settings are attached only when
                // the entry has a share object, so entries without one open a page with no share
                // data.
                ExtraWeb extra = new ExtraWeb();
                extra.setTitle(data.getTitle());
                extra.setUrl(data.getUrl());

                InfoMineServiceListProblemShare info = data.getShare();
                if (info != null) {
                    WannooShareExtra share = new WannooShareExtra();
                    share.setShareTitle(info.getTitle());
                    share.setShareDesc(info.getDesc());
                    share.setShareUrl(info.getUrl());
                    share.setShareThumbImage(info.getLogo());

                    extra.setShare(share);
                }

                ToolsSkip.toActivityByUrl(context, extra);
            }
        });
        RecyclerView recycler = findViewById(R.id.wannoo_mine_service_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(mAdapter1);

        findViewById(R.id.wannoo_mine_service_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //在线客服
                ToolsSkip.toActivityByUrl(context, strServiceLines);
            }
        });
        // Looked up last, yet still set before any reply can use it, because initData is only
        // started after initView returns.
        btnPhoneImage = findViewById(R.id.wannoo_mine_service_btn_image);
    }
}
