/*
 * Shows the signed-in user's message categories above an optional notice banner. init caches the
 * user phone id, builds the views and adapter in initView, then calls initData, so mAdapter and
 * mTextNotice must exist before any load. initData either clears the list and shows the login
 * prompt when no phone id is stored, or posts a request whose callback sets the adapter's data and
 * footer mode; it also refreshes the banner. Pull-to-refresh, the footer retry item, becoming
 * visible again and a successful login all go back through initData, and tapping a category opens
 * WannooMessageListActivity with that item.
 */
package com.velnemex.base.user.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.R;
import com.velnemex.base.adapter.AdapterMessage;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.app.AppName;
import com.velnemex.base.enu.EnumListMore;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoMessage;
import com.velnemex.base.info.InfoNotice;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.notice.WannooDialogMessageNotice;

import java.util.List;

public class WannooMessageFragment extends BaseFragment {

    /**
     * Read only in initView; a host that shows its own title sets it through setHideTitle before
     * the view is built.
     */
    private boolean hideTitle;
    /**
     * Phone id the list was last loaded for; initData treats an empty value as not logged in and
     * sends no request.
     */
    private String userPhoneId;
    /**
     * The same name goes to page start and page end so the two analytics calls pair up.
     */
    private final String pageName = "消息首页";// 页面统计

    /**
     * Kept so the anonymous dialog listener in toLogin can pass the fragment, since this there
     * would be the listener itself.
     */
    private WannooMessageFragment thisFragment = this;

    @Override
    public void onResume() {
        super.onResume();
        ToolsUmeng.onPageStart(pageName);// 页面统计
    }

    @Override
    public void onPause() {
        super.onPause();
        ToolsUmeng.onPageEnd(pageName);// 页面统计
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }

        final String phomeId = ToolsUser.getUserPhoneId();
        // Reloads whenever a phone id is stored, or when the stored id differs from the cached
        // one; a stored id that became empty still reloads, and initData then shows the login
        // prompt.
        if (!TextUtils.isEmpty(phomeId) || !TextUtils.equals(userPhoneId, phomeId)) {
            userPhoneId = phomeId;
            initData();
        }
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_message;
    }

    @Override
    protected void init() {
        userPhoneId = ToolsUser.getUserPhoneId();

        initView();

        initData();

        // Clears the app-wide unread count once the message page has been set up.
        BaseApplication.setUnread(0);
    }

    private AdapterMessage mAdapter;

    private void initData() {

        // With no phone id, the list is emptied, the footer is switched to OTHER and the login
        // dialog is shown, with no request sent.
        if (TextUtils.isEmpty(userPhoneId)) {
            mAdapter.setData(null);
            mAdapter.setMoreMode(EnumListMore.OTHER);
            toLogin();
            return;
        }

        ToolsHttp.post(context, "http://oem.mall.example/Api/MsgManage/index", new HttpCallback<List<InfoMessage>>() {

            @Override
            public void onErrorNeedLogin(int code, String msg) {
                Tools.Logout();// 退出
                mAdapter.setMoreMode(EnumListMore.OTHER);
                toLogin();
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                super.onError(code, msg, t);
                mAdapter.setMoreMode(EnumListMore.ERROR);
            }

            @Override
            public void onSuccess(int code, String msg, List<InfoMessage> data) {
                // A null or empty result sets footer NONE, any other result hides the footer; the
                // data, null included, then replaces the adapter's list.
                if (null == data || data.isEmpty()) {
                    mAdapter.setMoreMode(EnumListMore.NONE);
                } else {
                    mAdapter.setMoreMode(EnumListMore.HIDE);
                }
                mAdapter.setData(data);
            }
        });

        // Called after the post call and not from its callback, so the banner does not depend on
        // the request's outcome.
        showNotice();
    }

    private InfoNotice notice;
    private TextView mTextNotice;
    private void showNotice() {
        // Kept in a field so the banner's click handler opens the same notice that is displayed.
        notice = ToolsUser.getNotice();
        if (notice != null) {
            final String content = notice.getContent();
            if (!TextUtils.isEmpty(content)) {
                String title = notice.getTitle();
                // The title falls back to the content, so a notice with content but no title still
                // shows a banner, while a notice without content hides it.
                if (TextUtils.isEmpty(title)) {
                    title = content;
                }
                mTextNotice.setText(title);
                mTextNotice.setVisibility(View.VISIBLE);
                return;
            }
        }
        mTextNotice.setVisibility(View.GONE);
    }

    private void initView() {
        if (hideTitle) {
            inflate.findViewById(R.id.wannoo_message_title)
                    .setVisibility(View.GONE);
        }

        mTextNotice = (TextView) inflate
                .findViewById(R.id.wannoo_message_notice);
        mTextNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a dialog for the notice captured by the most recent showNotice call.
                final WannooDialogMessageNotice.Builder builder
                        = new WannooDialogMessageNotice.Builder(context);
                builder.setNotice(notice);
                builder.show();
            }
        });

        // 下拉刷新
        final SwipeRefreshLayout mSwipe = initSwipe(inflate,
                R.id.wannoo_message_swipe);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The spinner is cleared right after initData is called, not when the response
                // arrives.
                mSwipe.setRefreshing(false);
            }
        });

        // 列表
        final RecyclerView mRecyclerView = (RecyclerView) inflate
                .findViewById(R.id.wannoo_message_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mAdapter = new AdapterMessage(new OnItemListener<InfoMessage>() {
            @Override
            public void click(View v, int position, InfoMessage data) {

                // footer item: -2 asks for login, -1 retries loading
                if (-2 == position) {
                    toLogin();
                    return;
                }
                if (-1 == position) {
                    initData();
                    return;
                }

                // Any other position is a real category, passed as a parcelable extra under
                // wannooData, which WannooMessageListActivity reads back.
                final Intent intent = new Intent(context,
                        WannooMessageListActivity.class);
                intent.putExtra("wannooData", data);
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    private void toLogin() {

        // Confirming the hint opens the login screen: JFmall apps use toLogin2 and the others use
        // toLogin, both given this fragment; the result is checked in onActivityResult.
        ToolsDialog.showHintDialog(context, "未登录或登录超时，请登录！",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(AppName.isJFmall()){
                            WannooLoginHelper.toLogin2(thisFragment);
                        }else{
                            WannooLoginHelper.toLogin(thisFragment);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new phone id is cached before reloading, because initData decides from userPhoneId.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            userPhoneId = ToolsUser.getUserPhoneId();
            initData();
        }
    }
}
