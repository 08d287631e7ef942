/*
 * Parcelable summary of one message category: type code, name, image, count, last content and last
 * time. All values are stored as raw strings. Only the getters for num, last_content and last_time
 * convert them, while the setters and the parcel keep the raw form.
 */
package com.velnemex.base.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsTime;

public class InfoMessage implements Parcelable {

    /**
     * {
     * "type": "7",
     * "mt_name": "物流",
     * "mt_img": "",
     * "num": "0",
     * "last_content": ""，
     * "last_time": "1970-01-01 08:00:00"
     * }
     */

    private String type; // 消息的类型 1 系统  2 运维  3 活动 4 交易 5 资产 6 购买 7 物流 8 合伙人
    private String mt_name;
    private String mt_img;
    private String num;
    private String last_content;
    private String last_time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMt_name() {
        return mt_name;
    }

    public void setMt_name(String mt_name) {
        this.mt_name = mt_name;
    }

    public String getMt_img() {
        return mt_img;
    }

    public void setMt_img(String mt_img) {
        this.mt_img = mt_img;
    }

    /**
     * num is kept as text and converted through ToolsText.getInt on each call, while setNum still
     * takes the string form.
     */
    public int getNum() {
        return ToolsText.getInt(num);
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Passes the stored content and a fixed placeholder text to ToolsText.getText, so callers may
     * receive the placeholder instead of the raw value.
     */
    public String getLast_content() {
        return ToolsText.getText(last_content, "还没有任何消息");
    }

    public void setLast_content(String last_content) {
        this.last_content = last_content;
    }

    /**
     * Returns ToolsTime's converted form while the field and parcel keep the raw time string, so a
     * get followed by a set does not round-trip.
     */
    public String getLast_time() {
        return ToolsTime.getTimeStampStringByPhp(last_time);
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all six fields in declaration order. The Parcel constructor reads them in the same
     * order, so the two lists must match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.mt_name);
        dest.writeString(this.mt_img);
        dest.writeString(this.num);
        dest.writeString(this.last_content);
        dest.writeString(this.last_time);
    }

    public InfoMessage() {
    }

    protected InfoMessage(Parcel in) {
        this.type = in.readString();
        this.mt_name = in.readString();
        this.mt_img = in.readString();
        this.num = in.readString();
        this.last_content = in.readString();
        this.last_time = in.readString();
    }

    public static final Creator<InfoMessage> CREATOR = new Creator<InfoMessage>() {
        @Override
        public InfoMessage createFromParcel(Parcel source) {
            return new InfoMessage(source);
        }

        @Override
        public InfoMessage[] newArray(int size) {
            return new InfoMessage[size];
        }
    };
}
