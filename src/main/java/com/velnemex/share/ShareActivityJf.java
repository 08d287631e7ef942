/*
 * Shows a goods share card (banner images, name, prices and a QR code of the share link) and hands
 * the share data to the WeChat, QQ or Alipay SDKs, or copies the link. The ShareExtra from the
 * "wannooData" extra decides the flow: its DEF mode shows a channel menu, and any other mode
 * shares at once behind a loading view. Results come back through the QQ listener,
 * onActivityResult or a "shareAction" broadcast, and all of them end in showResult. showResult
 * finishes on success and otherwise closes the screen only in the direct, menu-less flow. The
 * isClosed and mShareType fields, set in the lifecycle callbacks and the menu click, decide
 * whether coming back to the screen closes it.
 */
package com.velnemex.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.velnemex.adapter.AdapterShareJf;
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
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

public class ShareActivityJf extends BaseActivity {

    /**
     * Parcelled share data read in onCreate; initView, the share methods and noMenuResultClosed
     * all read it, so a missing extra fails inside the onCreate try block and the screen closes.
     */
    private ShareExtra shareExtra;
    private String appIdAlipay;
    private String appIdQQ;
    private String appIdWechat;
    /**
     * Set in onPause and read in onResume, so that returning from another app after a non-picture
     * share closes this screen.
     */
    private boolean isClosed;
    /**
     * Holds "pic" once the picture item in the menu is clicked, and nothing resets it afterwards,
     * so from then on pausing never marks the screen as closed.
     */
    private String mShareType;//区分是否是分享图片。

