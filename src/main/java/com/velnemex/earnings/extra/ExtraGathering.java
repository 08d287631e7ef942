/*
 * Parcelable holder for one payment entry: an int pay type plus name and amount strings. CREATOR
 * rebuilds instances through the Parcel constructor, which reads the values back by position, so
 * it must follow the same order that writeToParcel writes.
 */
package com.velnemex.earnings.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraGathering implements Parcelable{
    public static final Parcelable.Creator<ExtraGathering>CREATOR=new Parcelable
            .Creator<ExtraGathering>(){
        @Override
        public ExtraGathering createFromParcel(Parcel source){
            return new ExtraGathering(source);
        }
        @Override
        public ExtraGathering[]newArray(int size){
            return new ExtraGathering[size];
        }
    };
    private int payType;//支付方式
    private String payName;//支付名称
    /**
     * The amount is kept as text and never parsed or checked here.
     */
    private String payMoney;//金额

    public int getPayType(){
        return payType;
    }
    public void setPayType(int payType){
        this.payType=payType;
    }
    public String getPayName(){
        return payName;
    }
    public void setPayName(String payName){
        this.payName=payName;
    }
    public String getPayMoney(){
        return payMoney;
    }
    public void setPayMoney(String payMoney){
        this.payMoney=payMoney;
    }
    @Override
    public int describeContents(){
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest,int flags){
        dest.writeInt(this.payType);
        dest.writeString(this.payName);
        dest.writeString(this.payMoney);
    }

    public ExtraGathering(){
    }

    protected ExtraGathering(Parcel in){
        this.payType=in.readInt();
        this.payName=in.readString();
        this.payMoney=in.readString();
    }
}
