/*
 * Shows a bottom-anchored share sheet, or shares at once, sending the content in a parcelable
 * extra to WeChat, QQ or Alipay, or copying its link. onCreate reads per-platform app ids from
 * string resources, reads the extra and registers a result receiver. initView then either fills a
 * four-column menu whose taps call share, or hides the menu and calls share directly with the
 * preset mode. share routes to one method per platform. Outcomes come back through the QQ
 * listener, onActivityResult or the "shareAction" broadcast, and the preset mode decides whether a
 * non-success closes the page or leaves the menu open.
 */
package com.velnemex.base.user.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jph.takephoto.compress.CompressImageUtil;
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
import com.velnemex.base.BaseActivity;
import com.velnemex.base.R;
import com.velnemex.base.adapter.AdapterShare;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.info.InfoShare;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.umeng.ToolsUmeng;

import java.util.ArrayList;

public class WannooShareActivity extends BaseActivity {

	/**
	 * Set on every pause and never cleared, so the next onResume finishes the activity; coming
	 * back from a share app closes the page even when no result was delivered.
	 */
	private boolean isClosed;
	private String appIdAlipay;
	private String appIdQQ;
	private String appIdWechat;
	/**
	 * Read once in onCreate from the "wannooData" extra; initData, initView and every share path
	 * dereference it, so it must be set before initView runs.
	 */
	private WannooShareExtra shareExtra;

	@Override
	protected void onResume() {
		super.onResume();
		if (isClosed) {
			finish();
		}
		ToolsUmeng.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isClosed = true;
		ToolsUmeng.onPause(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wannoo_activity_share);
		// Allows all operations on the main thread, where the share methods decode image files and
		// call the platform SDKs.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Any exception during setup shows a toast and finishes, so a half-built sheet is never
		// left on screen.
		try{
			Window win = getWindow();
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and content height, which
			// with bottom gravity gives a bottom sheet.
			win.setLayout(-1, -2);
			win.setGravity(Gravity.BOTTOM);
			setFinishOnTouchOutside(false);
			initAppId();
			shareExtra = getIntent().getParcelableExtra("wannooData");
			// Registered before initView because a direct mode calls share immediately, and its
			// result may come back through this receiver.
			registerBroadcast();
			initView();
		}catch(Exception e){
			Log.e("分享", "页面有问题", e);
			ToolsToast.showToast("抱歉！这个功能出了点问题,用不了。");
			finish();
		}
	}

