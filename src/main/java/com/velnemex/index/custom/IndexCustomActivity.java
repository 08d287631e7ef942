/*
 * Shows the detail page of one custom-app product. onCreate reads the product id from the
 * "wannooData" extra, and initData posts it as "gid" and fills a banner, text fields and a web
 * view from the response. The goods and company fields hold the latest response, and the service
 * button uses company to reach the seller by QQ or phone. The second button opens
 * IndexCustomWriteActivity with the same id, and a success result from it is passed on to this
 * screen's own caller. Bottom-scroll events re-measure the web view so its whole page can show
 * inside the outer scroll view.
 */
package com.velnemex.index.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.tools.skip.ToolsSkip;
import com.velnemex.base.tools.umeng.ToolsUmeng;
import com.velnemex.base.user.web.WebViewWannoo;
import com.velnemex.base.user.web.WebViewWannooAbstract;
import com.velnemex.index.R;
import com.velnemex.index.info.InfoIndexCustom;
import com.velnemex.index.info.InfoIndexCustomCompany;
import com.velnemex.index.info.InfoIndexCustomGoods;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class IndexCustomActivity extends BaseActivity {

	private String customId;

	private Banner mBanner;
	private TextView mTextTitle;
	private TextView mTextDesc;
	private TextView mTextMoney;
	private TextView mTextSales;
	private WebViewWannoo mWeb;
	private View mBtnService;

	private InfoIndexCustomGoods goods;
	private InfoIndexCustomCompany company;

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

		setContentView(R.layout.wannoo_activity_index_custom);

		// Views are bound before initData, because the request callback and the refresh listener
		// write into them.
		initView();

		customId = getIntent().getStringExtra("wannooData");
		if (TextUtils.isEmpty(customId)) {
			showDataErrorMustFinish();
			return;
		}

		initData();
	}

	/**
	 * Pull-to-refresh also calls this, so each response overwrites goods and company and redraws
	 * every view from the new data.
	 */
	private void initData() {
		ToolsHttpMap map = new ToolsHttpMap();
		map.put("gid", customId);

		String url = "https://shop.example/Api/goods/detail";
		ToolsHttp.post(context, url, map, new HttpCallback<InfoIndexCustom>() {
			@Override
			public void onSuccess(int code, String text, InfoIndexCustom data) {
				goods = data.getGoods();
				if (null == goods) {
					showDataErrorMustFinish();
					return;
				}
				List<String> images = goods.getDbgd_images();
				// With no images the banner is hidden and its auto-play stopped, so a refresh that
				// removes all images leaves no old slides cycling.
				if (images.isEmpty()) {
					mBanner.setVisibility(View.GONE);
					mBanner.stopAutoPlay();
				} else {
					mBanner.setVisibility(View.VISIBLE);
					mBanner.setImages(images);
					mBanner.start();
				}
				mTextTitle.setText(goods.getDbgd_name());
				mTextDesc.setText(goods.getDbgd_des());
				mTextMoney.setText(goods.getDbgd_price());
				mTextSales.setText(goods.getSold_num());

				company = data.getCompany();
				// The button shows only when the response has company data, and its click handler
				// still checks company for null.
				mBtnService.setVisibility(null == company ? View.GONE : View.VISIBLE);

				// The content field is loaded as a URL, and links tapped inside it are routed by
				// shouldOverrideUrlLoading below.
				mWeb.loadUrl(goods.getDbgd_content());
			}
		});
	}

	private void initView() {

		setTitleText("定制APP");

		final SwipeRefreshLayout mSwipe = initSwipe(R.id.wannoo_index_custom_swipe);
		mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
				// Refreshing is switched off right after the request is started, whatever its
				// outcome.
				mSwipe.setRefreshing(false);
			}
		});

		final CustomScrollView mScroll = (CustomScrollView) findViewById(R.id.wannoo_index_custom_scroll);

		mBanner = (Banner) findViewById(R.id.wannoo_index_custom_banner);
		// Slides change every 5000 ms, and each image path reaches ToolsImage cast to a String.
		mBanner.setDelayTime(5000);
		mBanner.setBannerStyle(1);
		mBanner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				ToolsImage.loader(context, (String) path, imageView);
			}
		});

		mTextTitle = (TextView) findViewById(R.id.wannoo_index_custom_title);
		mTextDesc = (TextView) findViewById(R.id.wannoo_index_custom_desc);
		mTextMoney = (TextView) findViewById(R.id.wannoo_index_custom_money);
		mTextSales = (TextView) findViewById(R.id.wannoo_index_custom_sales);
		mWeb = (WebViewWannoo) findViewById(R.id.wannoo_index_custom_web);

		mWeb.setProgressVisibility(View.GONE);
		mWeb.setOnWebListener(new WebViewWannooAbstract() {
			@Override
			public boolean shouldOverrideUrlLoading(WebViewWannoo view, String url) {
				ToolsSkip.toActivityByUrl(context, url);
				// Returning true stops the web view from loading any link itself; ToolsSkip
				// decides where it goes.
				return true;
			}

			@Override
			public void onPageFinished(WebViewWannoo view) {
				super.onPageFinished(view);
				// One second after the page finishes, the outer scroll view is moved back to the
				// top.
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScroll.scrollTo(0, 0);
					}
				}, 1000);
			}
		});

		mBtnService = findViewById(R.id.wannoo_index_custom_btn0);
		mBtnService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When ToolsSkip.toService handles the tap, the company QQ and phone fallback is
				// skipped.
				if (ToolsSkip.toService(context)) return;

				if (null == company) {
					ToolsToast.showToast("数据出错！");
					return;
				}
				String qq = company.getCompany_qq();
				// The phone number is tried when QQ is empty or opening it failed.
				if (!TextUtils.isEmpty(qq) && ToolsSkip.toQQ(context, qq)) return;
				String tel = company.getCompany_phone();
				if (TextUtils.isEmpty(tel)) {
					ToolsToast.showToast("数据出错！");
					return;
				}
				ToolsSkip.toActionView(context, "tel:" + tel);
			}
		});

		findViewById(R.id.wannoo_index_custom_btn1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, IndexCustomWriteActivity.class);
				intent.putExtra("wannooData", customId);
				// onActivityResult does not check request code 299; any success result is
				// forwarded.
				startActivityForResult(intent, 299);
			}
		});

		mScroll.setOnCustomScrollListener(new CustomScrollView.OnCustomScrollListener() {
			// count belongs to this one listener, so only the first ten bottom events in the
			// screen's lifetime re-measure the web view, and the eleventh and later return early.
			private int count;
			@Override
			public void onScrollBottom() {
				count++;
				if (count > 10) {
					return;
				}
				setWebHeight(mWeb);
			}
		});
	}

	/**
	 * Measures the web view with UNSPECIFIED specs to get its full content height, then sets that
	 * height on it so the outer scroll view can show all of it. The cast needs the web view's
	 * parent to be a LinearLayout.
	 */
	private void setWebHeight(WebViewWannoo view) {
		//设置WEBVIEW的高度
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int wHeight = view.getMeasuredHeight();

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWeb.getLayoutParams();
		params.height = wHeight;
		mWeb.setLayoutParams(params);

		Log.e("wannoo", "网页长度__" + wHeight);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is passed on, so the caller of this screen also learns that an order was
		// submitted.
		if (SkipResult.isSuccess(resultCode)) {
			setResult(SkipResult.SUCCESS);
		}
	}
}