    @Override
    protected void onResume() {
        super.onResume();
        // A pause that set isClosed, for example leaving for the WeChat or QQ app, makes the next
        // resume finish the screen; in picture mode the screen stays open.
        if (!TextUtils.equals("pic", mShareType) && isClosed) {
            finish();
        }
        ToolsUmeng.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Picture sharing goes through WannooShareHelper.toShare and the user may come back to
        // this card, so only other flows mark the screen as closed.
        if (!TextUtils.equals("pic", mShareType)) {
            isClosed = true;
        }
        ToolsUmeng.onPause(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // permitAll removes StrictMode's thread checks, so disk and network calls on the main
        // thread, such as decoding files and images in the share methods, are not flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Any exception during setup, including a null share extra read by initView, shows one
        // toast and finishes the screen.
        try {
            initAppId();
            shareExtra = (ShareExtra) getIntent().getParcelableExtra("wannooData");
            L.e("ShareActivity" + shareExtra);
            // The receiver is registered before initView because, in direct mode, initView starts
            // the share right away and a broadcast result may follow.
            registerBroadcast();
            initView();
        } catch (Exception e) {
            Log.e("分享", "页面有问题", e);
            ToolsToast.showToast("抱歉！这个功能出了点问题,用不了。");
            finish();
        }
    }

    /**
     * 初始化AppId
     */
    private void initAppId() {
        // An empty string here disables that channel: the share methods check for it, and initData
        // leaves out the WeChat items.
        appIdAlipay = getString(R.string.wannoo_share_alipay);
        appIdQQ = getString(R.string.wannoo_share_qq);
        appIdWechat = getString(R.string.wannoo_scheme_wepay);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
    }


    /**
     * 设置分享渠道数据
     *
     * @param adapter 分享渠道列表适配器
     */
    private void initData(AdapterShareJf adapter) {
        // The list has either two items or none; an empty WeChat app id gives an empty menu.
        ArrayList<InfoShare> infoShareArrayList = new ArrayList<>();
        infoShareArrayList.clear();
        if (!TextUtils.isEmpty(appIdWechat)) {
            // The click handler in initView tells these apart by position, not by mode: both carry
            // WECHAT, and position 1 is the picture share.
            infoShareArrayList.add(new InfoShare(R.drawable.share_wx, "微信好友", WannooShareMode.WECHAT));
            infoShareArrayList.add(new InfoShare(R.drawable.share_picture, "分享图片", WannooShareMode.WECHAT));
        }
        adapter.setData(infoShareArrayList);
    }

    private void initView() {
        // 标题
        TextView titleUp = (TextView) findViewById(R.id.wannoo_title_text);
        titleUp.setText("创建分享");
        //分享头部
        View mllShare = findViewById(R.id.wannoo_share_layout);
        //loading
        View shareLoading = findViewById(R.id.wannoo_share_layout_loading);
        // Saving needs storage permission; without it isGetPermission asks for it and returns
        // false, and onRequestPermissionsResult saves the card once permission is granted.
        setTitleRight("保存图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGetPermission()) {
                    return;
                }
                View view = findViewById(R.id.goods_share);
                // Renders the goods_share view, the card filled by initShareExtraText and
                // initBanner, into an image file.
                WannooShareHelper.saveView(context, view, WannooShareMode.DEF);
            }
        });
        //分享扩展
        initShareExtraText();
        //banner加载
        initBanner();

        // DEF is the menu mode: the user picks a channel from the list, and the screen stays open
        // after a failed or cancelled share.
        if (WannooShareMode.DEF == shareExtra.getShareMode()) {
            // 如果分享渠道模式
            if (AppName.isWyc() || AppName.isMiaotong()||AppName.isWuJiuBa()) {
                mllShare.setVisibility(View.GONE);
            } else {
                //头部渠道展现
                mllShare.setVisibility(View.VISIBLE);
            }
            RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_share_recycler);
            // A span count of 1 with horizontal orientation lays the channel icons out in one row
            // that scrolls sideways.
            GridLayoutManager gridManager = new GridLayoutManager(context, 1);
            gridManager.setOrientation(GridLayoutManager.HORIZONTAL);
            recycler.setLayoutManager(gridManager);
            AdapterShareJf adapter = new AdapterShareJf(new OnItemListener<InfoShare>() {
                @Override
                public void click(View view, int position, InfoShare item) {
                    // Position 1 is the "分享图片" item from initData. It sets mShareType before the
                    // permission check, so a later permission grant also shares the picture.
                    if (position == 1) {
                        //如果是分享图片。
                        mShareType = "pic";
                        if (!isGetPermission()) {
                            return;
                        }
                        View view1 = findViewById(R.id.goods_share);
                        // The returned value is used as the saved image's file path and is sent on
                        // as an image share through WannooShareHelper.toShare.
                        String shareExtra = WannooShareHelper.saveView(context, view1, WannooShareMode.OTHER);
                        L.e("shareExtra" + shareExtra);
                        WannooShareExtra imgWannooShare = new WannooShareExtra();
                        imgWannooShare.setShareImage(true);
                        imgWannooShare.setShareImagePath(shareExtra);
                        WannooShareHelper.toShare(context, imgWannooShare);
                    } else {
                        // Position 0 is WeChat friends, so share gets WECHAT and sends a session
                        // message.
                        share(item.getShareMode());
                    }
                }
            });
            recycler.setAdapter(adapter);
            initData(adapter);
        } else {
            //不是则直接调用 为无菜单模式
            mllShare.setVisibility(View.GONE);
            shareLoading.setVisibility(View.VISIBLE);
            // In direct mode only the loading view is shown, and the result path finishes the
            // screen through noMenuResultClosed or on success.
            share(shareExtra.getShareMode());
        }
    }

    private void initShareExtraText() {
        TextView goodsUnit = (TextView) findViewById(R.id.goods_unit);
        TextView goodName = (TextView) findViewById(R.id.goods_name);
        TextView goodsPrice = (TextView) findViewById(R.id.goods_price);
        TextView goodsOldPrice = (TextView) findViewById(R.id.goods_old_price);
        ImageView goodsQrcode = (ImageView) findViewById(R.id.goods_qr_code);
        //二维码加载
        ToolsQrcode.imageViewSetQRCodeNoPading(goodsQrcode, shareExtra.getShareUrl());
        //原价
        String oldPrice = shareExtra.getOldPrice();
        if (!TextUtils.isEmpty(oldPrice)) {
            // The old price line is set only when a value is present, so an empty old price leaves
            // the view's layout text as it is.
            goodsOldPrice.setText("零售价:" + oldPrice);
        }
        //商品名ttile
        goodName.setText(shareExtra.getShareTitle());
        //其余赋值
        goodsUnit.setText(BaseApplication.CURRENCY);
        // The currency text is set but the view is hidden at once, so the "¥" prefix below is the
        // only currency shown.
        goodsUnit.setVisibility(View.GONE);
        // For example a price of 9.9 and a credit of 100 show as "¥9.9+100积分".
        goodsPrice.setText("¥" + shareExtra.getPrice() + "+" + shareExtra.getDbgd_credit() + "积分");
    }

    private void initBanner() {
        // Style, indicator gravity, loader, images and autoplay are all set before start(), which
        // builds the pages from them.
        Banner banner = (Banner) findViewById(R.id.goods_banner);
        // 设置指示器样式
        banner.setBannerStyle(2);
        //指示器位置
        banner.setIndicatorGravity(7);
        // 设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        banner.setImages(shareExtra.getBannerArray());
        //不要自动播放
        banner.isAutoPlay(false);
        banner.start();
    }

    /**
     * 用于分享关联逻辑
     *
     * @param type 当前分享类型
     */
    private void share(WannooShareMode type) {
        // DEF and any mode not listed do nothing here; in direct mode DEF never reaches this
        // method, because initView takes the menu branch.
        switch (type) {
            case QQ:
            case QQ_QZONE:
                shareQQ(type);
                break;
            case WECHAT:
            case WECHAT_MOMENTS:
                shareWechat(type);
                break;
            case ALIPAY:
            case ALIPAY_TIMELINE:
                shareAlipay(type);
                break;
            case URL:
                // The URL mode only copies the share link; it sends no SDK request and shows no
                // result.
                ShareHelper.copyText(context, shareExtra.getShareUrl());
                break;
        }
    }

    /**
     * 分享到微信
     *
     * @param type 具体微信类型 聊天或朋友圈
     */
    private void shareWechat(final WannooShareMode type) {
        // With no WeChat app id the share fails at once, and in direct mode showResult closes the
        // screen.
        if (TextUtils.isEmpty(appIdWechat)) {
            showResult(ShareResult.FAILED, "当前应用不支持微信分享");
            return;
        }
        // Only link shares need a cover. The Glide request loads it at 150x150 and calls the
        // two-argument shareWechat from its callbacks, so the message is sent after the load ends.
        if (!shareExtra.isShareImage()) {//非分享图片时先加载封面
            String shareIcon = shareExtra.getShareThumbImage();
            if (!TextUtils.isEmpty(shareIcon)) {
                Glide.with(this)
                        .asBitmap()
                        .load(shareIcon)
                        .into(new SimpleTarget<Bitmap>(150, 150) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // A cover that loads is used as the thumbnail directly.
                                shareWechat(type, resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A failed load still sends the share; the null cover makes the
                                // two-argument overload use the launcher icon instead.
                                shareWechat(type, null);
                            }
                        });
                return;
            }
        }
        // Reached for picture shares and for link shares without a cover URL.
        shareWechat(type, null);
    }

    /**
     * 分享到微信
     *
     * @param type      具体微信类型 聊天或朋友圈
     * @param dwIconBmp 分享封面
     */
    private void shareWechat(final WannooShareMode type, Bitmap dwIconBmp) {
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), appIdWechat);
        WXMediaMessage msg = new WXMediaMessage();
        // WECHAT_MOMENTS goes to the timeline scene; WECHAT and every other mode go to a chat
        // session.
        boolean isT = (type == WannooShareMode.WECHAT_MOMENTS);
        int scene = isT ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Three message kinds in order of priority: picture, then mini program, then web page.
        if (shareExtra.isShareImage()) {//分享图片
            String imagePath = shareExtra.getShareImagePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four, halving the memory of the
            // full-size decode.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap scanResultBmp = BitmapFactory.decodeFile(imagePath, options);
            msg.mediaObject = new WXImageObject(scanResultBmp);
            // The full image becomes the message body and a 150x150 copy becomes the thumbnail;
            // the original is recycled only when scaling returned a new bitmap, because
            // createScaledBitmap can return its input.
            Bitmap bitmap = Bitmap.createScaledBitmap(scanResultBmp, 150, 150, true);
            if (bitmap != scanResultBmp) scanResultBmp.recycle();
            msg.thumbData = WeChatUtil.bmpToByteArray(bitmap, true);
        } else//url or 微信小程序
        if (shareExtra.isShareMini()) {
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            miniProgramObject.webpageUrl = "http://www.qq.com";
            miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            // The mini program object is filled from getMinapp(): original id, path and title,
            // with the thumbnail taken from its HD image data below.
            miniProgramObject.userName = shareExtra.getMinapp().getOriginalId();
            miniProgramObject.path = shareExtra.getMinapp().getPath();
            msg.mediaObject = miniProgramObject;
            msg.title = shareExtra.getMinapp().getTitle();
            msg.description = shareExtra.getShareDesc();
            Bitmap bitmap = Tools.getImage(shareExtra.getMinapp().getHdImageData());
            // Same rule as the picture branch: scale to 200x200 and recycle the source only when a
            // new bitmap came back.
            Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
            if (tempBitmap != bitmap) bitmap.recycle();
            msg.thumbData = WeChatUtil.bmpToByteArray(tempBitmap, true);
        } else {
            WXWebpageObject wepObj = new WXWebpageObject();
            wepObj.webpageUrl = shareExtra.getShareUrl();
            msg.mediaObject = wepObj;
            String title = shareExtra.getShareTitle();
            String content = shareExtra.getShareDesc();
            // On the timeline the description becomes the title unless it contains "http"; for
            // example a description of "Spring sale" is shown as the title, while one with a link
            // falls back to the share title.
            if (isT) {
                msg.title = (!content.contains("http")) ? content : title;
            } else {
                msg.title = title;
            }
            msg.description = content;
            L.e("图片是否为空__" + (dwIconBmp == null));
            // Without a loaded cover the launcher icon is used, so a link share always carries a
            // thumbnail.
            if (dwIconBmp == null) {
                msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.wannoo_ic_launcher));
            } else {
                msg.setThumbImage(dwIconBmp);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;

        // sendReq returning false means the request could not be handed to WeChat; a true return
        // leaves the result to the broadcast or the lifecycle close.
        if (!mWxApi.sendReq(req)) {
            showResult(ShareResult.ERROR, "微信分享调用失败");
        }
    }

    /**
     * 分享到qq
     *
     * @param type 具体qq类型 qq或qq空间
     */
    private void shareQQ(final WannooShareMode type) {
        if (TextUtils.isEmpty(appIdQQ)) {
            showResult(ShareResult.FAILED, "当前应用不支持QQ分享");
            return;
        }
        // 创建QQ分享
        Tencent mTencent = Tencent.createInstance(appIdQQ, getApplicationContext());
        // Picture shares send only the local image path; link shares send title, summary and
        // target URL plus either a remote thumbnail URL or a local icon path.
        final Bundle bundle = new Bundle();
        if (shareExtra.isShareImage()) {// 分享图片
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareExtra.getShareImagePath());
        } else {
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareExtra.getShareTitle());
            bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareExtra.getShareDesc());
            bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareExtra.getShareUrl());
            String imgUrl = shareExtra.getShareThumbImage();
            if (TextUtils.isEmpty(imgUrl)) {
                // Without a thumbnail URL a locally saved icon is used, and when that path is
                // empty too, no image key is set at all.
                imgUrl = ShareHelper.getIconSavePath(context);
                if (!TextUtils.isEmpty(imgUrl)) {
                    bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgUrl);
                }
            } else {
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
            }
        }
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.wannoo_app_name));
        // For QQ_QZONE the same QQ share gets the flag that opens QZone automatically; plain QQ
        // leaves the extra flag unset.
        if (type == WannooShareMode.QQ_QZONE) { // 设置分享到qq空间
            bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        mTencent.shareToQQ(ShareActivityJf.this, bundle, qqShareListener);
    }

    /**
     * 分享回调
     */
    private IUiListener qqShareListener = new IUiListener() {
        // The same listener gets the callback from Tencent.onActivityResultData, so every QQ
        // result goes through showResult.
        @Override
        public void onCancel() {
            showResult(ShareResult.CANCEL, "您取消了QQ分享");
        }

        @Override
        public void onComplete(Object object) {
            showResult(ShareResult.OK, "QQ分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            showResult(ShareResult.ERROR, "QQ分享异常\n" + uiError.errorMessage);
        }
    };

    /**
     * 分享到支付宝
     *
     * @param type 具体类型 对话或生活圈
     */
    private void shareAlipay(final WannooShareMode type) {
        if (TextUtils.isEmpty(appIdAlipay)) {
            showResult(ShareResult.FAILED, "当前应用不支持支付宝分享");
            return;
        }
        IAPApi mAlipayApi = APAPIFactory.createZFBApi(getApplicationContext(), appIdAlipay, false);
        // The checks run in order: Alipay installed, share API supported, then, for the timeline
        // only, a version code of at least 84. Each failure ends with a FAILED result.
        if (!mAlipayApi.isZFBAppInstalled()) {
            showResult(ShareResult.FAILED, "您的设备上未找到支付宝");
            return;
        } else if (!mAlipayApi.isZFBSupportAPI()) {
            showResult(ShareResult.FAILED, "当前支付宝版本不支持分享");
            return;
        } else if (type == WannooShareMode.ALIPAY_TIMELINE && mAlipayApi.getZFBVersionCode() < 84) {
            showResult(ShareResult.FAILED, "当前支付宝版本不支持分享到生活圈");
            return;
        }
        APMediaMessage mMediaMessage = new APMediaMessage();
        if (shareExtra.isShareImage()) {//分享图片
            APImageObject mediaObject = new APImageObject();
            mediaObject.setImagePath(shareExtra.getShareImagePath());
            mMediaMessage.mediaObject = mediaObject;
        } else {//url
            APWebPageObject mediaObject = new APWebPageObject();
            mediaObject.webpageUrl = shareExtra.getShareUrl();
            mMediaMessage.mediaObject = mediaObject;
            mMediaMessage.title = shareExtra.getShareTitle();
            mMediaMessage.description = shareExtra.getShareDesc();

            String imgUrl = shareExtra.getShareThumbImage();
            // With no thumbnail URL the launcher icon is set as the thumbnail image; otherwise the
            // URL is passed as thumbUrl.
            if (TextUtils.isEmpty(imgUrl)) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.wannoo_ic_launcher);
                mMediaMessage.setThumbImage(bmp);
                bmp.recycle();
            } else {
                mMediaMessage.thumbUrl = imgUrl;
            }
        }

        SendMessageToZFB.Req zfbShareReq = new SendMessageToZFB.Req();
        zfbShareReq.message = mMediaMessage;
        // Only the timeline mode changes the scene; other modes keep the request's default scene.
        if (type == WannooShareMode.ALIPAY_TIMELINE) {
            zfbShareReq.scene = 1;
        }

        // As with WeChat, only a request that Alipay did not accept is reported here; later
        // results come back by broadcast.
        if (!mAlipayApi.sendReq(zfbShareReq)) {
            showResult(ShareResult.ERROR, "支付宝分享调用失败");
        }
    }

    /**
     * 用户反应选择，回调或用户未安装该平台等原因，若非菜单模式均执行finish
     */
    private void noMenuResultClosed() {
        // In menu mode the user stays on the screen to try another channel; any other mode is a
        // direct one-shot share, so a failure or cancel ends it.
        if (WannooShareMode.DEF != shareExtra.getShareMode()) {
            finish();
        }
    }

    /**
     * 显示分享结果
     *
     * @param result 结果码
     * @param msg    结果文字提示
     */
    private void showResult(ShareResult result, String msg) {
        ToolsToast.showToast(msg);
        // Only OK always finishes; CANCEL, FAILED and ERROR close only in direct mode.
        if (result == ShareResult.OK) {
            finish();
        } else {
            noMenuResultClosed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ results go to the Tencent SDK, which calls qqShareListener. Any other returning
        // activity counts as an unfinished share and closes direct mode.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        } else {
            noMenuResultClosed();
        }
    }

    /**
     * 广播，用于分享结果异步返回
     */
    private void registerBroadcast() {
        // Registration errors are only logged, so the screen works without broadcast results.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("shareAction");
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Log.e("分享", "广播注册失败", e);
        }
    }

    private void unregisterBroadcast() {
        try {
            // The try also covers a receiver that was never registered, for example when onCreate
            // failed before registerBroadcast and then finished the screen.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("分享", "广播注销失败", e);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShareResult[] results = ShareResult.values();
            // resultCode is used as an index into ShareResult.values(), so senders must pass the
            // enum's ordinal; without the extra the default is 3.
            int resultCode = intent.getIntExtra("resultCode", 3);
            // Codes outside the enum's range are ignored, so a stray value shows nothing and does
            // not close the screen.
            if (resultCode < 0 || resultCode >= results.length) {
                return;
            }
            ShareResult result = results[resultCode];
            String msg = intent.getStringExtra("resultMessage");
            showResult(result, msg);
        }
    };

    /**
     * banner 加载器
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Banner images must be strings, because the cast fails on any other type.
            String url = (String) path;
            ToolsImage.loader(url, imageView);
        }
    }

    /**
     * 分享图片权限获取
     *
     * @return 是否已有存储权限
     */
    private boolean isGetPermission() {
        // Before API 23 the install-time grant is enough, so the method returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            //6.0才用动态权限
            int permissionWrite = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
                ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // The permission dialog paused this screen; that pause does not end the share flow.
                isClosed = false;
                // An empty result array, such as an interrupted request, counts as a denial and
                // shows the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    View view = findViewById(R.id.goods_share);
                    // After a grant the card is saved again with DEF mode whichever button asked,
                    // and it is also shared as a picture only when the picture menu item had set
                    // mShareType.
                    String shareExtra = WannooShareHelper.saveView(context, view, WannooShareMode.DEF);
                    if (TextUtils.equals("pic", mShareType)) {
                        WannooShareExtra imgWannooShare = new WannooShareExtra();
                        imgWannooShare.setShareImage(true);
                        imgWannooShare.setShareImagePath(shareExtra);
                        WannooShareHelper.toShare(context, imgWannooShare);
                    }
                } else {
                    //6.0才用动态权限；这里是被拒绝了权限，给出提示
                    ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用使用设置的存储空间，无法正常保存分享图片。\n是否跳转应用权限设置界面？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToolsPermissionManagement.toSetting(context);
                                }
                            });
                }
                break;
        }
    }
}
