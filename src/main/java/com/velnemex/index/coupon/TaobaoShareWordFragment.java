/*
 * Shows goods share text and lets the user copy it or send it as plain text through the WeChat
 * SDK. init reads the goods data from the arguments, loads app ids from string resources, binds
 * views, fills them and builds mShareStr, then attaches the copy listener. The share grid gets
 * WeChat friend and Moments entries only when the WeChat id resource is non-empty. Tapping an
 * entry wraps mShareStr in a ShareExtra and passes the entry's mode to shareWechat. initView must
 * run before setViewData, which writes into the views it finds.
 */
package com.velnemex.index.coupon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.BaseFragment;
import com.velnemex.base.adapter.AdapterShare;
import com.velnemex.base.adapter.iface.OnItemListener;
import com.velnemex.base.info.InfoShare;
import com.velnemex.base.tools.L;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.index.R;
import com.velnemex.index.info.coupon.InfoShareGoods;
import com.velnemex.share.ShareExtra;
import com.velnemex.share.ShareResult;

import java.util.ArrayList;
import java.util.List;

public class TaobaoShareWordFragment extends BaseFragment {

	private TextView mTvGoodsPrice;
	private TextView mTvName;
	private TextView mTvCouponPrice;
	private TextView mTvCouponAmount;
	private TextView mTvBuyUrl;
	private TextView mTvLink;
	private Button mBtnCopyLink;
	private InfoShareGoods mInfoShareGoods;
	private boolean isClosed;
	//分享数据准备
	private String mShareStr;
	private String appIdWechat, appIdAlipay, appIdQQ;

	public static TaobaoShareWordFragment newInstance(InfoShareGoods infoShareGoods) {
		TaobaoShareWordFragment fragment = new TaobaoShareWordFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("wannooData", infoShareGoods);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_taobao_share_word;
	}

	@Override
	protected void init() {
		mInfoShareGoods = getArguments().getParcelable("wannooData");
		initAppId();
		initView();
		setViewData();
		setListener();
	}

	private void initAppId() {
		appIdAlipay = this.getString(R.string.wannoo_share_alipay);
		appIdQQ = this.getString(R.string.wannoo_share_qq);
		// An empty value both hides the WeChat entries in setShareData and makes shareWechat
		// refuse.
		appIdWechat = this.getString(R.string.wannoo_scheme_wepay);
	}

