/*
 * Shows a product share card (banner images, title, prices and a QR code of the share link) and
 * sends that share to WeChat, QQ or Alipay through their SDKs, or copies the link. onCreate reads
 * the share extra, registers a result broadcast receiver and builds the screen. In DEF mode the
 * user picks a target from a horizontal list; in any other mode the target named in the extra is
 * shared at once behind a loading view. Outcomes reported by the QQ listener, the broadcast or the
 * local checks all go through showResult, which shows a toast and decides whether to finish.
 * Saving the card as an image needs the storage permission, and a granted request resumes the save
 * in onRequestPermissionsResult.
 */
package com.velnemex.share;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velnemex.adapter.AdapterShare;
import com.velnemex.base.BaseActivity;
import com.velnemex.base.BaseApplication;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.app.AppName;
import com.velnemex.base.info.InfoShare;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.tools.zxing.ToolsQrcode;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.base.user.share.WeChatUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

/**
 * Share screen driven by one share extra. The screen closes itself once the user comes back from
 * an external app, unless an image share is in progress.
 */
public class ShareActivity extends BaseActivity
{
    /**
     * Share payload read from the "wannooData" intent extra in onCreate. Nearly every method reads
     * it, so a missing extra makes initView throw, and onCreate then catches that and finishes.
     */
    private ShareExtra shareExtra;
    /**
     * App ids loaded from string resources. An empty id hides that target's menu entries and makes
     * its share method fail with a toast.
     */
    private String appIdAlipay;
    private String appIdQQ;
    private String appIdWechat;

    /**
     * Set by onPause outside "pic" mode; the next onResume then finishes the screen, so returning
     * from the share app closes it.
     */
    private boolean isClosed;
    /**
     * Becomes "pic" only when the image entry of the JFmall menu is tapped. From then on, pausing
     * no longer closes the screen and a granted permission goes on to share the saved image.
     */
    private String mShareType;

