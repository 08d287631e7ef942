/*
 * Shows a swipeable set of promotional QR code pages fetched from the server for a given type, and
 * offers share and save actions from a popup on the title bar's right button. onCreate reads the
 * type and an optional title from the intent, initView builds the title, popup and pager, then
 * initData posts the type and setData rebuilds the fragment list from the response. The page
 * listener keeps mPagePosition current, and getShareExtra and the button's visibility read the
 * server list at that index. Image actions need storage permission on API 23 and above; a refused
 * check requests it, and the result callback resumes or sends the user to settings.
 */
package com.velnemex.mine.activity.generalize;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jph.takephoto.compress.CompressImageUtil;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.info.InfoShareMinApp;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGeneralizeListShare;
import com.velnemex.mine.info.InfoMineGeneralizeQrcode;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广二维码展示
 */

public class MineGeneralizeQrcodeActivity extends BaseActivity {

    private String mTitle;
    /**
     * Any other value, including the default 0 when the extra is absent, gets the personal title;
     * the value is also sent as the "type" request parameter.
     */
    private int type;// 2办卡，3贷款
    private FragmentStatePagerAdapter mAdapter;
    private ViewPager mPager;
    /**
     * Backs the adapter directly: getCount and getItem read this list, so it must only be changed
     * together with a notifyDataSetChanged call.
     */
    private List<MineGeneralizeQrcodeFragment> mListFragment = new ArrayList<MineGeneralizeQrcodeFragment>();

    /**
     * Server list kept in the same order as mListFragment, so a page index is also an index into
     * this list; stays null until a response arrives.
     */
    private List<InfoMineGeneralizeQrcode> info;
    private ImageView btnRight;
    /**
     * Starts at 0, so the first page's share data is used before any swipe.
     */
    private int mPagePosition;

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUmeng.onResume(context, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsUmeng.onPause(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_generalize_qrcode);

        Intent intent = getIntent();
        type = intent.getIntExtra("wannooData", 0);
        mTitle = intent.getStringExtra("TITLE");

        // initView must run first because the response path in setData uses btnRight and mAdapter,
        // which are created there.
        initView();
        initData();
    }

    private void initData() {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("type", type);

        ToolsHttp.post(context, "https://oem.mall.example/Api/user/qrcode", map, new HttpCallback<List<InfoMineGeneralizeQrcode>>() {
            @Override
            public void onSuccess(int code, String msg, List<InfoMineGeneralizeQrcode> list) {
                // Stored even when null, so getShareExtra and the page listener treat a null
                // response as having no share data.
                MineGeneralizeQrcodeActivity.this.info = list;
                if (list == null) {
                    return;
                }

                setData(list);
            }
        });
    }