	private void setListener() {
		mBtnCopyLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the whole mShareStr block, not just the token shown in mTvLink.
				ClipData clip = ClipData.newPlainText("Label", mShareStr);
				cmb.setPrimaryClip(clip);
				ToolsToast.showToast("复制成功");
			}
		});
	}

	private void setViewData() {
		mTvName.setText(mInfoShareGoods.getTitle());
		// The message list must hold at least three entries: index 0 is the original price line, 1
		// the after-coupon price and 2 the buy link.
		mTvGoodsPrice.setText(mInfoShareGoods.getMessage().get(0));
		mTvCouponPrice.setText(mInfoShareGoods.getMessage().get(1));
		mTvBuyUrl.setText(mInfoShareGoods.getMessage().get(2));
		mTvLink.setText("复制这条信息〔"+mInfoShareGoods.getToken()+"〕");
		// With title "T", messages "a", "b", "c" and token "X", the result is
		// "T\na\nb\nc\n----------\n复制这条信息〔X〕,…", one line per part.
		mShareStr = mInfoShareGoods.getTitle()+"\n"+
				mInfoShareGoods.getMessage().get(0)+"\n"+
				mInfoShareGoods.getMessage().get(1)+"\n"+
				mInfoShareGoods.getMessage().get(2)+"\n"+
				"----------\n"+
				"复制这条信息〔"+ mInfoShareGoods.getToken()+"〕"+",打开手机淘宝即可查看";
	}

	private void initView() {
		//原价
		mTvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
		mTvName = (TextView) findViewById(R.id.tv_name);
		//券后价
		mTvCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
		//优惠券额度
		mTvCouponAmount = (TextView) findViewById(R.id.tv_coupon_amount);
		//手机购买链接
		mTvBuyUrl = (TextView) findViewById(R.id.tv_buy_url);
		//复制分享信息
		mTvLink = (TextView) findViewById(R.id.tv_link);
		//复制
		mBtnCopyLink = (Button) findViewById(R.id.btn_copy_link);
		// A two-column grid, so the two WeChat entries share one row.
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.wannoo_share_recycler);
		// 通过该方法确定 item 的位置
		recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		// 创建adapter，并实现 OnItemListener 中的方法
		AdapterShare adapter = new AdapterShare(new OnItemListener<InfoShare>() {
			@Override
			public void click(View itemView, int position, InfoShare data) {
				// A new ShareExtra per tap, carrying only the description text.
				ShareExtra shareExtra = new ShareExtra();
				shareExtra.setShareDesc(mShareStr);
				shareWechat(shareExtra, data.getShareMode());
			}
		});
		//给RecyclerView设置adapter
		recyclerView.setAdapter(adapter);
		setShareData(adapter);
	}

	/**
	 * 文本分享
	 *
	 * @param shareMode 分享平台
	 */
	private void shareWechat(ShareExtra shareExtra, WannooShareMode shareMode) {
		// An empty id reports FAILED, which only shows the toast, since showResult finishes only
		// on OK.
		if (TextUtils.isEmpty(appIdWechat)) {
			showResult(ShareResult.FAILED, "当前应用不支持微信分享");
			return;
		}
		// Passes a null thumbnail, so the launcher icon is used instead.
		shareWechat(shareExtra, shareMode , null);
	}

	/**
	 * 显示分享结果（或 toast 消息），若分享成功将关闭当前 Activity
	 *
	 * @param result     分享结果
	 * @param toastMsg 要显示的 toast 消息
	 */
	private void showResult(final ShareResult result, final String toastMsg) {

		ToolsToast.showToast(toastMsg);

		// In this file showResult is called only with FAILED or ERROR, so here it only shows a
		// toast.
		if (result == ShareResult.OK) {
			finish();
		}
	}

	/**
	 * 微信分享
	 *
	 * @param shareExtra 其他信息
	 * @param shareMode  分享平台
	 * @param thumbImage 缩略图
	 */
	private void shareWechat(final ShareExtra shareExtra, final WannooShareMode shareMode, final Bitmap thumbImage) {
		// 通过 WXAPIFactory 工厂，生成 IWXAPI 的实例
		IWXAPI mWeChatApi = WXAPIFactory.createWXAPI(getContext(), appIdWechat);
		// 将应用的 appId 注册到 微信
		mWeChatApi.registerApp(appIdWechat);

		// The API object is created and registered on every share; when WeChat is not installed,
		// nothing is sent.
		if (!mWeChatApi.isWXAppInstalled()) {
			ToolsToast.showToast( "请先安装微信");
			return;
		}

		WXMediaMessage message = new WXMediaMessage();

		// 分享去向：好友
		int wxShareScene = SendMessageToWX.Req.WXSceneSession;
		// 分享去向：朋友圈
		if (shareMode == WannooShareMode.WECHAT_MOMENTS) {
			// Any mode other than WECHAT_MOMENTS, including WECHAT, goes to a chat session.
			wxShareScene = SendMessageToWX.Req.WXSceneTimeline;
		}

		WXTextObject textObj = new WXTextObject();
		// The same text serves as both the message body and its description.
		textObj.text = shareExtra.getShareDesc();
		message.mediaObject = textObj;
		message.description = shareExtra.getShareDesc();
		L.e("图片是否为空" + "__" + String.valueOf(null == thumbImage));

		//设置消息缩略图
		if (thumbImage != null) {
			message.setThumbImage(thumbImage);
		} else {
			// The fallback thumbnail is decoded from the share module's launcher icon.
			message.setThumbImage(BitmapFactory.decodeResource(this.getResources(), com.velnemex.share.R.mipmap.wannoo_ic_launcher));
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = message;
		req.scene = wxShareScene;

		// false means the request could not be handed to WeChat; true only means it was handed
		// over, not that the share finished.
		if (!mWeChatApi.sendReq(req)) {
			showResult(ShareResult.ERROR, "微信分享调用失败");
		}
	}

	private void setShareData(AdapterShare adapterShare) {

		List<InfoShare> datas = new ArrayList<>();

		if (!TextUtils.isEmpty(appIdWechat)) {
			datas.add(new InfoShare(R.drawable.weixin, "微信好友", WannooShareMode.WECHAT));
			datas.add(new InfoShare(R.drawable.pengyouquan, "朋友圈", WannooShareMode.WECHAT_MOMENTS));
		}

		adapterShare.setData(datas);
	}
}
