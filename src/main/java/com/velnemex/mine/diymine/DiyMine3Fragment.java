/*
 * Shows the style-3 user center page, which works like style 2 with a few differences. It adds a
 * background image from the page header, click handlers on the two top icons, and a style setup
 * call on each section view. It posts to the user-center endpoint, fills the header and the order,
 * account and service sections from the InfoMine reply, and refetches on init, pull-to-refresh and
 * a changed stored phone id in onStart. The page lid saved in userLid is compared with section and
 * item mlid values, both to raise hint dialogs and to block item links. Section clicks return
 * through onItemClick, which routes to login, the profile page or the item's link.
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
import com.velnemex.mine.itemview.DiyMineAccountView3;
import com.velnemex.mine.itemview.DiyMineOrderView;
import com.velnemex.mine.itemview.DiyMineServiceView2;

import java.util.List;

/**
 * 用户中心
 */

public class DiyMine3Fragment extends BaseFragment implements OnMineDiyItemClickListener {

    private ImageView mImgService;
    private ImageView mImgSetting;
    private ImageView mImgHead;
    private ImageView mImgBack;
    private TextView mTvNickName;
    private ImageView mImgEdit;
    private TextView mTvEdit;
    private DiyMineOrderView mDiyMineOrderView;//订单
    private DiyMineAccountView3 mDiyMineAccountView;//账户
    private DiyMineServiceView2 mDiyMineServiceView;//服务
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Compared with storage in onStart to spot a user switch; when empty, toUserDetails sends the
     * user to login.
     */
    private String userPhoneId = "";//使用用户id来判断用户有没有切换
    /**
     * Page lid of the last reply, 0 after a null reply; onItemClick blocks items whose mlid is
     * below it.
     */
    private int userLid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diy_mine3;
    }

    @Override
    protected void init() {
        // Captured before the first fetch so onStart only refetches when the stored id changes
        // later.
        userPhoneId = ToolsUser.getUserPhoneId();
        initView();
        initData();
        // Must run after initView, since it uses mSwipeRefreshLayout, which initView looks up.
        setListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        //用户切换后刷新数据
        if (!TextUtils.equals(userPhoneId, ToolsUser.getUserPhoneId())) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }

    private void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is asynchronous, so this clears the indicator right after sending;
                // setDiyViewData also clears it once a non-null reply is applied.
                initData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        mImgService = (ImageView) findViewById(R.id.img_service);
        mImgSetting = (ImageView) findViewById(R.id.img_setting);
        mImgHead = (ImageView) findViewById(R.id.img_head);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTvNickName = (TextView) findViewById(R.id.tv_nick_name);
        mImgEdit = (ImageView) findViewById(R.id.img_edit);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mDiyMineOrderView = (DiyMineOrderView) findViewById(R.id.diy_order_view);
        mDiyMineAccountView = (DiyMineAccountView3) findViewById(R.id.diy_account_view);
        mDiyMineServiceView = (DiyMineServiceView2) findViewById(R.id.diy_service_view);
        // Each section view gets its style applied once here, before any data is bound in
        // setDiyViewData.
        mDiyMineAccountView.setViewStyle();
        mDiyMineOrderView.setViewStyle();
        mDiyMineServiceView.setViewStyle();

    }

    private void initData() {

        L.e("DiyMine1Fragment");
        //用户中心请求，获取用户信息及展示样式
        ToolsHttp.post(getContext(), "https://api.mall.example/Api/Template/uct_module",
                new HttpCallback<InfoMine>() {

                    @Override
                    public void onSuccess(int code, String message, InfoMine data) {
                        // A null reply empties the cached id so USER clicks lead to login. A
                        // non-empty id is refreshed from storage, and an empty one stays empty
                        // until onStart sees a change.
                        if (data == null) userPhoneId = "";
                        if (!TextUtils.isEmpty(userPhoneId)) userPhoneId = ToolsUser.getUserPhoneId();
                        // Page lid 4 in the reply gives userLid 4; a null reply gives 0 and stops
                        // before touching any view.
                        userLid = data == null ? 0 : data.getPage().getLid();
                        if (data == null) return;
                        setInfoData(data);
                        // Member-level hint: shown when the member block has display 1 and its
                        // mlid is below the page lid, e.g. mlid 1 with lid 2.
                        setDispalyInfo(data.getItem().getMember().getDisplay(), data.getItem().getMember().getMlid(), data.getPage().getLid(), data.getItem().getMember().getErrMsg());
                        setDiyViewData(data);
                    }

                });
    }

    /**
     * The order section needs only a non-null block. The account section also needs a logged-in
     * user and display == 1; the service section needs display == 1. The account and service
     * sections each repeat the hint check.
     */
    private void setDiyViewData(InfoMine data) {
        if (data.getItem().getOrder() != null) {
            mDiyMineOrderView.setVisibility(View.VISIBLE);
            mDiyMineOrderView.setOrderData(data.getItem().getOrder(), this);
        } else {
            mDiyMineOrderView.setVisibility(View.GONE);
        }
        if (Tools.isLogin() && data.getItem().getAcc_manage() != null && data.getItem().getAcc_manage().getDisplay() == 1) {
            mDiyMineAccountView.setVisibility(View.VISIBLE);
            mDiyMineAccountView.setAccountData(data.getItem().getAcc_manage(), data.getPage().getModule_type(), this);

            InfoMine.ItemBean.AccManageBean accManageBean = data.getItem().getAcc_manage();
            setDispalyInfo(accManageBean.getDisplay(), accManageBean.getMlid(), data.getPage().getLid(), accManageBean.getErrMsg());
        } else {
            mDiyMineAccountView.setVisibility(View.GONE);
        }
        if (data.getItem().getService() != null && data.getItem().getService().getDisplay() == 1) {
            mDiyMineServiceView.setVisibility(View.VISIBLE);
            mDiyMineServiceView.setServiceData(data.getItem().getService(), data.getPage().getModule_type(), this);

            InfoMine.ItemBean.ServiceBean serviceBean = data.getItem().getService();
            setDispalyInfo(serviceBean.getDisplay(), serviceBean.getMlid(), data.getPage().getLid(), serviceBean.getErrMsg());
        } else {
            mDiyMineServiceView.setVisibility(View.GONE);
        }
        // Reached only for a non-null reply, after all three sections are bound.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Pops errMsg when display is 1 and lid exceeds mlid: display 1, mlid 0, lid 1 shows it;
     * display 0 never does.
     */
    private void setDispalyInfo(int display, int mlid, int lid, String errMsg) {
        if (display == 1 && lid > mlid) {
            ToolsDialog.showHintDialogCancelableTrue(context, errMsg, null);
        }
    }

    /**
     * The two icon listeners read the captured reply, so a tap opens the link from the most recent
     * setInfoData call. The button list must have at least two entries, or the get calls throw
     * IndexOutOfBoundsException.
     */
    private void setInfoData(final InfoMine data) {
        List<BtnsBean> mList = data.getItem().getTop().getBtns();
        ToolsImage.loader(getActivity(), data.getPage().getHeader_img(), mImgBack);
        ToolsImage.loader(getActivity(), mList.get(0).getImg(), mImgService);
        ToolsImage.loader(getActivity(), mList.get(1).getImg(), mImgSetting);
        ToolsImage.loaderCircle(getActivity(), data.getItem().getMember().getImg(), mImgHead);
        ToolsImage.loaderCircle(getActivity(), data.getItem().getMember().getEdit_icon(), mImgEdit);
        mTvNickName.setText(data.getItem().getMember().getNickname());
        mTvEdit.setText(data.getItem().getMember().getEdit_text());
        mImgService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 of the top buttons backs the service icon, matching the image loaded
                // above.
                ToolsSkip.toActivityByUrl(getActivity(), data.getItem().getTop().getBtns().get(0).getLink());

            }
        });
        mImgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 of the top buttons backs the setting icon.
                ToolsSkip.toActivityByUrl(getActivity(), data.getItem().getTop().getBtns().get(1).getLink());
            }
        });
    }

    @Override
    public void onItemClick(View view, EnumMineIndex2ItemMode mode, BtnsBean bean) {
        // USER clicks go to toUserDetails and ignore the bean; other modes do nothing without a
        // bean.
        if (mode == EnumMineIndex2ItemMode.USER) {
            // 账户信息Item点击
            toUserDetails();
        } else if (bean != null) {

            // Example: userLid 2 and item mlid 1 shows the hint and returns without navigating;
            // mlid 2 lets the link open.
            if (userLid > bean.getMlid()) {
                ToolsDialog.showHintDialogCancelableTrue(context, bean.getErrMsg(), null);
                return;
            }

            L.e("url" + bean.getLink());
            ToolsSkip.toActivityByUrl(getContext(), bean.getLink());
        }
    }

    private void toUserDetails() {
        // Relies on the cached id, which a null reply empties, rather than on Tools.isLogin.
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