    private void setData(List<InfoMineGeneralizeQrcode> list) {

        // Rebuilding from scratch means a repeated fetch, such as after login, replaces the pages
        // instead of appending to them.
        mListFragment.clear();

        if (list != null && !list.isEmpty()) {
            for (InfoMineGeneralizeQrcode l : list) {
                MineGeneralizeQrcodeFragment fl = new MineGeneralizeQrcodeFragment();
                fl.setInfo(l);
                mListFragment.add(fl);
            }

            // The button is shown only when there is at least one page; an empty or null list
            // hides it.
            btnRight.setVisibility(View.VISIBLE);
        } else {
            btnRight.setVisibility(View.INVISIBLE);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        initTitleView();
        initViewpager();
    }

    private void initTitleView() {
        String title = "个人二维码";
        // For example, type 3 picks the loan title, but a non-empty TITLE extra from the intent
        // still takes precedence.
        if (2 == type) {
            title = "办卡二维码";
        } else if(3 == type){
            title = "贷款二维码";
        }
        setTitleText(!TextUtils.isEmpty(mTitle) ? mTitle : title);// 标题

        btnRight = (ImageView) findViewById(R.id.wannoo_title_right_image);
        String[] popupStr = { "分享网页", "分享图片", "保存图片" };

        // These three checks shrink the menu to the single save item, and the click handler
        // repeats the same checks, so any position there means save.
        if(AppName.isWyc() || AppName.isWuJiuBa() || AppName.isMiaotong()){
            popupStr = new String[]{"保存图片"};
        }

        final ListPopupWindow mPopup = new ListPopupWindow(context);
        mPopup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, popupStr));
        mPopup.setWidth(ToolsSize.getSize(128f));
        mPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        mPopup.setAnchorView(btnRight);// 设置锚点的view
        mPopup.setModal(true);// 遮盖的弹窗：在此模式可响应返回键
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 条目点击时间
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopup.dismiss();// 隐藏
                if (AppName.isWyc() || AppName.isWuJiuBa() || AppName.isMiaotong()) {// 保存图片
                    // Without permission, a request is started and this tap ends without saving.
                    if (!isGetPermission()) {
                        return;
                    }
                    // Draws the pager, so the saved bitmap is the current QR code page.
                    Bitmap bitmap = Bitmap.createBitmap(mPager.getWidth(), mPager.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    mPager.draw(canvas);
                    WannooShareHelper.saveBitmapBig(context, bitmap, true);
                } else {
                    // Positions map to the three menu entries: 0 shares the web link, 1 shares an
                    // image, and 2 saves an image; only the image actions need storage permission.
                    if (0 == position) {
                        WannooShareHelper.toShare(context, getShareExtra());
                    } else {
                        if (!isGetPermission()) {
                            // Remembered so that onRequestPermissionsResult can run the same image
                            // action once the user grants access.
                            mPopupClickPosition = position;
                        } else {
                            toShareImage(position);
                        }
                    }
                }
            }
        });
        btnRight.setImageResource(R.drawable.wannoo_ic_share_black);// 图片
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.show();// 显示
            }
        });
        // Visible from the start, before any data; setData and the page listener adjust it later.
        btnRight.setVisibility(View.VISIBLE);
    }

    private void initViewpager() {
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Reading the size live lets notifyDataSetChanged in setData pick up the rebuilt
                // list.
                return mListFragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }
        };

        mPager = (ViewPager) findViewById(R.id.wannoo_mine_generalize_qrcode_pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPagePosition = position;
                // Hides the share button on pages whose item carries no share data.
                btnRight.setVisibility(info == null || info.get(mPagePosition).getShare() == null ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 空实现
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 空实现
            }
        });
        mPager.setAdapter(mAdapter);
    }

    private WannooShareExtra getShareExtra() {
        // Returns null before data arrives and when the current page has no share.
        if(info == null) {
            return null;
        }

        // Relies on info and the pager holding the same number of items in the same order, as
        // setData builds them.
        InfoMineGeneralizeListShare share = info.get(mPagePosition).getShare();
        if (share == null) {
            return null;
        }
        InfoShareMinApp minapp = share.getMinapp();

        WannooShareExtra extra = new WannooShareExtra();
        extra.setShareUrl(share.getUrl());// 分享跳转地址
        extra.setShareTitle(share.getTitle());// 分享标题
        extra.setShareDesc(share.getDesc());// 分享详情
        extra.setShareThumbImage(share.getLogo());// 分享图标(显示的图标）
        // Mini-program details are attached only when the server sends them; otherwise a plain web
        // link is shared.
        if (minapp != null) {
            extra.setShareMini(true);
            extra.setMinapp(minapp);
        }

        return extra;
    }

    private void toShareImage(final int position) {
        if (1 == position) {
            // Position 1 snapshots the pager to a file, compresses it, and shares the resulting
            // image path.
            String path = WannooShareHelper.saveShareView(context, mPager);
            new CompressImageUtil(context, null).compress(path, new CompressImageUtil.CompressListener() {
                // 压缩完成结果回调
                @Override
                public void onCompressSuccess(String imgPath) {
                    toShare(imgPath);
                }

                // 压缩失败结果回调
                @Override
                public void onCompressFailed(String imgPath, String msg) {
                    // A failed compression still shares the path handed back, so the user's share
                    // action is not lost.
                    toShare(imgPath);
                }

                private void toShare(String path) {
                    WannooShareExtra extra = new WannooShareExtra();
                    extra.setShareImage(true);// 启用直接分享图片模式
                    extra.setShareImagePath(path);// 图片地址
                    WannooShareHelper.toShare(context, extra);
                }
            });
        } else {
            // Any other position, which in the full menu is 2, saves the pager view as an image.
            WannooShareHelper.saveView(context, mPager, WannooShareMode.DEF);
        }
    }

    private int mPopupClickPosition;// 点击的位置

    // 获取保存图片的权限
    private boolean isGetPermission() {
        // Below API 23 the permission is granted at install time, so the check simply passes.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {// 没有权限
                ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");
                // Request code 123 must match the check in onRequestPermissionsResult for the
                // pending action to resume.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (123 == requestCode) {
            // An empty result array, which occurs when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许
                toShareImage(mPopupClickPosition);
            } else {// 拒绝
                ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用使用设置的存储空间，无法正常保存分享图片。\n是否跳转应用权限设置界面？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's system settings so the user can grant storage access
                        // manually.
                        ToolsPermissionManagement.toSetting(context);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful login returns here, the list is fetched again and setData replaces
        // the pages.
        if (WannooLoginHelper.isLoginSuccess(requestCode, resultCode)) {
            initData();
        }
    }
}
