/*
 * Settings screen where every row in itemIds shares one click listener, which maps the clicked
 * view's index in that array to a case in btnItem. onCreate wires the rows, then fills in the
 * cache size and the upgrade status. It then shows the fingerprint toggle only for a logged-in
 * user whose device supports fingerprints, has one enrolled, and has a stored user fingerprint.
 * The toggle state lives in fingerprintIsOpen and is written out only in onDestroy. Logout comes
 * either from the logout row or from a successful password change; it posts to the server, and on
 * success clears login and fingerprint data, returns SkipResult.LOGOUT and finishes.
 */
package com.velnemex.mine.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.info.InfoProtocol;
import com.velnemex.base.info.InfoUpgrade;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsColor;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.fingerprint.FingerprintCore;
import com.velnemex.base.tools.fingerprint.ToolsFingerprint;
import com.velnemex.base.tools.save.ToolsCache;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.upgrade.WannooUpgradeHelper;
import com.velnemex.base.user.upgrade.WannooUpgradeListener;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoSettingAbout;

public class MineSettingActivity extends BaseActivity {

    private TextView mAboutMe;// 关于我们
    private TextView mTextCacheSize;// 当前缓存
    private TextView mTextversionsHint;// 版本提示：待更新，已是最新
    /**
     * Set by the upgrade callback. While it is still null, btnUpgrade reports an error instead of
     * upgrading.
     */
    private InfoUpgrade upgradeInfo;// 版本信息
    /**
     * Assigned only in initView, and only when no user is logged in.
     */
    private View btnLayout;// 退出登录按钮

    private FingerprintCore mFingerprintCore;
    /**
     * Working copy of the saved setting. Toggling changes only this field until onDestroy writes
     * it out.
     */
    private boolean fingerprintIsOpen;// 指纹识别是否开启