	/**
	 * An empty id hides that platform's two menu entries in initData and makes its share method
	 * report FAILED.
	 */
	private void initAppId() {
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

	@Override
	public void finish() {
		super.finish();
		// Applies the slide-out animation to every close path, including those from showResult and
		// onResume.
		overridePendingTransition(0, R.anim.out_to_bottom);
	}

	/**
	 * Entries are added in a fixed order, two per configured platform. Example: WeChat and QQ ids
	 * set, Alipay id empty, and not an image share gives five entries: WeChat, Moments, QQ, QZone,
	 * then copy link.
	 */
	private void initData(AdapterShare adapter) {
		ArrayList<InfoShare> array = new ArrayList<>();
		if (!TextUtils.isEmpty(appIdWechat)) {
			array.add(new InfoShare(R.drawable.wannoo_ic_share_wechat, "微信", WannooShareMode.WECHAT));
			array.add(new InfoShare(R.drawable.wannoo_ic_share_wechat_moments, "朋友圈", WannooShareMode.WECHAT_MOMENTS));
		}
		if (!TextUtils.isEmpty(appIdAlipay)) {
			array.add(new InfoShare(R.drawable.wannoo_ic_share_alipay, "支付宝", WannooShareMode.ALIPAY));
			array.add(new InfoShare(R.drawable.wannoo_ic_share_alipay_timeline, "生活圈", WannooShareMode.ALIPAY_TIMELINE));
		}
		if (!TextUtils.isEmpty(appIdQQ)) {
			array.add(new InfoShare(R.drawable.wannoo_ic_share_qq, "腾讯QQ", WannooShareMode.QQ));
			array.add(new InfoShare(R.drawable.wannoo_ic_share_qq_qzone, "QQ空间", WannooShareMode.QQ_QZONE));
		}
		// Copy link is offered only when the share is not an image.
		if(!shareExtra.isShareImage()) {
			array.add(new InfoShare(R.drawable.wannoo_ic_share_url, "复制链接", WannooShareMode.URL));
		}
		adapter.setData(array);
	}

	private void initView() {
		WannooShareMode mode = shareExtra.getShareMode();
		// DEF means show the menu and wait for a tap; any other mode is shared straight away.
		if (WannooShareMode.DEF == mode) {
			RecyclerView recycler = (RecyclerView) findViewById(R.id.wannoo_share_recycler);
			recycler.setLayoutManager(new GridLayoutManager(context, 4));
			AdapterShare adapter = new AdapterShare(new OnItemListener<InfoShare>() {
				@Override
				public void click(View view, int position, InfoShare object) {
					share(object.getShareMode());
				}
			});
			recycler.setAdapter(adapter);
			initData(adapter);
		} else {
			View layout = findViewById(R.id.wannoo_share_layout);
			View layoutLoading = findViewById(R.id.wannoo_share_layout_loading);
			layout.setVisibility(View.GONE);
			layoutLoading.setVisibility(View.VISIBLE);
			// Direct mode shows only the loading view until a result or a resume closes the page.
			share(shareExtra.getShareMode());
		}
	}

	private void share(WannooShareMode mode) {
		// Paired modes share one platform method, which tells them apart by the mode it receives;
		// DEF and any other value do nothing.
		switch (mode) {
			case WECHAT:
			case WECHAT_MOMENTS:
				shareWechat(mode);
				break;
			case QQ:
			case QQ_QZONE:
				shareQQ(mode);
				break;
			case ALIPAY:
			case ALIPAY_TIMELINE:
				shareAlipay(mode);
				break;
			case URL:
				// URL copies the link. In menu mode the sheet stays open and no result is shown;
				// a direct mode closes the page.
				WannooShareHelper.copyText(context, shareExtra.getShareUrl());
				noMenuResultClosed();
				break;
			default:
				break;
		}
	}

	//*****************************************************************************************************************//
	// wechat share：
	//*****************************************************************************************************************//

	private void shareWechat(final WannooShareMode shareMode) {
		// Prepares a thumbnail or image file, then calls the two-argument overload, either
		// directly or from an asynchronous callback. A missing WeChat id stops here with FAILED.
		if (TextUtils.isEmpty(appIdWechat)) {
			showResult(WannooShareResult.FAILED, "当前应用不支持微信分享");
			return;
		}
		if (shareExtra.isShareImage()) {
			//分享图片，压缩
			String filePath = shareExtra.getShareImagePath();
			// The file is compressed first; on success the compressed path replaces the stored
			// one, so the overload decodes the smaller file, while on failure the original path is
			// kept.
			CompressImageUtil compressUtil = new CompressImageUtil(context, null);
			compressUtil.compress(filePath, new CompressImageUtil.CompressListener() {
				@Override
				public void onCompressSuccess(String imgPath) {
					shareExtra.setShareImagePath(imgPath);
					shareWechat(shareMode, null);
				}

				@Override
				public void onCompressFailed(String imgPath,
				                             String msg) {
					shareWechat(shareMode, null);
				}
			});
		} else if (shareExtra.isShareMini()) {
			//小程序需要对图片进行加载
			String imgUrl = shareExtra.getShareThumbImage();
			if (!TextUtils.isEmpty(imgUrl)) {
				// The thumbnail is loaded as a 150x150 bitmap; a load failure or an empty URL
				// passes null instead of stopping the share.
				Glide.with(this)
						.asBitmap()
						.load(imgUrl)
						.into(new SimpleTarget<Bitmap>(150, 150) {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
								shareWechat(shareMode, resource);
							}

							@Override
							public void onLoadFailed(@Nullable Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								shareWechat(shareMode, null);
							}
						});
			} else {
				shareWechat(shareMode, null);
			}
		} else {

			String imgUrl = shareExtra.getShareThumbImage();
			if (!TextUtils.isEmpty(imgUrl)) {
				// Same thumbnail loading for a web page; a null bitmap makes the overload fall
				// back to the launcher icon.
				Glide.with(this)
						.asBitmap()
						.load(imgUrl)
						.into(new SimpleTarget<Bitmap>(150, 150) {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
								shareWechat(shareMode, resource);
							}

							@Override
							public void onLoadFailed(@Nullable Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								shareWechat(shareMode, null);
							}
						});
			} else {
				shareWechat(shareMode, null);
			}
		}
	}

	/** 微信分享-发起 */
	private void shareWechat(WannooShareMode shareMode, Bitmap bitmap) {
		// Builds one of three message types (image, mini program or web page) and sends it;
		// Moments maps to the timeline scene and the plain WeChat mode to the chat scene.
		IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), appIdWechat);
		WXMediaMessage msg = new WXMediaMessage();
		int scene = shareMode == WannooShareMode.WECHAT_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline :
				SendMessageToWX.Req.WXSceneSession;
		if (shareExtra.isShareImage()) {
			String filePath = shareExtra.getShareImagePath();
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the decoded
			// image's memory.
			Bitmap bmp = BitmapFactory.decodeFile(filePath, weChatOptions());
			WXImageObject imgObj = new WXImageObject(bmp);
			msg.mediaObject = imgObj;
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			// createScaledBitmap can return its source unchanged when no scaling is needed, so the
			// source is recycled only when a distinct thumbnail was made.
			if (thumbBmp != bmp) {
				bmp.recycle();
			}
			msg.thumbData = WeChatUtil.bmpToByteArray(thumbBmp, true);
		} else if (shareExtra.isShareMini()) {
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.webpageUrl = "http://www.qq.com";                      // 兼容低版本的网页链接
			miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
			miniProgramObj.userName = shareExtra.getMinapp().getOriginalId();     // 小程序原始id
			miniProgramObj.path = shareExtra.getMinapp().getPath();            //小程序页面路径
			msg.mediaObject = miniProgramObj;
			msg.title = shareExtra.getMinapp().getTitle();                    // 小程序消息title
			msg.description = shareExtra.getShareDesc();                          // 小程序消息desc
			// 小程序消息封面图片
			Bitmap image = Tools.getImage(shareExtra.getMinapp().getHdImageData());
			// The mini-program cover is scaled to 200x200, with the same guard against recycling
			// the bitmap that is still in use.
			Bitmap b = Bitmap.createScaledBitmap(image, 200, 200, true);
			if (b != image) image.recycle();
			msg.thumbData = WeChatUtil.bmpToByteArray(b, true);
		} else {
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = shareExtra.getShareUrl();
			msg.mediaObject = webPage;
			String title = shareExtra.getShareTitle();
			String desc = shareExtra.getShareDesc();
			// On Moments the description becomes the title unless it contains "http", in which
			// case the real title is used. Example: description "Great read" shows as the title
			// "Great read".
			if (scene == SendMessageToWX.Req.WXSceneTimeline) {
				msg.title = desc.contains("http") ? title : desc;
			} else {
				msg.title =  title;
			}
			msg.description = desc;
			L.e("图片是否为空__" + (bitmap == null));
			//没有缩略图时使用应用图标
			if (bitmap != null) {
				msg.setThumbImage(bitmap);
			} else {
				// No thumbnail was supplied or loaded, so the launcher icon is used.
				bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wannoo_ic_launcher);
				msg.setThumbImage(bitmap);
			}
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = scene;
		// false means the request could not be handed to WeChat; on true nothing is shown here and
		// the outcome is left to the broadcast receiver or to onResume.
		if (!wxapi.sendReq(req)) {
			showResult(WannooShareResult.ERROR, "微信分享调用失败");
		}
	}

	private BitmapFactory.Options weChatOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return options;
	}

	//*****************************************************************************************************************//
	// qq share：
	//*****************************************************************************************************************//

	private void shareQQ(WannooShareMode mode) {
		// Builds a QQ share bundle: a local image for image shares, otherwise text with a link and
		// a thumbnail. A missing QQ id stops with FAILED.
		if (TextUtils.isEmpty(appIdQQ)) {
			showResult(WannooShareResult.FAILED, "当前应用不支持QQ分享");
			return;
		}
		Tencent tencent = Tencent.createInstance(appIdQQ, getApplicationContext());
		Bundle bundle = new Bundle();
		if (shareExtra.isShareImage()) {
			bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
			bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareExtra.getShareImagePath());
			L.e("QQ分享__"+shareExtra.getShareImagePath());
		} else {
			//分享图文
			bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareExtra.getShareTitle());
			bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareExtra.getShareDesc());
			bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareExtra.getShareUrl());
			String imgUrl = shareExtra.getShareThumbImage();
			if (TextUtils.isEmpty(imgUrl)) {
				// Without a thumbnail URL, a locally saved icon path is used; if that is empty
				// too, the bundle carries no image key.
				imgUrl = WannooShareHelper.getIconSavePath(context);
				if (!TextUtils.isEmpty(imgUrl)) {
					bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgUrl);
				}
			} else {
				bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
			}
		}
		//应用的名称
		bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.wannoo_app_name));
		//分享到QQ空间时自动打开QZone对话框
		if (mode == WannooShareMode.QQ_QZONE) {
			// For QZone the bundle asks QQ to open the QZone dialog automatically; otherwise the
			// same bundle shares to a chat.
			bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		}
		// The result arrives through onActivityResult, which passes it to
		// Tencent.onActivityResultData and from there to qqShareListener.
		tencent.shareToQQ(this, bundle, qqShareListener);
	}

	/**
	 * Maps QQ's three outcomes to results; only onComplete gives OK, which closes the page even in
	 * menu mode.
	 */
	private IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onComplete(Object o) {
			showResult(WannooShareResult.OK, "QQ分享成功");
		}

		@Override
		public void onError(UiError uiError) {
			showResult(WannooShareResult.ERROR, "QQ分享异常\n" + uiError.errorMessage);
		}

		@Override
		public void onCancel() {
			showResult(WannooShareResult.CANCEL, "您取消了QQ分享");
		}
	};

	//*****************************************************************************************************************//
	// ali share：
	//*****************************************************************************************************************//

	private void shareAlipay(WannooShareMode mode) {
		if (TextUtils.isEmpty(appIdAlipay)) {
			showResult(WannooShareResult.FAILED, "当前应用不支持支付宝分享");
			return;
		}
		// Checks run in order: app installed, share API supported, then the timeline version; each
		// failure reports FAILED and stops before any message is built.
		IAPApi iapApi = APAPIFactory.createZFBApi(getApplicationContext(), appIdAlipay, false);
		if (!iapApi.isZFBAppInstalled()) {
			showResult(WannooShareResult.FAILED, "您的设备上未找到支付宝");
			return;
		}
		//判断支付宝版本是否支持分享API。
		if (!iapApi.isZFBSupportAPI()) {
			showResult(WannooShareResult.FAILED, "当前支付宝版本不支持分享");
			return;
		}
		/****************
		 * 当前支付宝版本过低，需要更新才能支持分享到生活圈功能。
		 */
		if (mode == WannooShareMode.ALIPAY_TIMELINE) {
			int zfbVersionCode = iapApi.getZFBVersionCode();
			// Timeline needs a version code of at least 84; for example 83 is refused, while plain
			// Alipay sharing skips this check.
			if (zfbVersionCode < 84) {
				showResult(WannooShareResult.FAILED, "当前支付宝版本不支持分享到生活圈");
				return;
			}
		}
		APMediaMessage mediaMessage = new APMediaMessage();
		if (shareExtra.isShareImage()) {
			APImageObject imageObject = new APImageObject();
			imageObject.setImagePath(shareExtra.getShareImagePath());
			mediaMessage.mediaObject = imageObject;
		} else {
			// 初始化一个网页对象，填写分享的网址
			APWebPageObject webPageObject = new APWebPageObject();
			webPageObject.webpageUrl = shareExtra.getShareUrl();
			mediaMessage.mediaObject = webPageObject;
			// 设置消息内容的主体数据
			mediaMessage.title = shareExtra.getShareTitle();
			mediaMessage.description = shareExtra.getShareDesc();
			String imgUrl = shareExtra.getShareThumbImage();
			// With no thumbnail URL, the launcher icon is attached as image data; otherwise only
			// the URL is passed to Alipay.
			if (TextUtils.isEmpty(imgUrl)) {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.wannoo_ic_launcher);
				mediaMessage.setThumbImage(bmp);
				bmp.recycle();
			} else {
				mediaMessage.thumbUrl = imgUrl;
			}
		}
		SendMessageToZFB.Req req = new SendMessageToZFB.Req();
		req.message = mediaMessage;
		// The plain Alipay mode leaves the scene at the request's default.
		if (mode == WannooShareMode.ALIPAY_TIMELINE) {
			req.scene = SendMessageToZFB.Req.ZFBSceneTimeLine;
		}
		// false means the request could not be dispatched; on success the outcome comes back later
		// through the broadcast or onResume.
		if (!iapApi.sendReq(req)) {
			showResult(WannooShareResult.ERROR, "支付宝分享调用失败");
		}
	}

	/**
	 * 是否需要关闭分享
	 */
	private void noMenuResultClosed() {
		// Closes only in a direct mode. Example: a menu opened with DEF stays open for another
		// choice, while a page started in QQ mode finishes.
		if (WannooShareMode.DEF != shareExtra.getShareMode()) {
			finish();
		}
	}

	/** 分享结果，成功后关闭页面 */
	private void showResult(WannooShareResult result, String message) {
		ToolsToast.showToast(message);
		// OK always closes; any other result closes only in a direct mode.
		if (result == WannooShareResult.OK) {
			finish();
		} else {
			noMenuResultClosed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//qq分享需要回调处理
		if (requestCode == Constants.REQUEST_QQ_SHARE) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
		} else {
			noMenuResultClosed();
		}
	}

	//*****************************************************************************************************************//
	// broadcast：
	//*****************************************************************************************************************//

	/** 注册广播 */
	private void registerBroadcast() {
		try {
			// Listens for the "shareAction" action; a registration failure is only logged, and
			// results then reach the page only through onResume or the QQ path.
			IntentFilter intent = new IntentFilter();
			intent.addAction("shareAction");
			registerReceiver(receiver, intent);
		} catch (Exception e) {
			Log.e("分享", "广播注册失败", e);
		}
	}

	/** 注销广播 */
	private void unregisterBroadcast() {
		try {
			// Exceptions are caught because unregistering a receiver that never got registered, as
			// after a failed registerBroadcast, throws IllegalArgumentException.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			Log.e("分享", "广播注销失败", e);
		}
	}

	/** 支付宝和微信的分享结果 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// resultCode is an ordinal into WannooShareResult.values(): 0 selects the first
			// constant. A missing extra defaults to 3, and any index outside the array is ignored,
			// with no toast and no close.
			WannooShareResult[] results = WannooShareResult.values();
			int resultCode = intent.getIntExtra("resultCode", 3);
			if (resultCode < 0 || resultCode >= results.length) {
				return;
			}
			WannooShareResult result = results[resultCode];
			// The message is shown as a toast by showResult, which then applies the same close
			// rules as the other platforms.
			String message = intent.getStringExtra("resultMessage");
			showResult(result, message);
		}
	};

}
