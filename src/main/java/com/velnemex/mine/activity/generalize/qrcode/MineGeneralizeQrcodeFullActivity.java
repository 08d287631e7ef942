/*
 * Shows one or more QR code pages for a promotion category on a swipeable, immersive full-screen
 * screen. onCreate reads the category from the intent, wires a system UI visibility listener,
 * builds the title bar and an initially empty pager, then posts a request; the returned list
 * becomes one fragment per item. Fragments report taps, which toggle the status and navigation
 * bars, and long presses, which start sharing. The share button checks storage permission before
 * asking the fragment on the current page to show its popup. A granted permission replays the
 * share click, and a successful login reloads the data.
 */
package com.velnemex.mine.activity.generalize.qrcode;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGeneralizeQrcode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面 - 推广中心 - 二维码 - 沉浸式全屏
 */
public class MineGeneralizeQrcodeFullActivity extends BaseActivity implements OnFragmentListener {

    private View mDecorView;
    private View mTitle;
    private ImageView btnRight;
    /**
     * Updated only 500 ms after the system reports a visibility change; hideSystemUI and
     * showSystemUI return early based on it, so a toggle requested inside that window acts on the
     * old state.
     */
    private boolean isShowBar = true;// 是否显示着状态栏
    /**
     * Category index from the intent extra, 0 when absent; the request sends it plus one and the
     * title picks a label from it.
     */
    private int type;
    /**
     * Status bar height used as the title's top margin; while it is 0, setTitleMargin still runs
     * its layout step and its hide-then-show sequence.
     */
    private int titleMargin;

    /**
     * The pager adapter reads this list directly; setData rebuilds it and the share button indexes
     * it with mPagePosition.
     */
    private List<MineGeneralizeQrcodeFullFragment> mListFragment = new ArrayList<>();
    private FragmentStatePagerAdapter mAdapter;

    /**
     * Index of the selected page, 0 until the user swipes; it picks which fragment shares.
     */
    private int mPagePosition;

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
        setContentView(R.layout.wannoo_activity_mine_generalize_qrcode_full);

        type = getIntent().getIntExtra("wannooData", 0);

