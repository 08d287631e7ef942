/*
 * Shows a full-screen promotion poster: a background image loaded from the info's image URL, a QR
 * code for the info's URL placed in a percent-sized region, and the logged-in user's avatar. All
 * layout work waits for the background bitmap, whose aspect ratio is compared with the screen's to
 * size the save layout. The same width and height then size the avatar. A popup menu renders the
 * save layout into a bitmap to share or save it, or shares the web page. setInfo must be called
 * before init, or nothing is wired.
 */
package com.velnemex.mine.activity.generalize.qrcode;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentLayoutHelper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.app.AppName;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsSize;
import com.velnemex.base.tools.save.ToolsUser;
import com.velnemex.base.tools.zxing.ToolsQrcode;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.mine.R;
import com.velnemex.mine.info.InfoMineGeneralizeListShare;
import com.velnemex.mine.info.InfoMineGeneralizeQrcode;

import java.math.BigDecimal;

public class MineGeneralizeQrcodeFullFragment extends BaseFragment {

    // info
    public InfoMineGeneralizeQrcode info;

    // 侦听器
    private OnFragmentListener mListener;

    // 弹窗
    private ListPopupWindow mPopup;

    // 头像
    private ImageView imageUser;

    // 可保存视图
    private View saveLayout;

    // 设置侦听器
    public void setOnFragmentListener(OnFragmentListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wannoo_fragment_mine_generalize_qrcode_full;
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * Returns before any listener or image load is set up when info is missing, so the fragment
     * then stays blank and inert.
     */
    private void initView() {
        if (info == null) {
            return;
        }

        // Plain taps anywhere on the root view go to the host through the listener, which decides
        // what a tap means.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onFragmentClick(view);
                }
            }
        });

        inflate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.onFragmentLongClick(view);
                }
                // Returning false leaves the long press unconsumed after notifying the host.
                return false;
            }
        });

        saveLayout = inflate.findViewById(R.id.wannoo_mine_generalize_qrcode_full_layout);

        // Everything below depends on the decoded background, so the QR code, display region and
        // avatar appear only once Glide delivers the bitmap.
        Glide.with(this).asBitmap().load(info.getImg()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On a failed load the user can only confirm the hint, which closes the screen.
                ToolsDialog.showHintDialog(context
                        , "二维码加载失败，请返回重试！"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();

                int screenWidth = ToolsSize.getScreenWidth();
                int screenHeight = ToolsSize.getScreenHeight();

                // 图片宽高比值
                BigDecimal decimalP = new BigDecimal(width).divide(new BigDecimal(height), 4, BigDecimal.ROUND_HALF_UP);
                // 屏幕宽高比值
                BigDecimal decimalS = new BigDecimal(screenWidth).divide(new BigDecimal(screenHeight), 4, BigDecimal.ROUND_HALF_UP);

                // 计算保存视图的宽高
                if (decimalP.doubleValue() - decimalS.doubleValue() > 0.02) {
                    // 图片的宽高比，大于屏幕的宽高比
                    width = decimalP.multiply(new BigDecimal(screenHeight)).intValue();
                    // Example: a 1080x1920 image gives 0.5625 and a 1080x2340 screen gives 0.4615,
                    // a gap above 0.02, so the layout becomes 0.5625*2340 = 1316 wide by 2340
                    // high, filling the height while keeping the image's shape.
                    height = screenHeight;
                } else if (decimalS.doubleValue() - decimalP.doubleValue() > 0.02) {
                    // 屏幕的宽高比，大于图片的宽高比
                    width = screenWidth;
                    // Example: a 1000x2000 image (0.5) on a 1080x1920 screen (0.5625) gives width
                    // 1080 and height 1080/0.5 = 2160, filling the width instead.
                    height = new BigDecimal(screenWidth).divide(decimalP, 4, BigDecimal.ROUND_HALF_UP).intValue();
                } else {
                    // 相差不多，不调整保存布局
                    width = 0;
                    // Zero acts as a marker meaning the ratios differ by at most 0.02 and the
                    // layout keeps its own size.
                    height = 0;
                }

                if (width != 0 && height != 0) {
                    // 设置保存布局宽高
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) saveLayout.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    saveLayout.setLayoutParams(layoutParams);
                } else {
                    // 都用屏幕宽高
                    width = screenWidth;
                    // The screen size still stands in for the layout size so that setImageUser
                    // gets non-zero dimensions to scale the avatar from.
                    height = screenHeight;
                }

                // 设置背景
                ((ImageView) inflate.findViewById(R.id.wannoo_mine_generalize_qrcode_full_bg))
                        .setImageBitmap(resource);

                // 设置展示区域（占比）
                View view = inflate.findViewById(R.id.wannoo_mine_generalize_qrcode_full_show);
                // Starting from zero size, the percent info drives the real size;
                // PercentLayoutInfo takes fractions of the parent, so 0.5 means half.
                PercentFrameLayout.LayoutParams params = new PercentFrameLayout.LayoutParams(0, 0);
                PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = params.getPercentLayoutInfo();
                percentLayoutInfo.widthPercent = info.getWidth();
                percentLayoutInfo.heightPercent = info.getHeight();
                percentLayoutInfo.leftMarginPercent = info.getLeft_distance();
                percentLayoutInfo.topMarginPercent = info.getTop_distance();
                view.setLayoutParams(params);

                // 长按显示/隐藏照片
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 是否显示
                        final boolean isShow = imageUser.getVisibility() == View.VISIBLE;
                        // 按钮内容
                        String itemShow = isShow ? "隐藏照片" : "显示照片";

                        // 创建对话框
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setItems(new String[]{itemShow, "图文分享"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 1 is the share item and is passed to the host as a long
                                // click; index 0 toggles the avatar, using INVISIBLE so its space
                                // in the layout is kept.
                                if (1 == which) {
                                    // 图文分享
                                    if (mListener != null) {
                                        mListener.onFragmentLongClick(v);
                                    }
                                } else {
                                    imageUser.setVisibility(isShow ? ImageView.INVISIBLE : ImageView.VISIBLE);
                                }
                            }
                        });

                        builder.show();

                        return false;
                    }
                });

                // 设置二维码
                ToolsQrcode.viewSetQRCodeMoreCorrection((ImageView) inflate.findViewById(R.id.wannoo_mine_generalize_qrcode_full_code)
                        , info.getUrl());

                // 设置头像
                setImageUser(width, height);
            }
        });
    }

    /**
     * Sizes the avatar to a quarter of the display region on each axis. Example: width 1080 with a
     * region width fraction of 0.5 gives 1080*0.5*0.25 = 135 px. intValue truncates the fraction.
     */
    private void setImageUser(int width, int height) {
        // 设置头像
        imageUser = (ImageView) inflate.findViewById(R.id.wannoo_mine_generalize_qrcode_full_user);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageUser.getLayoutParams();

        layoutParams.width = new BigDecimal(width)
                .multiply(new BigDecimal(info.getWidth()))
                // 取展示区域的四分之一
                .multiply(new BigDecimal(0.25))
                .intValue();
        layoutParams.height = new BigDecimal(height)
                .multiply(new BigDecimal(info.getHeight()))
                // 取展示区域的四分之一
                .multiply(new BigDecimal(0.25))
                .intValue();

        imageUser.setLayoutParams(layoutParams);

        // 下载头像
        String url = ToolsUser.getLoginInfo().getPhone_headimgurl();
        if (!TextUtils.isEmpty(url)) {
            // The avatar is only loaded when the login info has a URL, drawn with corners rounded
            // by the d5 dimension.
            ToolsImage.loaderRadius(context, url, imageUser, (int) ToolsSize.getSize(context, R.dimen.d5));
        }
    }

    public void setInfo(InfoMineGeneralizeQrcode info) {
        this.info = info;
    }

    // 展示弹窗
    public void showPopup(Context context, final View view) {
        // Three apps get a save-only menu, so item positions mean different things per app and the
        // click handler repeats the same app check.
        String[] strings;
        if (AppName.isWyc() || AppName.isWuJiuBa() || AppName.isMiaotong()) {
            // 这些应用只能保存
            strings = new String[]{"保存图片"};
        } else {
            strings = new String[]{"分享网页", "分享图片", "保存图片"};
        }

        // The popup is built once, so the item list and anchor view from the first call stay in
        // use on later calls.
        if (mPopup == null) {
            mPopup = new ListPopupWindow(this.context);
            mPopup.setAdapter(new ArrayAdapter<>(
                    this.context
                    , android.R.layout.simple_list_item_1
                    , strings));
            mPopup.setWidth(ToolsSize.getSize(128f));
            mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopup.setAnchorView(view);
            mPopup.setModal(true);
            mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPopup.dismiss();
                    if (AppName.isWyc() || AppName.isWuJiuBa() || AppName.isMiaotong()) {
                        // Needs saveLayout to have been laid out, since Bitmap.createBitmap
                        // rejects a zero width or height; drawing the view captures the
                        // background, QR code and avatar exactly as shown.
                        Bitmap bitmap = Bitmap.createBitmap(
                                saveLayout.getWidth()
                                , saveLayout.getHeight()
                                , Bitmap.Config.ARGB_8888);
                        saveLayout.draw(new Canvas(bitmap));
                        WannooShareHelper.saveBitmapBig(MineGeneralizeQrcodeFullFragment.this.context, bitmap, true);
                    } else {
                        // Position 0 shares the web page, 1 shares the rendered image and 2 saves
                        // it.
                        toShareImage(position);
                    }
                }
            });
        }
        mPopup.show();
    }

    private void toShareImage(int position) {
        // The web share needs no rendering; it uses only the share data carried by info.
        if (0 == position) {
            // 网页分享
            WannooShareHelper.toShare(context, getShareExtra());
        } else {
            // 图片分享
            boolean share = 1 == position;

            // Sharing uses RGB_565, which drops alpha and halves memory, while saving keeps full
            // ARGB_8888 quality.
            Bitmap bitmap = Bitmap.createBitmap(saveLayout.getWidth()
                    , saveLayout.getHeight()
                    , share ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);

            saveLayout.draw(new Canvas(bitmap));

            if (share) {
                WannooShareExtra extra = new WannooShareExtra();
                // 图片分享
                extra.setShareImage(true);
                // The rendered bitmap is written out first so the share extra can point at its
                // file path.
                extra.setShareImagePath(WannooShareHelper.saveBitmap(context
                        , ""
                        , bitmap
                        , WannooShareMode.OTHER));
                WannooShareHelper.toShare(context, extra);
            } else {
                WannooShareHelper.saveBitmapBig(context, bitmap, true);
            }
        }
    }

    // 获取分享信息
    private WannooShareExtra getShareExtra() {
        // Returns null rather than an empty extra when info carries no share data.
        WannooShareExtra share = new WannooShareExtra();
        InfoMineGeneralizeListShare extra = info.getShare();
        if (extra == null) {
            return null;
        }
        share.setShareUrl(extra.getUrl());
        share.setShareTitle(extra.getTitle());
        share.setShareDesc(extra.getDesc());
        share.setShareThumbImage(extra.getLogo());
        return share;
    }
}
