/*
 * Shows a collection QR code built from the parcelable extra "wannooData", with its amount, and a
 * scan hint and background chosen by pay type. The pay type is shifted to a zero-based index (0
 * union pay, 1 Alipay, 2 WeChat, 3 QQ), which drives the hint, the share labels and the share
 * mode. The save button, the two share buttons and a long-press menu on the code all go through
 * WannooShareHelper, either sharing the URL or capturing saveLayout as an image. Capturing needs
 * storage permission on API 23 and up. A grant under request code 123 replays the save button
 * through the btnShare0 field.
 */
package com.velnemex.earnings.activity.gathering;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.tools.zxing.ToolsQrcode;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.earnings.R;
import com.velnemex.earnings.extra.ExtraGatheringQrcode;

/**
 * 功能描述: 主页 - 宝收款  -  二维码页面
 */
public class EarningsGatheringQrcodeActivity extends BaseActivity {

    // 默认扫码提示 [ 银联、支付宝、微信、QQ ]
    private final String[] strScanHint = {"使用 银联 ", "使用 支付宝 ", "使用 微信 ", "使用 手机QQ "};
    // 默认扫码提示背景
    private final int[] qrcodeBgResource = {
            R.drawable.wannoo_rectangle_theme,
            R.drawable.wannoo_rectangle_gathering_alipay,
            R.drawable.wannoo_rectangle_gathering_wechat,
            R.drawable.wannoo_rectangle_gathering_qq};

    //@formatter:off
    private final String[][] shareNames = {
            {"分享给支付宝好友", "分享到生活圈"},
            {"分享给微信好友", "分享到朋友圈"},
            {"分享给QQ好友", "分享到QQ空间"}
    };

    //@formatter:on

    //@formatter:off
    private View btnShare0;
    //@formatter:on

    // 保存二维码所需
    private View saveLayout;
    /**
     * Made visible only for the duration of each saveView call, so the app-name line appears in
     * the captured image and stays hidden on screen afterwards.
     */
    private TextView saveFrom;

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

        setContentView(R.layout.wannoo_activity_earnings_gathering_qrcode);