        mDecorView = getWindow().getDecorView();
        // Keeps the title in step with the system bars: when the FULLSCREEN bit is clear, for
        // example after an edge swipe brings the bars back, the title slides in from the top,
        // otherwise it slides out.
        mDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    mTitle.setVisibility(View.VISIBLE);
                    mTitle.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_top));
                } else {
                    mTitle.setVisibility(View.INVISIBLE);
                    mTitle.setAnimation(AnimationUtils.loadAnimation(context, R.anim.out_to_top));
                }
                // The flag is written only after this delay, so taps in the next 500 ms still see
                // the previous state.
                mDecorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowBar = (i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
                    }
                }, 500);
            }
        });

        initView();
        initData();
    }

    private void initData() {
        final String servlet = "https://api.shop.example/Api/user/qrcode";
        ToolsHttpMap params = new ToolsHttpMap();
        // The server takes the category offset by one: an intent extra of 2 is posted as type 3.
        params.put("type", type + 1);
        // Only onSuccess is overridden, so the pager is filled only when a response is delivered
        // there.
        ToolsHttp.post(context, servlet, params, new HttpCallback<List<InfoMineGeneralizeQrcode>>() {
            @Override
            public void onSuccess(int rspCode, String rspInfo, List<InfoMineGeneralizeQrcode> list) {
                setData(list);
            }
        });
    }

    private void setData(List<InfoMineGeneralizeQrcode> list) {
        // Old fragments are dropped first, so a reload after login replaces the pages instead of
        // appending to them.
        mListFragment.clear();
        if (list == null || list.isEmpty()) {
            // With no items there is nothing to share, so the share button is hidden and the pager
            // shows zero pages.
            btnRight.setVisibility(View.INVISIBLE);
        } else {
            for (InfoMineGeneralizeQrcode info : list) {
                MineGeneralizeQrcodeFullFragment fragment = new MineGeneralizeQrcodeFullFragment();
                // Taps and long presses on each page come back to this activity through
                // OnFragmentListener.
                fragment.setOnFragmentListener(this);
                fragment.setInfo(info);
                mListFragment.add(fragment);
            }
            btnRight.setVisibility(View.VISIBLE);
        }
        // The adapter counts mListFragment live, so it must be notified after every change to the
        // list.
        mAdapter.notifyDataSetChanged();
        setTitleMargin();
    }

    @Override
    public void onFragmentClick(View view) {
        // A tap while the bars are shown enters full screen; otherwise it leaves it.
        if (isShowBar) {
            hideSystemUI();
        } else {
            showSystemUI();
        }
    }

    @Override
    public void onFragmentLongClick(View view) {
        // Restores the bars if they are hidden, then reuses the share button's click path,
        // including its permission check.
        if (!isShowBar) {
            showSystemUI();
        }
        btnRight.performClick();
    }

    private void initView() {
        initViewTitle();
        initViewPager();
    }

    private void initViewPager() {
        // getCount and getItem read mListFragment, so the pager has zero pages until setData fills
        // the list.
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mListFragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }
        };

        ViewPager mPager = findViewById(R.id.wannoo_mine_generalize_qrcode_pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so the share button acts on the page currently in view.
                mPagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPager.setAdapter(mAdapter);
    }

    private void initViewTitle() {
        mTitle = findViewById(R.id.wannoo_mine_generalize_qrcode_title);
        // 拦截标题栏点击，避免传到下层页面
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Any value other than 1 to 4, including the default 0, falls through to the last label.
        String title = (1 == type) ? "推荐办卡"
                : (2 == type) ? "贷款二维码"
                : (3 == type) ? "分享商城"
                : (4 == type) ? "油卡二维码" : "推荐下载";
        setTitleText(title);

        btnRight = findViewById(R.id.wannoo_title_right_image);
        btnRight.setImageResource(R.drawable.wannoo_ic_share_black);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission a request is started and this click ends;
                // onRequestPermissionsResult clicks again once permission is granted.
                if (!isGetPermission()) return;
                // 分享图片
                mListFragment.get(mPagePosition).showPopup(context, v);
            }
        });
    }

    private void setTitleMargin() {
        // Once a positive height is stored, later calls return here; if the status bar dimension
        // is not found the margin stays 0, and the whole method repeats on the next load.
        if (titleMargin > 0) return;

        // The layout flags used when hiding and showing draw content under the status bar, so the
        // title is pushed down by the platform's status bar height.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            int height = getResources().getDimensionPixelSize(resId);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTitle.getLayoutParams();
            params.topMargin = height;
            mTitle.setLayoutParams(params);
            titleMargin = height;
        }
        // Hides the bars at once and brings them back after one second; both changes reach the
        // visibility listener, which animates the title out and then in.
        hideSystemUI();
        // 1000ms以后再次弹出状态栏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSystemUI();
            }
        }, 1000);
    }

    /**
     * 判断是否获取存储权限，没有则申请
     */
    private boolean isGetPermission() {
        // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Request code 123 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 123);

        } else {
            // Below API 23 permissions are granted at install, so those versions always take this
            // branch.
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (123 == requestCode) {
            // An empty result array, which arrives when the request is interrupted, is treated as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Replays the share click, which now passes the permission check.
                btnRight.performClick();
            } else {
                ToolsDialog.showSureDialogCancelableTrue(context,
                        "您未授权应用使用设备的存储空间，无法分享图片。\n是否跳转应用权限设置界面？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the app's settings so the permission can be granted by
                                // hand.
                                ToolsPermissionManagement.toSetting(context);
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that WannooLoginHelper counts as a successful login reloads the data,
        // whatever request code produced it.
        if (WannooLoginHelper.isLoginSuccess(resultCode)) {
            initData();
        }
    }

    /**
     * 隐藏状态栏
     */
    private void hideSystemUI() {
        if (!isShowBar) return;// 当前处于隐藏状态，则直接返回

        // From API 19 IMMERSIVE is set, so an edge swipe brings the bars back and they stay until
        // hidden again; that change reaches the visibility listener.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 23) {
                // 6.0及以上版本，带浅色状态栏标志
                mDecorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN);

            } else {
                // 4.4至5.1版本
                mDecorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |    // hide nav bar
                                View.SYSTEM_UI_FLAG_FULLSCREEN |    // hide status bar
                                View.SYSTEM_UI_FLAG_IMMERSIVE);
            }

        } else {
            // 4.4以下版本
            mDecorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * 显示状态栏
     */
    private void showSystemUI() {
        if (isShowBar) return;// 当前处于显示状态，则直接返回

        // Only the FULLSCREEN and HIDE_NAVIGATION flags are dropped. The LAYOUT flags stay, so
        // content keeps its size and does not jump when the bars return.
        if (Build.VERSION.SDK_INT >= 23) {
            mDecorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            mDecorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
