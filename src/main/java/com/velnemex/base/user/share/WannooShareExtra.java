/*
 * Carries the share content to the share activity as a Parcelable. The link, title and description
 * getters fall back along a chain (description to title to link to a fixed default address), so
 * none of the three ever returns null or empty. writeToParcel and the Parcel constructor handle
 * the fields in one shared order.
 */
package com.velnemex.base.user.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velnemex.base.info.InfoShareMinApp;

/**
 * 分享信息
 */

public class WannooShareExtra implements Parcelable {
	private WannooShareMode shareMode;
	private String shareUrl;        //分享的网址
	private String shareTitle;      //标题
	private String shareDesc;       //简介内容
	private String shareThumbImage;  //分享缩略图网址
	private boolean isShareImage;   //是否分享图片
	private boolean isShareMini;   //是否分享小程序
	private String shareImagePath;   //分享的图片路径
	private InfoShareMinApp minapp;

	/**
	 * New extras start in DEF mode, which makes the activity show the target grid.
	 */
	public WannooShareExtra() {
		shareMode = WannooShareMode.DEF;
	}

	public WannooShareMode getShareMode() {
		return shareMode;
	}

	public void setShareMode(WannooShareMode shareMode) {
		this.shareMode = shareMode;
	}

	/** 网址 */
	public String getShareUrl() {
		// Base of the fallback chain: a null or empty link yields the fixed default.
		if (TextUtils.isEmpty(shareUrl)) {
			return "http://wap.9580buy.com/";
		}
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/** 标题 */
	public String getShareTitle() {
		// E.g. with no title and a set link, the link is returned as the title.
		if (TextUtils.isEmpty(shareTitle)) {
			return getShareUrl();
		}
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/** 简介内容 */
	public String getShareDesc() {
		// Falls back through getShareTitle, so with neither description nor title set the
		// description is the link, or the default.
		if (TextUtils.isEmpty(shareDesc)) {
			return getShareTitle();
		}
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	/** 分享图片的网址 */
	public String getShareThumbImage() {
		return shareThumbImage;
	}

	public void setShareThumbImage(String shareThumbImage) {
		this.shareThumbImage = shareThumbImage;
	}

	/** 是否分享图片 */
	public boolean isShareImage() {
		return isShareImage;
	}

	public void setShareImage(boolean shareImage) {
		isShareImage = shareImage;
	}

	/** 分享的图片地址 */
	public String getShareImagePath() {
		return shareImagePath;
	}

	public void setShareImagePath(String shareImagePath) {
		this.shareImagePath = shareImagePath;
	}

	/** 是否分享小程序 */
	public boolean isShareMini() {
		return isShareMini;
	}

	public void setShareMini(boolean shareMini) {
		isShareMini = shareMini;
	}

	public InfoShareMinApp getMinapp() {
		return minapp;
	}

	public void setMinapp(InfoShareMinApp minapp) {
		this.minapp = minapp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null mode is written as -1 and read back as null; any other mode is stored as its enum
		// ordinal, so writer and reader need the same WannooShareMode order.
		dest.writeInt(this.shareMode == null ? -1 : this.shareMode.ordinal());
		dest.writeString(this.shareUrl);
		dest.writeString(this.shareTitle);
		dest.writeString(this.shareDesc);
		dest.writeString(this.shareThumbImage);
		dest.writeByte(this.isShareImage ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isShareMini ? (byte) 1 : (byte) 0);
		// The constructor must read fields in exactly this order; minapp comes before
		// shareImagePath in both.
		dest.writeParcelable(this.minapp, flags);
		dest.writeString(this.shareImagePath);
	}

	protected WannooShareExtra(Parcel in) {
		int tmpShareMode = in.readInt();
		this.shareMode = tmpShareMode == -1 ? null : WannooShareMode.values()[tmpShareMode];
		this.shareUrl = in.readString();
		this.shareTitle = in.readString();
		this.shareDesc = in.readString();
		this.shareThumbImage = in.readString();
		this.isShareImage = in.readByte() != 0;
		this.isShareMini = in.readByte() != 0;
		// Uses InfoShareMinApp's class loader so the nested parcelable can be created.
		this.minapp = in.readParcelable(InfoShareMinApp.class.getClassLoader());
		this.shareImagePath = in.readString();
	}

	public static final Creator<WannooShareExtra> CREATOR = new Creator<WannooShareExtra>() {
		@Override
		public WannooShareExtra createFromParcel(Parcel source) {return new WannooShareExtra(source);}

		@Override
		public WannooShareExtra[] newArray(int size) {return new WannooShareExtra[size];}
	};
}