    /**
     * The index in this array is the case number in btnItem. For example, item7 sits at index 6
     * (privacy terms) and the logout button at index 7, so reordering entries changes which action
     * a row runs.
     */
    private final int[] itemIds = new int[]{
            R.id.wannoo_mine_setting_item0,// 修改安全密码
            R.id.wannoo_mine_setting_item1,// 提现银行卡
            R.id.wannoo_mine_setting_item2,
            R.id.wannoo_mine_setting_item3,// 关于我们
            R.id.wannoo_mine_setting_item4,// 清除缓存
            R.id.wannoo_mine_setting_item5,// 版本升级
            R.id.wannoo_mine_setting_item7,// 隐私条款
            R.id.wannoo_mine_setting_btn,//   退出登录
            R.id.wannoo_mine_setting_item8,// 隐私协议
    };
    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int len = itemIds.length;
            // Linear search over the ids. The first match wins, and a click on a view not in the
            // array does nothing.
            for (int i = 0; i < len; i ++) {
                if (id == itemIds[i]) {
                    btnItem(i);
                    break;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the lifecycle event to ToolsUmeng with the base class's context; onPause below
        // makes the matching call.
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

        setContentView(R.layout.wannoo_activity_mine_setting);
        initView();
        initData();
        // initView must come first, because initData writes into mTextCacheSize and
        // mTextversionsHint, which initView looks up.
        initFingerprint();
    }

    /**
     * The flag is saved before super.onDestroy. If the toggle row was never shown,
     * fingerprintIsOpen is still false, and false is what gets saved.
     */
    @Override
    protected void onDestroy() {
        // 保存指纹识别是否开启
        ToolsFingerprint.saveOpenFingerprint(fingerprintIsOpen);
        super.onDestroy();
        // 指纹识别 资源回收
        destroyFingerprint();
    }

    /**
     * 初始化指纹识别
     */
    private void initFingerprint() {
        // Each check returns early and leaves the toggle row hidden. mFingerprintCore may
        // therefore be null or set while the row stays invisible, and destroyFingerprint handles
        // both.
        if (!Tools.isLogin()) return;// 未登录 直接返回

        // 构造一个指纹识别类
        mFingerprintCore = new FingerprintCore(this);
        if (!mFingerprintCore.isSupport()) {
            return;// 本设备不支持指纹识别 直接返回
        }
        if (!mFingerprintCore.isHasEnrolledFingerprints()) {
            return;// 没有录入指纹 直接返回
        }
        if (!ToolsFingerprint.haveUserFingerprint()) {
            return;// 没有当前用户的指纹存储
        }

        View result = findViewById(R.id.wannoo_mine_setting_item_fingerprint);
        result.setVisibility(View.VISIBLE);

        final ImageView fingerprintImage = (ImageView) findViewById(R.id.wannoo_mine_setting_item_fingerprint_check);
        // The saved flag picks the starting icon: blue when on, grey when off.
        fingerprintIsOpen = ToolsFingerprint.haveOpenFingerprint();
        fingerprintImage.setImageResource(fingerprintIsOpen ? R.drawable.wannoo_pay_check_blue : R.drawable.wannoo_pay_check_grey);

        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning it off needs no confirmation. Turning it on waits for the dialog's
                // confirm button, so cancelling leaves it off.
                if (fingerprintIsOpen) {
                    fingerprintIsOpen = false;
                    fingerprintImage.setImageResource(R.drawable.wannoo_pay_check_grey);
                } else {
                    ToolsDialog.showSureDialogCancelableTrue(context, "是否使用指纹验证登录账号", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fingerprintIsOpen = true;
                            fingerprintImage.setImageResource(R.drawable.wannoo_pay_check_blue);
                        }
                    });
                }
            }
        });
    }

    /**
     * 指纹识别 资源回收
     */
    private void destroyFingerprint() {
        // 指纹识别 资源回收
        if (mFingerprintCore != null) {
            mFingerprintCore.onDestroy();
            // Clearing the reference makes a second call do nothing.
            mFingerprintCore = null;
        }
    }

    // 设置界面初始化要更新的数据
    private void initData() {
        getCacheSize(); // 获取缓存大小

        getUpgradeInfo();// 获取更新信息
    }

    // 获取当前手机的缓存
    private void getCacheSize() {
        // The returned display string is shown as it is.
        String size = ToolsCache.getTotalCacheSize(context);
        mTextCacheSize.setText(size);
    }

    // 获取更新信息、显示UI
    public void getUpgradeInfo() {
        // The result arrives in the listener. When an upgrade is needed the hint shows the pending
        // text in red; otherwise it shows the up-to-date text in grey.
        WannooUpgradeHelper.getUpgradeInfo(context, new WannooUpgradeListener() {
            @Override
            public void upgradeInfo(InfoUpgrade info) {
                upgradeInfo = info;

                final boolean need = WannooUpgradeHelper.isNeedUpgrade(info);
                mTextversionsHint.setText(need ? "待更新" : "已是最新");
                mTextversionsHint.setTextColor(ToolsColor.getColor(context, (need ? R.color.wannoo_red : R.color.wannoo_grey_text)));
            }
        });
    }

    private void initView() {
        setTitleText("更多设置");

        // Every id in itemIds is looked up and given the shared listener, with no null check on
        // the result.
        for (int id : itemIds) {
            findViewById(id).setOnClickListener(itemClick);
        }

        mAboutMe = (TextView) findViewById(R.id.wannoo_mine_setting_item3);
        mTextCacheSize = (TextView) findViewById(R.id.wannoo_mine_setting_item4_hint);

        TextView tv;

        tv = (TextView) findViewById(R.id.wannoo_mine_setting_item5_name);
        tv.setText("版本(" + Tools.getVersionName() + ")");

        mTextversionsHint = (TextView) findViewById(R.id.wannoo_mine_setting_item5_hint);

        // Hidden for guests; a later successful login reported to onActivityResult shows it again.
        if (!Tools.isLogin()) {// 用户未登录？登录按钮框隐藏
            btnLayout = findViewById(R.id.wannoo_mine_setting_btn_layout);
            btnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login results are recognised through WannooLoginHelper. 1999 is the request code btnItem
        // uses when it opens the security password screen.
        if (WannooLoginHelper.isLoginBack(requestCode)) {
            if (WannooLoginHelper.isLoginSuccess(resultCode)) {
                btnLayout.setVisibility(View.VISIBLE);    // 把退出登录按钮显示出来
            }
        } else if (1999 == requestCode) {// 修改密码是否成功
            // A successful password change logs out straight away, without the confirm dialog that
            // btnLogout shows.
            if (SkipResult.isSuccess(resultCode)) {
                toLogout();
            }
        }
    }

    private void btnItem(int position) {
        switch (position) {
            case 0:// 修改安全密码
                // A true result from showMustLoginDialog stops here, before any screen opens; the
                // same guard protects the withdraw card row below.
                if (WannooLoginHelper.showMustLoginDialog(context)) return;

                // 安全设置·重新设置安全密码
                startActivityForResult(new Intent(context, MineSettingSecurityPasswordActivity.class),
                        1999);

                break;
            case 1:// 提现银行卡
                if (WannooLoginHelper.showMustLoginDialog(context)) return;

                startActivity(new Intent(context, MineSettingSecurityWithdrawActivity.class));

                break;
            case 2:

                break;
            case 3:// 关于我们
                getAbout();
                break;
            case 4:// 清除缓存
                btnClearCache();
                break;
            case 5:// 版本升级
                btnUpgrade();
                break;
            case 6:// 隐私条款
                // Opens a fixed page URL through ToolsSkip, with no server request first.
                ToolsSkip.toActivityByUrl(context, "http://h.tradeshop.example/PrivacyProtocol/jiaoyb.html");
                break;
            case 7:// 退出登录
                btnLogout();
                break;
            case 8:// 隐私协议
                ToolsSkip.toActivityByUrl(context, "http://h.tradeshop.example/PrivacyProtocol/jybRegister.html");
                break;
            default:
                ToolsToast.showToast("升级中…");
                break;
        }
    }

    // 关于我们
    private void getAbout() {
        // The About page URL comes from the server response, and the page opens only in onSuccess.
        ToolsHttp.post(context, Port.USER.ABOUT, new HttpCallback<InfoSettingAbout>() {
            @Override
            public void onSuccess(int code, String msg, InfoSettingAbout res) {
                ToolsSkip.toActivityByUrl(context, res.getUrl(), "关于我们");
            }
        });
    }

    // 获取隐私条款
    private void getClause() {
        // Fetches the terms page URL from the server and opens it under the 隐私条款 title.
        ToolsHttp.post(context, "http://oem.tradeshop.example/Api/public/ystk", new HttpCallback<InfoSettingAbout>() {
            @Override
            public void onSuccess(int code, String msg, InfoSettingAbout res) {
                ToolsSkip.toActivityByUrl(context, res.getUrl(), "隐私条款");
            }
        });
    }

    // 获取注册协议
    private void getProtocol() {
        // The page is titled with the title from the response rather than a fixed string.
        ToolsHttp.post(context, "http://oem.tradeshop.example/Api/public/register_agreement", new HttpCallback<InfoProtocol>() {
            @Override
            public void onSuccess(int code, String msg, InfoProtocol res) {
                ToolsSkip.toActivityByUrl(context, res.getUrl(), res.getTitle());
            }
        });
    }

    private void btnClearCache() {
        ToolsDialog.showSureDialogCancelableTrue(context, "是否清除当前应用的缓存数据？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The size is read again after clearing, so the hint shows what remains.
                ToolsCache.clearAllCache(context);

                getCacheSize(); // 获取最新缓存大小
            }
        });
    }

    /**
     * 版本更新
     */
    private void btnUpgrade() {
        // Null means no upgrade info has been delivered yet.
        if (upgradeInfo == null) {
            showSnackbar(mTextversionsHint, "版本更新信息出错！");
            return;
        }

        // Uses the same test as the one that coloured the hint in getUpgradeInfo.
        if (!WannooUpgradeHelper.isNeedUpgrade(upgradeInfo)) {
            showSnackbar(mTextversionsHint, "当前已是最新版！");
            return;
        }

        WannooUpgradeHelper.toUpgrade(context, upgradeInfo);
    }

    private void btnLogout() {
        ToolsDialog.showSureDialogCancelableTrue(context, "是否退出当前账号？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toLogout();
            }
        });
    }

    /**
     * 请求退出登录
     */
    private void toLogout() {
        // Local login and fingerprint data are cleared only inside onSuccess, so a request that
        // does not succeed leaves this screen open and the user logged in.
        ToolsHttp.post(context, "http://oem.tradeshop.example/Api/public/logout", new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                Tools.Logout();// 移除当前用户的登录信息

                ToolsFingerprint.clear();// 清除指纹识别信息

                // 返回退出登录的结果码
                setResult(SkipResult.LOGOUT);
                // setResult is called before finish, so the calling screen receives
                // SkipResult.LOGOUT.
                finish();
            }
        });
    }
}
