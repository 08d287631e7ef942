/*
 * Fetches share data for one goods item and shows it as two tabs, a text-share page and a
 * picture-share page. The goods id comes from the launching intent and is posted to a remote
 * endpoint. Both fragments are built from the same reply, and only then are the ViewPager and
 * TabLayout bound, so no tabs appear until a non-null reply arrives. The adapter takes pages from
 * mFragments and titles from tabTitle.
 */
package com.velnemex.index.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallback;
import com.velnemex.index.R;
import com.velnemex.index.info.coupon.InfoShareGoods;

import java.util.ArrayList;
import java.util.List;

public class TaobaoShareMakeMoneyActivity extends BaseActivity {

	private String mGoodsID;
	/**
	 * Order matches the fragments added in onSuccess: index 0 is the text page, index 1 the
	 * picture page.
	 */
	public String[] tabTitle =  {"分享淘口令","分享图片"};
	/**
	 * Filled only in onSuccess, before the adapter that indexes it is created.
	 */
	private List<Fragment> mFragments = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_taobao_share_make_money);

		// Null when the extra is absent; it is then sent as-is under the key "id".
		mGoodsID = getIntent().getStringExtra("goodsId");

		setTitleText("分享赚钱");
		initData();

	}

	private void initData() {

		ToolsHttpMap map = new ToolsHttpMap();
		map.put("id", mGoodsID);
		ToolsHttp.post(TaobaoShareMakeMoneyActivity.this, "http://api.shop.example/Api/tbk/tkl", map, new HttpCallback<InfoShareGoods>() {
			@Override
			public void onSuccess(int code, String msg, InfoShareGoods infoShareGoods) {
				// A null body leaves the screen without tabs, and nothing else is shown.
				if (null!=infoShareGoods){
					mFragments.add(TaobaoShareWordFragment.newInstance(infoShareGoods));
					mFragments.add(TaobaoSharePictureFragment.newInstance(infoShareGoods));
					initView();
				}
			}
		});
	}

	private void initView() {
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
		ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		tabLayout.setupWithViewPager(viewPager);

		// 稍后再设置指示器
		tabLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Deferred 100 ms with postDelayed, so it runs on a later pass of the message loop
				// rather than inside initView.
				setIndicator(tabLayout);
			}
		}, 100);
	}

	class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}
		@Override
		public int getCount() {
			// The count comes from tabTitle, so mFragments needs at least two entries; this holds
			// because the adapter is only created after both are added.
			return tabTitle.length;
		}
		@Nullable
		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitle[position];
		}
	}
}
