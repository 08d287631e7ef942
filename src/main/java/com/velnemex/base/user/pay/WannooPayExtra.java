/*
 * Parcelable carrier for one payment order: order number, method, amount, name, and the entrance
 * that picks the pay endpoint. It travels to WannooPayActivity as the wannooData extra.
 */
package com.velnemex.base.user.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class WannooPayExtra implements Parcelable {

	private String order_sn;
	private String method;
	private String pay_amount;
	private String order_name;
	/**
	 * Defaults to MALL, but setPayEntrance accepts null, and a null value is parceled as -1.
	 */
	private WannooPayEntrance PayEntrance = WannooPayEntrance.MALL;

	public WannooPayExtra() {}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getPay_amount() {
		return pay_amount;
	}

	public void setPay_amount(String pay_amount) {
		this.pay_amount = pay_amount;
	}

	public String getOrder_name() {
		return order_name;
	}

	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}

	public WannooPayEntrance getPayEntrance() {
		return PayEntrance;
	}

	public void setPayEntrance(WannooPayEntrance payEntrance) {
		PayEntrance = payEntrance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.order_sn);
		dest.writeString(this.method);
		dest.writeString(this.pay_amount);
		dest.writeString(this.order_name);
		// The enum is written as its ordinal, with -1 for null; TIANYAN, for example, is written
		// as 2, so reordering WannooPayEntrance changes how ordinals are decoded.
		dest.writeInt(this.PayEntrance == null ? -1 : this.PayEntrance.ordinal());
	}

	protected WannooPayExtra(Parcel in) {
		this.order_sn = in.readString();
		this.method = in.readString();
		this.pay_amount = in.readString();
		this.order_name = in.readString();
		int tmpPayEntrance = in.readInt();
		// -1 restores null; any other value indexes values(), so it must be a valid ordinal.
		this.PayEntrance = tmpPayEntrance == -1 ? null : WannooPayEntrance.values()[tmpPayEntrance];
	}

	public static final Creator<WannooPayExtra> CREATOR = new Creator<WannooPayExtra>() {
		@Override
		public WannooPayExtra createFromParcel(Parcel source) {
			return new WannooPayExtra(source);
		}

		@Override
		public WannooPayExtra[] newArray(int size) {
			return new WannooPayExtra[size];
		}
	};
	
}