    @Override
    protected void onResume()
    {
        super.onResume();
        // In "pic" mode the screen must survive the round trip to the share flow, so the close
        // check is skipped.
        if(!TextUtils.equals("pic", mShareType))
        {
            if(isClosed)
            {
                finish();
            }
        }
        // Paired with the ToolsUmeng.onPause call in onPause.
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Mirrors onResume: only non-image flows mark the screen for closing when it loses the
        // foreground.
        if(!TextUtils.equals("pic", mShareType))
        {
            isClosed = true;
        }
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        if (Build.VERSION.SDK_INT > 9)
        {
            // Allows any disk or network access on the main thread. The share paths do such work
            // directly, for example decoding the saved image file in shareWechat.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        try
        {
            // App ids must be loaded before initView, because initData and the share methods test
            // them for emptiness.
            initAppId();
            shareExtra = getIntent().getParcelableExtra("wannooData");
            L.e("ShareActivity" + shareExtra);
            // The receiver is registered before any share starts, so a result broadcast cannot
            // arrive before there is a listener.
            registerBroadcast();
            initView();
        }
        catch (Exception e)
        {
            Log.e("分享", "页面有问题", e);
            ToolsToast.showToast("抱歉！这个功能出了点问题,用不了。");
            finish();
        }
    }

    private void initAppId()
    {
        appIdAlipay = getString(R.string.wannoo_share_alipay);
        appIdQQ = getString(R.string.wannoo_share_qq);
        appIdWechat = getString(R.string.wannoo_scheme_wepay);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // unregisterBroadcast catches the exception thrown when registration failed earlier and
        // the receiver was never registered.
        unregisterBroadcast();
    }



    /**
     * 初始化数据
     */
    private void initData(AdapterShare adapter)
    {
        // The menu order fixes the positions that the click listener in initView relies on.
        ArrayList<InfoShare> list = new ArrayList<>();
        list.clear();

        // JFmall gets only two WeChat-mode entries. Position 1 ("分享图片") is told apart by position
        // in the click listener, not by its mode.
        if(AppName.isJFmall())
        {
            if(!TextUtils.isEmpty(appIdWechat))
            {
                list.add(new InfoShare(R.drawable.share_wx,     "微信好友",   WannooShareMode.WECHAT));
                list.add(new InfoShare(R.drawable.share_picture,"分享图片",   WannooShareMode.WECHAT));
            }
        }
        else
        {
            // Each target adds its pair only when its app id is set. For example, with only the QQ
            // id set and a link share, the list is QQ, QQ空间 and 复制链接: three entries.
            if (!TextUtils.isEmpty(appIdWechat))
            {
                list.add(new InfoShare(R.drawable.wannoo_ic_share_wechat,
                        "微信", WannooShareMode.WECHAT));
                list.add(new InfoShare(R.drawable.wannoo_ic_share_wechat_moments,
                        "朋友圈", WannooShareMode.WECHAT_MOMENTS));
            }

            if (!TextUtils.isEmpty(appIdAlipay))
            {
                list.add(new InfoShare(R.drawable.wannoo_ic_share_alipay,
                        "支付宝", WannooShareMode.ALIPAY));
                list.add(new InfoShare(R.drawable.wannoo_ic_share_alipay_timeline,
                        "生活圈", WannooShareMode.ALIPAY_TIMELINE));
            }

            if (!TextUtils.isEmpty(appIdQQ))
            {
                list.add(new InfoShare(R.drawable.wannoo_ic_share_qq,
                        "腾讯QQ", WannooShareMode.QQ));
                list.add(new InfoShare(R.drawable.wannoo_ic_share_qq_qzone,
                        "QQ空间", WannooShareMode.QQ_QZONE));
            }

            // Copying a link makes no sense for an image share, so that entry is left out.
            if(!shareExtra.isShareImage())
            {
                list.add(new InfoShare(R.drawable.wannoo_ic_share_url, "复制链接", WannooShareMode.URL));
            }
        }

        adapter.setData(list);//把处理好的数据传给adapter
    }

    private void initView()
    {
        TextView titleText = (TextView) findViewById(R.id.wannoo_title_text);
        // The title-bar button saves the whole goods_share card as an image file. Without the
        // permission it returns, and the save resumes in onRequestPermissionsResult after a grant.
        titleText.setText("创建分享");

        View layout = findViewById(R.id.wannoo_share_layout);
        View layout_loading = findViewById(R.id.wannoo_share_layout_loading);

        //保存分享图片
        setTitleRight("保存图片", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!isGetPermission())
                {
                    return;
                }

                View goods_share_view = findViewById(R.id.goods_share);
                WannooShareHelper.saveView(context, goods_share_view, WannooShareMode.DEF);
            }
        });

        //补全信息
        initShareExtraText();

        initBanner();

        // DEF means the user chooses the target. Any other mode is a direct share that starts
        // immediately.
        if(WannooShareMode.DEF == shareExtra.getShareMode())
        {
            // For these apps the menu layout is hidden while the card and its save button stay
            // usable.
            if (AppName.isWyc() || AppName.isMiaotong() || AppName.isWuJiuBa())
            {
                layout.setVisibility(View.GONE);
            }
            else
            {
                layout.setVisibility(View.VISIBLE);
            }

            //分享列表
            RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.wannoo_share_recycler);
            // One span with horizontal orientation lays the entries out in a single row that
            // scrolls sideways.
            GridLayoutManager manager = new GridLayoutManager(context, 1);
            manager.setOrientation(GridLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(manager);

            final AdapterShare adapter = new AdapterShare(new OnItemListener<InfoShare>()
            {
                @Override
                public void click(View view, int position, InfoShare bean)
                {
                    if (AppName.isJFmall())
                    {
                        // Position 1 in the JFmall list is the picture entry. It saves the card,
                        // then hands a new image-only extra holding the saved file's path to
                        // WannooShareHelper.toShare.
                        if(position == 1)
                        {
                            // Set before the permission check so that, after a grant,
                            // onRequestPermissionsResult knows to continue with the share and not
                            // just save the card.
                            mShareType = "pic";
                            if(!isGetPermission())
                            {
                                return;
                            }
                            View goods_share_view = findViewById(R.id.goods_share);
                            // The local shareExtra here is the path String returned by saveView.
                            // It shadows the field.
                            String shareExtra = WannooShareHelper.saveView(context, goods_share_view, WannooShareMode.OTHER);
                            L.e("shareExtra" + shareExtra);
                            WannooShareExtra shareExtra2 = new WannooShareExtra();
                            shareExtra2.setShareImage(true);
                            shareExtra2.setShareImagePath(shareExtra);
                            WannooShareHelper.toShare(context, shareExtra2);
                        }
                        else
                        {
                            share(bean.getShareMode());
                        }
                    }
                    else
                    {
                        share(bean.getShareMode());
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
            initData(adapter);
        }
        else
        {
            layout.setVisibility(View.GONE);
            // The loading view covers the screen while the external share app opens.
            // noMenuResultClosed then closes the screen on any failure, since there is no menu to
            // fall back to.
            layout_loading.setVisibility(View.VISIBLE);
            share(shareExtra.getShareMode());
        }
    }


    private void initShareExtraText()
    {
        TextView goods_unit = (TextView) findViewById(R.id.goods_unit);
        TextView goods_name = (TextView) findViewById(R.id.goods_name);
        TextView goods_price = (TextView) findViewById(R.id.goods_price);
        TextView goods_old_price = (TextView) findViewById(R.id.goods_old_price);
        ImageView goods_qr_code = (ImageView) findViewById(R.id.goods_qr_code);

        //显示二维码
        ToolsQrcode.imageViewSetQRCodeNoPading(goods_qr_code, shareExtra.getShareUrl());

        String oldPrice = shareExtra.getOldPrice();
        if(!TextUtils.isEmpty(oldPrice))
        {
            // Outside JFmall the old price is drawn struck through. JFmall shows it as plain text.
            if (!AppName.isJFmall())
            {
                goods_old_price.getPaint().setAntiAlias(true);//抗锯齿
                goods_old_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            goods_old_price.setText("零售价:" + oldPrice);
        }
        goods_name.setText(shareExtra.getShareTitle());
        goods_unit.setText(BaseApplication.CURRENCY);

        //JFmall 的价格显示方式不同
        if(AppName.isJFmall())
        {
            goods_unit.setVisibility(View.GONE);
            //拼接积分
            goods_price.setText("¥" + shareExtra.getPrice() + "+" + shareExtra.getDbgd_credit() + "积分");
        }
        else
        {
            goods_unit.setVisibility(View.VISIBLE);
            goods_price.setText(shareExtra.getPrice());
        }
    }

    private void initBanner()
    {
        Banner mBanner = (Banner) findViewById(R.id.goods_banner);
        mBanner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        mBanner.setIndicatorGravity(BannerConfig.RIGHT);
        mBanner.setImageLoader(new GlideImageLoader());
        // Each entry of getBannerArray must be a String, because GlideImageLoader casts it before
        // loading.
        mBanner.setImages(shareExtra.getBannerArray());
        // Auto-play is turned off so the card keeps showing the image the user picked when it is
        // saved as a picture.
        mBanner.isAutoPlay(false);
        mBanner.start();
    }

    // 轮播图的图片加载
    class GlideImageLoader extends ImageLoader
    {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView)
        {
            // Casts path to String, so a non-String banner entry throws ClassCastException here.
            ToolsImage.loader((String) path, imageView);
        }
    }

    private void share(WannooShareMode shareMode)
    {
        // Each target pair shares one method that tells the two apart by mode. DEF and any other
        // mode fall to default and do nothing.
        switch (shareMode)
        {
            case WECHAT:
            case WECHAT_MOMENTS:
                shareWechat(shareMode);
                break;
            case QQ:
            case QQ_QZONE:
                shareQQ(shareMode);
                break;
            case ALIPAY:
            case ALIPAY_TIMELINE:
                shareAlipay(shareMode);
                break;
            case URL:
                ShareHelper.copyText(context, shareExtra.getShareUrl());
                break;
            default:
                break;
        }
    }

    /**
     * QQ reports results here, through Tencent.onActivityResultData in onActivityResult. OK
     * finishes the screen; the other results go through noMenuResultClosed.
     */
    private IUiListener qqShareListener = new IUiListener()
    {
        @Override
        public void onCancel()
        {
            showResult(ShareResult.CANCEL, "您取消了QQ分享");
        }

        @Override
        public void onComplete(Object response)
        {
            showResult(ShareResult.OK, "QQ分享成功");
        }

        @Override
        public void onError(UiError e)
        {
            showResult(ShareResult.ERROR, "QQ分享异常\n" + e.errorMessage);
        }
    };

    private void shareWechat(final WannooShareMode shareMode)
    {
        // Fails early when no WeChat app id is configured, before any thumbnail is loaded.
        if (TextUtils.isEmpty(appIdWechat))
        {
            showResult(ShareResult.FAILED, "当前应用不支持微信分享");
            return;
        }

        // Image shares build their own thumbnail from the file, so the remote thumbnail load is
        // skipped.
        if(shareExtra.isShareImage())
        {
            shareWechat(shareMode, null);
        }
        else
        {
            //分享缩略图尺寸为150*150
            String imageUrl = shareExtra.getShareThumbImage();
            if(!TextUtils.isEmpty(imageUrl))
            {
                // Loads the thumbnail asynchronously at 150×150, so the actual send happens later
                // in this callback. A failed load still sends, and the launcher icon stands in for
                // the thumbnail.
                Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>(150, 150)
                {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                    {
                        shareWechat(shareMode, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable)
                    {
                        super.onLoadFailed(errorDrawable);
                        shareWechat(shareMode, null);
                    }
                });
            }
            else
            {
                shareWechat(shareMode, null);
            }
        }
    }

    private void shareWechat(WannooShareMode shareMode, Bitmap thumbBitmap)
    {
        String path = null;
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), appIdWechat);
        WXMediaMessage msg = new WXMediaMessage();

        // Only WECHAT_MOMENTS goes to the timeline; every other mode, WECHAT included, is sent to
        // a chat session.
        int mTargetScene = (shareMode == WannooShareMode.WECHAT_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);

        //消息类型——图片
        if(shareExtra.isShareImage())
        {
            path = shareExtra.getShareImagePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of the default 4, which halves the memory of
            // the full-size decode.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            WXImageObject imageObject = new WXImageObject(bitmap);
            msg.mediaObject = imageObject;
            // The 150×150 scaled copy becomes the thumbnail bytes. The source is recycled only
            // when scaling returned a separate bitmap, because createScaledBitmap can return the
            // same instance and recycling it would destroy the thumbnail too.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            if (thumb != bitmap) bitmap.recycle();
            msg.thumbData = WeChatUtil.bmpToByteArray(thumb, true);
        }
        else if(shareExtra.isShareMini())
        {
            //小程序信息配置
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.qq.com";
            miniProgramObj.miniprogramType = 0;
            // The mini-program target comes entirely from getMinapp(): account id, page path and
            // title, plus HD image data decoded by Tools.getImage and scaled to 200×200 for the
            // thumbnail.
            miniProgramObj.userName = shareExtra.getMinapp().getOriginalId();
            miniProgramObj.path = shareExtra.getMinapp().getPath();
            msg.mediaObject = miniProgramObj;

            //小程序信息绑定
            msg.title = shareExtra.getMinapp().getTitle();
            msg.description = shareExtra.getShareDesc();
            Bitmap bmp = Tools.getImage(shareExtra.getMinapp().getHdImageData());
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
            if (thumbBmp != bmp) bmp.recycle();
            msg.thumbData = WeChatUtil.bmpToByteArray(thumbBmp, true);
        }
        //消息类型——网页
        else
        {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareExtra.getShareUrl();
            msg.mediaObject = webpage;
            String title = shareExtra.getShareTitle();
            String desc = shareExtra.getShareDesc();
            if (mTargetScene == SendMessageToWX.Req.WXSceneTimeline)
            {
                //朋友圈：描述不含链接时用描述作标题
                msg.title = desc.contains("http") ? title : desc;
            }
            else
            {
                msg.title = title;
            }
            msg.description = desc;

            L.e("图片是否为空__" + (thumbBitmap == null));

            if (thumbBitmap != null)
            {
                msg.setThumbImage(thumbBitmap);
            }
            else
            {
                // Without a loaded thumbnail, the launcher icon is used so the web card always has
                // an image.
                msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.wannoo_ic_launcher));
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = mTargetScene;

        //调用api接口，发送数据到微信
        if (!api.sendReq(req))
        {
            showResult(ShareResult.ERROR, "微信分享调用失败");
        }
    }

    private void shareQQ(WannooShareMode shareMode)
    {
        if (TextUtils.isEmpty(appIdQQ))
        {
            showResult(ShareResult.FAILED, "当前应用不支持QQ分享");
            return;
        }

        // The Tencent instance is built per share from the configured QQ app id.
        Tencent mTencent = Tencent.createInstance(appIdQQ, getApplicationContext());
        Bundle params = new Bundle();

        // Image shares send only the local file path. Link shares send title, summary and target
        // URL.
        if(shareExtra.isShareImage())
        {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareExtra.getShareImagePath());
        }
        else
        {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareExtra.getShareTitle());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareExtra.getShareDesc());// 标题的补充说明
            //这条分享消息被好友点击后的跳转URL
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareExtra.getShareUrl());
            String imageUrl = shareExtra.getShareThumbImage();
            // With no remote thumbnail, the local icon path from ShareHelper is used when one
            // exists; otherwise no image key is set.
            if(TextUtils.isEmpty(imageUrl))
            {
                String imageLocalUrl = ShareHelper.getIconSavePath(context);
                if(!TextUtils.isEmpty(imageLocalUrl))
                {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageLocalUrl);
                }
            }
            else
            {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);//分享图片的URL
            }
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.wannoo_app_name));


        // For QZone, the QQ share opens with the flag that brings up the QZone share dialog
        // automatically.
        if (shareMode == WannooShareMode.QQ_QZONE)
        {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        // The result comes back through onActivityResult, which forwards it to qqShareListener.
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    private void shareAlipay(WannooShareMode shareMode)
    {
        // Checks run in this order and stop at the first failure: app id, app installed, API
        // supported, then the timeline version check. Each failure shows its own toast.
        if (TextUtils.isEmpty(appIdAlipay))
        {
            showResult(ShareResult.FAILED, "当前应用不支持支付宝分享");
            return;
        }

        //通过APAPIFactory工厂，获取IAPApi的实例
        IAPApi api = APAPIFactory.createZFBApi(getApplicationContext(), appIdAlipay, false);

        //判断支持支付宝
        if (!api.isZFBAppInstalled())
        {
            showResult(ShareResult.FAILED, "您的设备上未找到支付宝");
            return;
        }

        if (!api.isZFBSupportAPI())
        {
            showResult(ShareResult.FAILED, "当前支付宝版本不支持分享");
            return;
        }

        // The version threshold applies only to timeline shares; ALIPAY skips it.
        if (shareMode == WannooShareMode.ALIPAY_TIMELINE && api.getZFBVersionCode() < 84)
        {
            showResult(ShareResult.FAILED, "当前支付宝版本不支持分享到生活圈");
            return;
        }

        APMediaMessage mediaMessage = new APMediaMessage();
        if(shareExtra.isShareImage())
        {
            APImageObject imageObject = new APImageObject();
            imageObject.setImagePath(shareExtra.getShareImagePath());
            mediaMessage.mediaObject = imageObject;
        }
        else
        {
            APWebPageObject webPageObject = new APWebPageObject();
            webPageObject.webpageUrl = shareExtra.getShareUrl();
            mediaMessage.mediaObject = webPageObject;

            mediaMessage.title = shareExtra.getShareTitle();
            mediaMessage.description = shareExtra.getShareDesc();

            String thumbUrl = shareExtra.getShareThumbImage();
            if (TextUtils.isEmpty(thumbUrl))
            {
                // With no thumbnail URL, the launcher icon is set as the thumbnail and its bitmap
                // is recycled right after setThumbImage.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wannoo_ic_launcher);
                mediaMessage.setThumbImage(bitmap);
                bitmap.recycle();
            }
            else
            {
                mediaMessage.thumbUrl = thumbUrl;
            }
        }

        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = mediaMessage;

        // Only timeline shares set scene; ALIPAY leaves the request's default scene.
        if (shareMode == WannooShareMode.ALIPAY_TIMELINE)
        {
            //分享到生活圈
            req.scene = 1;
        }

        // As with WeChat, a true return only means the request was dispatched. There is no local
        // success toast.
        if (!api.sendReq(req))
        {
            showResult(ShareResult.ERROR, "支付宝分享调用失败");
        }
    }

    /**
     * In direct-share mode there is no menu to go back to, so any non-OK result closes the screen.
     * In DEF mode the user stays to pick another target.
     */
    private void noMenuResultClosed()
    {
        if(WannooShareMode.DEF != shareExtra.getShareMode())
        {
            finish();
        }
    }

    /**
     * 提示分享结果，成功时关闭页面
     *
     * @param result  状态
     * @param message 描述
     */
    private void showResult(ShareResult result, String message)
    {
        // The message is shown for every result. OK always finishes; every other result finishes
        // only in direct-share mode.
        ToolsToast.showToast(message);
        if (result == ShareResult.OK)
        {
            finish();
        }
        else
        {
            noMenuResultClosed();
        }
    }

    /**
     * QQ分享结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code other than QQ's only closes the screen, and only in direct-share mode.
        if (requestCode == Constants.REQUEST_QQ_SHARE)
        {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
        else
        {
            noMenuResultClosed();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Maps the broadcast's "resultCode" extra to ShareResult by ordinal, with 3 used when
            // the extra is absent. An index outside the enum, such as -1, is dropped without any
            // toast or close.
            int resultCode = intent.getIntExtra("resultCode", 3);
            ShareResult[] results = ShareResult.values();
            if (resultCode < 0 || resultCode >= results.length)
            {
                return;
            }
            ShareResult result = results[resultCode];
            String message = intent.getStringExtra("resultMessage");
            showResult(result, message);
        }
    };

    /**
     * Listens for "shareAction" broadcasts for as long as the activity lives. A registration
     * failure is only logged, so the screen still works without broadcast results.
     */
    private void registerBroadcast()
    {
        try
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("shareAction");
            registerReceiver(receiver, filter);
        }
        catch (Exception e)
        {
            Log.e("分享", "广播注册失败", e);
        }
    }

    private void unregisterBroadcast()
    {
        try
        {
            unregisterReceiver(receiver);
        }
        catch (Exception e)
        {
            Log.e("分享", "广播注销失败", e);
        }
    }

    /**
     * 检测权限是否授予_写入内存卡
     */
    private boolean isGetPermission()
    {
        // Before Android M, storage permission is granted at install time, so this returns true
        // without asking.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            // Check the SDK version and whether the permission is already granted or not.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                //弹出Toast提示用户
                ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");

                // Returns false so the caller aborts. Request code 123 is what
                // onRequestPermissionsResult matches to resume the save.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (123 == requestCode)
        {
            // The permission dialog paused this screen; that pause must not close it on resume.
            isClosed = false;
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                //有写的权限
                View goods_share_view = findViewById(R.id.goods_share);
                // A grant always saves the card in DEF mode, which is all the title-bar button
                // needs. In "pic" mode the saved path is then shared as an image, as in the menu
                // click path.
                String shareExtra = WannooShareHelper.saveView(context, goods_share_view, WannooShareMode.DEF);

                //弹窗
                if (TextUtils.equals("pic", mShareType))
                {
                    WannooShareExtra shareExtra2 = new WannooShareExtra();
                    shareExtra2.setShareImage(true);
                    shareExtra2.setShareImagePath(shareExtra);
                    WannooShareHelper.toShare(context, shareExtra2);
                }
            }
            else
            {
                //没有写的权限
                ToolsDialog.showSureDialogCancelableTrue(
                        context, "您未授权应用使用设置的存储空间，无法正常保存分享图片。\n是否跳转应用权限设置界面？", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                ToolsPermissionManagement.toSetting(context);
                            }
                        });
            }
        }
    }



}
