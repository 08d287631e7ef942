/*
 * Shows the style-2 user center page. It posts to the user-center endpoint and spreads the
 * InfoMine reply over a header and three section views. The header holds the service and setting
 * icons, avatar, nickname and edit label; the sections are orders, account and services. A fetch
 * runs from init, from pull-to-refresh, and from onStart when the stored phone id no longer
 * matches the cached one. The reply's page lid is kept in userLid and compared with each section's
 * or item's mlid, both to pop a hint dialog and to block a tapped item's link. Section views
 * report clicks back through onItemClick, which routes to login, the profile page or the item's
 * link.
 */
package com.velnemex.mine.diymine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.web.WebIdentifyName;
import com.velnemex.mine.R;
import com.velnemex.mine.adapter.diymall.OnMineDiyItemClickListener;
import com.velnemex.mine.adapter.index2.EnumMineIndex2ItemMode;
import com.velnemex.mine.info.BtnsBean;
import com.velnemex.mine.info.InfoMine;
import com.velnemex.mine.itemview.DiyMineAccountView2;
import com.velnemex.mine.itemview.DiyMineOrderView2;
import com.velnemex.mine.itemview.DiyMineServiceView2;

import java.util.List;

/**
 * 用户中心
 */

public class DiyMine2Fragment extends BaseFragment implements OnMineDiyItemClickListener {

