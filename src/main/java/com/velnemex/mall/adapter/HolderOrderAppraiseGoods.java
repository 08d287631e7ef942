/*
 * Binds one goods row of an order appraisal list: it shows the goods image, name and spec, and
 * lets the user pick a rating tab, type a comment and edit up to six images. Tab changes and text
 * edits are written straight into the bound PutOrderAppraiseGoods held in mPut, so that object
 * carries the user's input rather than the views. setInfo clears mPut while it restores the
 * widgets from the new object, so the listeners ignore those programmatic changes, and sets it
 * again afterwards. Image add and delete taps are passed to the listener with the row position and
 * grid index; the holder does not change the grid data itself.
 */
package com.velnemex.mall.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lwkandroid.widget.ninegridview.INineGridImageLoader;
import com.lwkandroid.widget.ninegridview.NineGirdImageContainer;
import com.lwkandroid.widget.ninegridview.NineGridBean;
import com.lwkandroid.widget.ninegridview.NineGridView;
import com.velnemex.base.info.InfoUpload;
import com.velnemex.base.tools.ToolsColor;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.info.InfoOrderGoods;
import com.velnemex.mall.R;
import com.velnemex.mall.info.PutOrderAppraiseGoods;

import java.util.ArrayList;

//订单评价 商品
class HolderOrderAppraiseGoods extends RecyclerView.ViewHolder {

	private final ImageView image;
	private final TextView textName;
	private final TextView textSpec;

	private final TabLayout mTab;
	private final EditText mEdit;
	private final NineGridView mShow;

	/**
	 * Target of the tab and text listeners; while null, both listeners skip writing, which setInfo
	 * uses during rebinding.
	 */
	private PutOrderAppraiseGoods mPut;//提交的商品评价

	private ArrayList<InfoUpload> mListImage = new ArrayList<>();//图片，附加参数

	/**
	 * The listener is called without a null check on image add and delete, so it must be non-null.
	 */
	HolderOrderAppraiseGoods(final View view, final OnOrderAppraiseClickListener listener) {
		super(view);

		image = (ImageView) view.findViewById(R.id.wannoo_list_order_appraise_goods_image);
		textName = (TextView) view.findViewById(R.id.wannoo_list_order_appraise_goods_name);
		textSpec = (TextView) view.findViewById(R.id.wannoo_list_order_appraise_goods_spec);

		Context mContext = view.getContext();
		Log.e("wannoo", "当前行数__" + getAdapterPosition());

		mTab = (TabLayout) view.findViewById(R.id.wannoo_list_order_appraise_goods_tab);
		mTab.setTabTextColors(
				ToolsColor.getColor(mContext, R.color.wannoo_black_text),
				ToolsColor.getColor(mContext, R.color.wannoo_blue_text));
		mTab.setTabGravity(TabLayout.GRAVITY_FILL);//Tab自动填充满屏幕的宽度
		mTab.setTabMode(TabLayout.MODE_FIXED);//设置Tab模式
		// Tab order defines the rating code: onTabSelected stores position + 1, so 好评 is "1", 中评
		// "2" and 差评 "3", and setInfo maps back with code - 1.
		mTab.addTab(mTab.newTab().setText("好评"));
		mTab.addTab(mTab.newTab().setText("中评"));
		mTab.addTab(mTab.newTab().setText("差评"));
		mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();
				Log.e("wannoo", "选中__" + position);
				if (mPut != null) {
					// Example: selecting the third tab (position 2) stores "3".
					mPut.setCom_type(String.valueOf(position + 1));
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		mEdit = (EditText) view.findViewById(R.id.wannoo_list_order_appraise_goods_edit);
		mEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every keystroke replaces the whole comment on the bound object with the current
				// text.
				if (mPut != null) {
					mPut.setComment(s.toString());
				}
			}
		});

		mShow = (NineGridView) view.findViewById(R.id.wannoo_list_order_appraise_goods_show);
		//自己实现图片加载
		mShow.setImageLoader(new INineGridImageLoader() {
			@Override
			public void displayNineGridImage(Context context, String url, ImageView imageView) {
				ToolsImage.loader(context, url, imageView);
			}

			@Override
			public void displayNineGridImage(Context context, String url, ImageView imageView, int i, int i1) {
				ToolsImage.loader(context, url, imageView);
			}
		});
		// Edit mode shows the add and delete controls whose callbacks are handled below; the grid
		// accepts at most 6 images.
		mShow.setIsEditMode(true);
		mShow.setMaxNum(6);
		mShow.setRatioOfDeleteIcon(0.25f);
		mShow.setOnItemClickListener(new NineGridView.onItemClickListener() {
			@Override
			public void onNineGirdAddMoreClick(int i) {
				// The row position and the index the grid reports go to the listener; updating the
				// images and rebinding is left to the listener's side.
				listener.add(getAdapterPosition(), i);
			}

			@Override
			public void onNineGirdItemDeleted(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
				listener.remove(getAdapterPosition(), i);
			}

			@Override
			public void onNineGirdItemClick(int i, NineGridBean nineGridBean, NineGirdImageContainer nineGirdImageContainer) {
			}
		});
	}

	void setInfo(InfoOrderGoods info, PutOrderAppraiseGoods put) {
		// Cleared first so that setText and tab.select below do not write this row's restored
		// values into the object of the row previously bound to this recycled holder.
		mPut = null;
		mEdit.setText(put.getComment());
		String type = put.getCom_type();
		// An empty code selects the first tab; "3" gives index 2. An index outside 0..2 makes
		// getTabAt return null and no tab is selected, while a non-numeric code makes parseInt
		// throw.
		TabLayout.Tab tab = mTab.getTabAt(TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type) - 1);
		if (tab != null) {
			tab.select();
		}
		// Reattached only after the widgets match the object, so from here on only user edits are
		// recorded.
		mPut = put;

		ToolsImage.loader(info.getGoods_tbimage(), image);
		textName.setText(info.getGoods_name());
		String spec = info.getSku_text();
		// An empty spec hides the line instead of leaving a blank gap.
		textSpec.setVisibility(TextUtils.isEmpty(spec) ? View.GONE : View.VISIBLE);
		textSpec.setText(spec);
		// put.getImage() must not be null, since the loop below iterates it directly.
		ArrayList<InfoUpload> mImage = put.getImage();
		ArrayList<NineGridBean> mList = new ArrayList<>();
		for (InfoUpload upload : mImage) {
			// The same URL is used for both thumbnail and original, and the upload object rides
			// along as the bean's extra data.
			mList.add(new NineGridBean(upload.getImage_url(), upload.getImage_url(), upload));
		}
		mShow.setDataList(mList);
	}

	void setImage(InfoUpload image) {

	}

}