        // initView uses findViewById throughout, so it must run after setContentView.
        initView();
    }

    private void initView() {
        // Every value on this page comes from this parcelable, so callers must put an
        // ExtraGatheringQrcode under the key "wannooData".
        final ExtraGatheringQrcode info = getIntent().getParcelableExtra("wannooData");
        setTitleText(info.getPayTypeName());

        TextView view = findViewById(R.id.wannoo_earnings_gathering_qrcode_code_money);
        view.setText(info.getPrice());

        final ImageView qrcode = findViewById(R.id.wannoo_earnings_gathering_qrcode_code);
        // The QR encodes info.getUrl(), the same URL used by the preview item and by the URL
        // shares.
        ToolsQrcode.imageViewSetQRCodeNoPading(qrcode, info.getUrl());

        saveLayout = findViewById(R.id.wannoo_earnings_gathering_qrcode_code_layout);
        saveFrom = findViewById(R.id.wannoo_earnings_gathering_qrcode_code_from);
        saveFrom.setText("From " + getString(R.string.wannoo_app_name));

        // Converts to a zero-based index for strScanHint and qrcodeBgResource; for example
        // getPayType() 2 gives 1, so the hint reads "请使用 支付宝 扫一扫付款", the Alipay background is used
        // and isAlipay is true.
        final int payType = info.getPayType() - 1;

        // 分享菜单相关
        final boolean isAlipay = 1 == payType;
        final boolean isQQpay = 3 == payType;

        // 显示扫码提示
        try {
            ((TextView) findViewById(R.id.wannoo_earnings_gathering_qrcode_code_hint)).setText("请" + strScanHint[payType] + "扫一扫付款");
            (findViewById(R.id.wannoo_earnings_gathering_qrcode_code_bg)).setBackgroundResource(qrcodeBgResource[payType]);
        } catch (IndexOutOfBoundsException ignored) {
        }

        // 设置分享区域显示
        if (isAlipay || isQQpay) {
            ImageView share1Image = findViewById(R.id.wannoo_earnings_gathering_qrcode_share1_image);
            TextView share1Text = findViewById(R.id.wannoo_earnings_gathering_qrcode_share1_text);
            ImageView share2Image = findViewById(R.id.wannoo_earnings_gathering_qrcode_share2_image);
            TextView share2Text = findViewById(R.id.wannoo_earnings_gathering_qrcode_share2_text);
            if (isAlipay) {
                share1Image.setImageResource(R.drawable.wannoo_ic_share_alipay);
                share1Text.setText(shareNames[0][0]);
                share2Image.setImageResource(R.drawable.wannoo_ic_share_alipay_timeline);
                share2Text.setText(shareNames[0][1]);
            } else {
                share1Image.setImageResource(R.drawable.wannoo_ic_share_qq);
                share1Text.setText(shareNames[2][0]);
                share2Image.setImageResource(R.drawable.wannoo_ic_share_qq_qzone);
                share2Text.setText(shareNames[2][1]);
            }
        }

        // Kept as a field so onRequestPermissionsResult can replay this click once storage
        // permission is granted.
        btnShare0 = findViewById(R.id.wannoo_earnings_gathering_qrcode_share0);
        btnShare0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission the request has already been started; this click is dropped
                // and resumed later by performClick.
                if (!isGetPermission()) {
                    return;
                }

                WannooShareMode shareMode;
                if (isAlipay) {
                    shareMode = WannooShareMode.ALIPAY;
                } else if (isQQpay) {
                    shareMode = WannooShareMode.QQ;
                } else {
                    shareMode = WannooShareMode.WECHAT;
                }
                // Saves the captured layout, tagged with the friend-share mode that matches the
                // pay type.
                toSaveImage(shareMode);
            }
        });
        findViewById(R.id.wannoo_earnings_gathering_qrcode_share1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WannooShareMode shareMode;
                if (isAlipay) {
                    shareMode = WannooShareMode.ALIPAY;
                } else if (isQQpay) {
                    shareMode = WannooShareMode.QQ;
                } else {
                    shareMode = WannooShareMode.WECHAT;
                }
                // Shares the payment URL with the title and description from the extra, not the
                // image.
                toShareUrl(shareMode, info);
            }
        });
        findViewById(R.id.wannoo_earnings_gathering_qrcode_share2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WannooShareMode shareMode;
                if (isAlipay) {
                    shareMode = WannooShareMode.ALIPAY_TIMELINE;
                } else if (isQQpay) {
                    shareMode = WannooShareMode.QQ_QZONE;
                } else {
                    shareMode = WannooShareMode.WECHAT_MOMENTS;
                }
                // The second button uses the timeline, QZone or Moments variant of the same
                // pay-type mapping.
                toShareUrl(shareMode, info);
            }
        });

        // 二维码长按
        qrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // shareNames has no union-pay row, so any payType other than Alipay or QQ uses the
                // WeChat row, matching the share modes picked below.
                final int shareRow = isAlipay ? 0 : (isQQpay ? 2 : 1);
                // Item positions are fixed: 0 previews the page, 1 shares to a friend, 2 shares to
                // the timeline or space, matching the branches on "which" below.
                builder.setItems(new String[]{"页面预览", shareNames[shareRow][0], shareNames[shareRow][1]}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Preview opens the same URL that the QR code encodes.
                            ToolsSkip.toActivityByUrl(context, info.getUrl());
                        } else {
                            WannooShareMode shareMode;
                            if (1 == which) {
                                if (isAlipay) {
                                    shareMode = WannooShareMode.ALIPAY;
                                } else if (isQQpay) {
                                    shareMode = WannooShareMode.QQ;
                                } else {
                                    shareMode = WannooShareMode.WECHAT;
                                }
                            } else {
                                if (isAlipay) {
                                    shareMode = WannooShareMode.ALIPAY_TIMELINE;
                                } else if (isQQpay) {
                                    shareMode = WannooShareMode.QQ_QZONE;
                                } else {
                                    shareMode = WannooShareMode.WECHAT_MOMENTS;
                                }
                            }
                            // Shares a captured image rather than the URL; toShareImage runs its
                            // own permission check first.
                            toShareImage(shareMode);
                        }
                    }
                });
                builder.show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

    }

    /**
     * 保存图片权限获取
     *
     * @return true 已经有权限了
     */
    private boolean isGetPermission() {
        // Runtime permission checks apply only from API 23; older versions grant storage access at
        // install time, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");
                // Request code 123 must match the check in onRequestPermissionsResult.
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
            // An empty grantResults array, as when the request is interrupted, is treated the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Whichever action triggered the request, a grant replays the save button, which
                // passes the permission check this time and saves the image.
                btnShare0.performClick();
            } else {
                ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用使用设置的存储空间，无法正常保存图片。\n是否跳转应用权限设置界面？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the user to this app's permission settings so storage access can
                        // be granted by hand.
                        ToolsPermissionManagement.toSetting(context);
                    }
                });
            }
        }
    }

    private void toSaveImage(WannooShareMode shareMode) {
        // The visibility toggle brackets the capture so the source line is part of the saved image
        // only.
        saveFrom.setVisibility(View.VISIBLE);
        WannooShareHelper.saveView(context, saveLayout, shareMode);
        saveFrom.setVisibility(View.INVISIBLE);
    }

    private void toShareUrl(WannooShareMode shareMode, ExtraGatheringQrcode info) {
        WannooShareExtra shareExtra = new WannooShareExtra();
        shareExtra.setShareUrl(info.getUrl());
        shareExtra.setShareTitle(info.getShareTitle());
        shareExtra.setShareDesc(info.getShareDesc());
        shareExtra.setShareMode(shareMode);
        WannooShareHelper.toShare(context, shareExtra);
    }

    private void toShareImage(WannooShareMode shareMode) {
        if (!isGetPermission()) {
            return;
        }
        saveFrom.setVisibility(View.VISIBLE);
        // Captured with mode OTHER. The returned file path is then shared under the requested
        // mode.
        String savePath = WannooShareHelper.saveView(context, saveLayout, WannooShareMode.OTHER);
        saveFrom.setVisibility(View.INVISIBLE);

        WannooShareExtra shareExtra = new WannooShareExtra();
        shareExtra.setShareImage(true);
        shareExtra.setShareImagePath(savePath);
        shareExtra.setShareMode(shareMode);
        WannooShareHelper.toShare(context, shareExtra);
    }

}