    private ImageView mImgService;
    private ImageView mImgSetting;
    private ImageView mImgHead;
    private TextView mTvNickName;
    private ImageView mImgEdit;
    private TextView mTvEdit;
    private DiyMineOrderView2 mDiyMineOrderView2;//订单
    private DiyMineAccountView2 mDiyMineAccountView2;//账户
    private DiyMineServiceView2 mDiyMineServiceView2;//服务

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Besides detecting a user switch in onStart, an empty value here makes toUserDetails open
     * login instead of the profile page.
     */
    private String userPhoneId = "";//使用用户id来判断用户有没有切换
    /**
     * Page lid from the last reply, or 0 when the reply was null; onItemClick refuses any item
     * whose mlid is below it.
     */
    private int userLid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diy_mine2;
    }

    @Override
    protected void init() {
        // Capturing the id before the first fetch means onStart only refetches if the stored id
        // changes after this point.
        userPhoneId = ToolsUser.getUserPhoneId();
        initView();
        initData();
    }


    @Override
    public void onStart() {
        super.onStart();
        //用户切换后刷新数据
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            // Caching the new id first keeps later onStart calls for the same user from fetching
            // again.
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }


    private void initView() {
        mImgService = (ImageView) findViewById(R.id.img_service);
        mImgSetting = (ImageView) findViewById(R.id.img_setting);
        mImgHead = (ImageView) findViewById(R.id.img_head);
        mTvNickName = (TextView) findViewById(R.id.tv_nick_name);
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mDiyMineOrderView2 = (DiyMineOrderView2) findViewById(R.id.diy_order_view);
        mDiyMineAccountView2 = (DiyMineAccountView2) findViewById(R.id.diy_account_view);
        mDiyMineServiceView2 = (DiyMineServiceView2) findViewById(R.id.diy_service_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData only sends an asynchronous request, so the indicator below is cleared
                // as soon as the request is sent, not when the reply arrives.
                initData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void initData() {

        L.e("DiyMine1Fragment");
        //用户中心请求，获取用户信息及展示样式
        ToolsHttp.post(getContext(), "https://api.mall.example/Api/Template/uct_module",
                new HttpCallback<InfoMine>() {

                    @Override
                    public void onSuccess(int code, String message, InfoMine data) {
                        // A null reply empties the id so a USER click goes to login. Otherwise a
                        // non-empty id is re-read from storage, while an id that was already empty
                        // stays empty.
                        if (data == null) userPhoneId = "";
                        if (!TextUtils.isEmpty(userPhoneId)) userPhoneId = ToolsUser.getUserPhoneId();
                        // For example, a reply with page lid 3 sets userLid to 3, and a null reply
                        // sets it to 0 before returning.
                        userLid = data == null ? 0 : data.getPage().getLid();
                        if (data == null) return;
                        // Header first, then the member hint check, then the sections; each of the
                        // three checks can open its own hint dialog, so one reply may show
                        // several.
                        setInfoData(data);
                        setDispalyInfo(data);
                        setDiyViewData(data);
                    }

                });
    }

    /**
     * The order section is shown whenever it is present. The account and service sections also
     * need display == 1, and each shown one runs the same lid/mlid hint check.
     */
    private void setDiyViewData(InfoMine data) {
        if (data.getItem().getOrder() != null) {
            mDiyMineOrderView2.setVisibility(View.VISIBLE);
            mDiyMineOrderView2.setOrderData(data.getItem().getOrder(), this);
        } else {
            mDiyMineOrderView2.setVisibility(View.GONE);
        }
        // Being logged out hides the account section whatever the reply says.
        if (Tools.isLogin() && data.getItem().getAcc_manage() != null && data.getItem().getAcc_manage().getDisplay() == 1) {
            InfoMine.ItemBean.AccManageBean accManageBean = data.getItem().getAcc_manage();
            mDiyMineAccountView2.setVisibility(View.VISIBLE);
            mDiyMineAccountView2.setAccountData(data.getItem().getAcc_manage(), data.getPage().getModule_type(), this);
            setDispalyInfo(accManageBean.getDisplay(), accManageBean.getMlid(), data.getPage().getLid(), accManageBean.getErrMsg());
        } else {
            mDiyMineAccountView2.setVisibility(View.GONE);
        }
        if (data.getItem().getService() != null && data.getItem().getService().getDisplay() == 1) {
            InfoMine.ItemBean.ServiceBean serviceBean = data.getItem().getService();
            mDiyMineServiceView2.setVisibility(View.VISIBLE);
            mDiyMineServiceView2.setServiceData(data.getItem().getService(), data.getPage().getModule_type(), this);
            setDispalyInfo(serviceBean.getDisplay(), serviceBean.getMlid(), data.getPage().getLid(), serviceBean.getErrMsg());
        } else {
            mDiyMineServiceView2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows errMsg only for a displayed section whose mlid is below the page lid: display 1, mlid
     * 2, lid 3 shows it; lid 2 with mlid 2 does not.
     */
    private void setDispalyInfo(int display, int mlid, int lid, String errMsg) {
        if (display == 1 && lid > mlid) {
            ToolsDialog.showHintDialogCancelableTrue(context, errMsg, null);
        }
    }

    /**
     * Expects the top button list to hold at least two entries: index 0 feeds the service icon and
     * index 1 the setting icon, and a shorter list throws IndexOutOfBoundsException.
     */
    private void setInfoData(InfoMine data) {
        List<BtnsBean> mList = data.getItem().getTop().getBtns();
        ToolsImage.loader(getActivity(), mList.get(0).getImg(), mImgService);
        ToolsImage.loader(getActivity(), mList.get(1).getImg(), mImgSetting);
        ToolsImage.loaderCircle(getActivity(), data.getItem().getMember().getImg(), mImgHead);
        ToolsImage.loaderCircle(getActivity(), data.getItem().getMember().getEdit_icon(), mImgEdit);
        mTvNickName.setText(data.getItem().getMember().getNickname());
        mTvEdit.setText(data.getItem().getMember().getEdit_text());
    }

    /**
     * Member-section variant of the check above, reading display, mlid and errMsg from the member
     * block and lid from the page block.
     */
    private void setDispalyInfo(InfoMine data) {
        InfoMine.PageBean pageBean = data.getPage();
        InfoMine.ItemBean itemBean = data.getItem();
        int display = itemBean.getMember().getDisplay();
        int mlid = itemBean.getMember().getMlid();
        String errMsg = itemBean.getMember().getErrMsg();
        int lid = pageBean.getLid();
        if (display == 1 && lid > mlid) {
            ToolsDialog.showHintDialogCancelableTrue(context, errMsg, null);
        }
    }

    @Override
    public void onItemClick(View view, EnumMineIndex2ItemMode mode, BtnsBean bean) {
        // USER clicks ignore the bean and go through toUserDetails; any other mode needs a
        // non-null bean or nothing happens.
        if (mode == EnumMineIndex2ItemMode.USER) {
            // 账户信息Item点击
            toUserDetails();
        } else if (bean != null) {

            // Uses the lid saved by the last reply: with userLid 3 and item mlid 2 the hint is
            // shown and the link is not opened; with mlid 3 or more the link opens.
            if (userLid > bean.getMlid()) {
                ToolsDialog.showHintDialogCancelableTrue(context, bean.getErrMsg(), null);
                return;
            }
            L.e("url" + bean.getLink());
            ToolsSkip.toActivityByUrl(getContext(), bean.getLink());
        }
    }

    private void toUserDetails() {
        // Keys off the cached id rather than Tools.isLogin, so after a null reply this goes to
        // login even if a user is stored.
        if (TextUtils.isEmpty(userPhoneId)) {
            if (AppName.isJFmall()) {
                WannooLoginHelper.toLogin2(getContext());
            } else {
                WannooLoginHelper.toLogin(getContext());
            }
        } else {
            ToolsSkip.toActivityForResult(getContext(), WebIdentifyName.person.getName(), 299);
        }
    }
}
