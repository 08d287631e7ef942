/*
 * Builds a shareable coupon poster for one goods item and hands it to the share helper. init reads
 * the InfoShareGoods from the fragment arguments and wraps its image URLs as selectable gallery
 * entries. It then binds the poster text, QR code and main image, and wires a horizontal thumbnail
 * strip whose selection swaps the main image. Tapping save first passes a storage-permission gate.
 * When that gate has to request the permission, the result callback clicks save again, so the same
 * listener finishes the share once access is granted.
 */
package com.velnemex.index.coupon;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.base.BaseFragment;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsImage;
import com.velnemex.base.tools.ToolsPermissionManagement;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.zxing.ToolsQrcode;
import com.velnemex.base.user.share.WannooShareExtra;
import com.velnemex.base.user.share.WannooShareHelper;
import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.index.R;
import com.velnemex.index.adapter.coupon.AdapterShareGallery;
import com.velnemex.index.coupon.view.SpaceItemDecoration;
import com.velnemex.index.info.coupon.InfoImage;
import com.velnemex.index.info.coupon.InfoShareGoods;

import java.util.ArrayList;
import java.util.List;

public class TaobaoSharePictureFragment extends BaseFragment {

	private ImageView mImgGallery;
	private TextView mTvCouponPrice;
	private TextView mTvCouponAmount;
	private TextView mTvGoodsName;
	private TextView mTvGoodsPrice;
	private ImageView mImageQR;
	private LinearLayout mLnPicture;
	/**
	 * Gallery entries are built in init and handed to the thumbnail adapter; only the first one
	 * starts checked.
	 */
	private List<InfoImage> mImageList = new ArrayList<>();
	private InfoShareGoods mInfoShareGoods;
	private TextView mTvSave;

	/**
	 * init expects the goods under the "wannooData" argument key, which this factory sets before
	 * the fragment is shown.
	 */
	public static TaobaoSharePictureFragment newInstance(InfoShareGoods infoShareGoods) {
		TaobaoSharePictureFragment fragment = new TaobaoSharePictureFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("wannooData", infoShareGoods);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_taobao_share_picture;
	}

	@Override
	protected void init() {
		mInfoShareGoods = getArguments().getParcelable("wannooData");
		// Each URL becomes an unchecked InfoImage, and index 0 is marked afterwards, so exactly
		// one entry is checked; an empty image list leaves none checked.
		for (int i = 0; i < mInfoShareGoods.getImages().size(); i++) {
			mImageList.add(new InfoImage(mInfoShareGoods.getImages().get(i), false));
		}
		if (!mImageList.isEmpty()) {
			mImageList.get(0).setCheck(true);
		}
		initView();
	}

	private void initView() {

		mImgGallery = (ImageView) findViewById(R.id.img_gallery);
		mTvCouponPrice = (TextView) findViewById(R.id.tv_coupon_price);
		mTvCouponAmount = (TextView) findViewById(R.id.tv_coupon_amount);
		mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
		mTvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
		mImageQR = (ImageView) findViewById(R.id.image_qr);
		mLnPicture = (LinearLayout) findViewById(R.id.ln_picture);
		mTvSave = (TextView) findViewById(R.id.tv_save);

		findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When access is missing, the permission request has already been sent and this
				// click does nothing; onRequestPermissionsResult repeats the click after a grant.
				if (!isGetPermission()) {
					return;
				}

				toShareImage();
			}
		});

		initViewData();
		initRecycler();
	}

	/**
	 * 将图片区域绘制成位图并分享
	 */
	private void toShareImage() {

		// Renders the poster container at its current on-screen size, so it must already be laid
		// out; a zero width or height makes createBitmap throw.
		View view = mLnPicture;
		int width = view.getWidth();
		int height = view.getHeight();

		// ARGB_8888 costs four bytes per pixel, so a 720 by 1280 container needs about 3.7 MB.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		// The returned path of the saved file is what the share extra carries, with image sharing
		// switched on.
		String shareImagePath = WannooShareHelper.saveBitmap(context, "", bitmap, WannooShareMode.OTHER);

		WannooShareExtra extra = new WannooShareExtra();
		extra.setShareImage(true);
		extra.setShareImagePath(shareImagePath);
		WannooShareHelper.toShare(context, extra);
	}

	private void initViewData() {
		mTvGoodsName.setText(mInfoShareGoods.getTitle());
		mTvGoodsPrice.setText("原价:" + mInfoShareGoods.getOld_price() + "元");
		mTvCouponAmount.setText(mInfoShareGoods.getCoupon_value() + "元");
		mTvCouponPrice.setText("¥" + mInfoShareGoods.getFinal_price());
		// The QR code encodes the share URL, and the large image starts on the goods' main image
		// URL rather than on a gallery entry.
		ToolsQrcode.viewSetQRCodeMoreCorrection(mImageQR, mInfoShareGoods.getShareUrl());
		ToolsImage.loader(getActivity(), mInfoShareGoods.getImgUrl(), mImgGallery);
	}

	private void initRecycler() {
		RecyclerView recyclerGallery = (RecyclerView) findViewById(R.id.recycler_gallery);
		// 创建一个线性布局管理器
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		// 设置布局管理器
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerGallery.setLayoutManager(manager);
		recyclerGallery.setItemAnimator(new DefaultItemAnimator());
		recyclerGallery.addItemDecoration(new SpaceItemDecoration(15));
		// Picking a thumbnail only reloads the large image, which is what toShareImage later draws
		// into the poster.
		AdapterShareGallery adapterShareGallery = new AdapterShareGallery(getActivity(), new AdapterShareGallery.ITGallery() {
			@Override
			public void setImage(String image) {
				ToolsImage.loader(getActivity(), image, mImgGallery);
			}
		});
		adapterShareGallery.setData(mImageList);
		recyclerGallery.setAdapter(adapterShareGallery);
	}
	//    调用权限申请
	private boolean isGetPermission() {
		// Below API 23 storage access is granted at install, so this stays true without a runtime
		// check.
		boolean granted = true;
		// 6.0才用动态权限
		if (Build.VERSION.SDK_INT >= 23) {
			// 检查是否有当前权限
			int check = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (check != PackageManager.PERMISSION_GRANTED) {
				//没权限
				granted = false;
				// The request code 123 must match the one checked in onRequestPermissionsResult,
				// or a grant will never replay the save.
				ToolsToast.showToast("保存图片，需要授权应用使用设备的存储空间，请点击允许");
				// 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
			}
		}
		return granted;
	}

	// 用户权限 申请 回调方法
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only results for request code 123 are handled; a granted first result replays the save
		// click through mTvSave, the same view that holds the listener.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//如果是本页面请求依次处理
		if (123 == requestCode) {
			// 判断用户是否同意授权
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//同意进行操作，点击保存图片
				mTvSave.performClick();
			} else {
				// On denial nothing is saved, and the dialog offers to open the app's permission
				// settings instead.
				ToolsDialog.showSureDialogCancelableTrue(context, "您未授权应用使用设备的存储空间，无法保存图片。\n是否跳转应用权限设置界面？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ToolsPermissionManagement.toSetting(context);
					}
				});
			}
		}
	}
}
