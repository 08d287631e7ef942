/*
 * Holds one message record with its text, a link field stored as a JSON array string, and a
 * creation-time string, and derives display values from them. getLink parses the link string on
 * every call, and the time getters pass the result of getCreate_time to ToolsTime for formatting.
 * The object moves between components as a Parcelable, written and read field by field in one
 * fixed order.
 */
package com.velnemex.base.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.ToolsTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoMessageList implements Parcelable {

    /**
     * {
     * "content": "您的资产账户入账30元",
     * "link": "[{\"1\":\"http:\\/\\/notice.example\\/index.php?id=1033\"}]",
     * "create_time": "2018-01-29 10:19:17"
     * }
     */

    private String content;
    private String link;
    private String create_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Parses link again on each call, so nothing is cached. A null or empty link gives an empty
     * list, and a parse error keeps only what was collected before it. For [{"1":"a"},"b"], each
     * object value and each string is added in order, giving [a, b].
     */
    public List<String> getLink() {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(link))
            return list;
        try {
            JSONArray array = new JSONArray(link);
            for (int i = 0; i < array.length(); i++) {
                // JSON object entries contribute their values; other non-string entries end the loop
                // through the catch, so only the strings read before it are kept.
                Object item = array.get(i);
                if (item instanceof JSONObject) {
                    JSONObject obj = (JSONObject) item;
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext())
                        list.add(obj.optString(keys.next()));
                } else {
                    list.add((String) item);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreate_time() {
        return ToolsText.getText(create_time);
    }

    // 月-日 时:分，如 11-30 15:40
    public String getTime0() {
        try {
            long longtime = ToolsTime.getTimeLongByPhp(getCreate_time());
            // A converted time of 0 is treated as no time, so an empty string is returned instead
            // of a formatted date.
            if (0 == longtime)
                return "";
            Date date = new Date(longtime);
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return getCreate_time();
        }
    }

    public String getTime1() {
        return ToolsTime.getTimeByPhp(getCreate_time());
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order content, link, create_time must match the reads in the Parcel
        // constructor, or the fields come back swapped when the object is restored.
        dest.writeString(this.content);
        dest.writeString(this.link);
        dest.writeString(this.create_time);
    }

    public InfoMessageList() {
    }

    /**
     * Called through CREATOR and reads the same three strings in the order writeToParcel wrote
     * them.
     */
    protected InfoMessageList(Parcel in) {
        this.content = in.readString();
        this.link = in.readString();
        this.create_time = in.readString();
    }

    public static final Parcelable.Creator<InfoMessageList> CREATOR = new Parcelable.Creator<InfoMessageList>() {
        @Override
        public InfoMessageList createFromParcel(Parcel source) {
            return new InfoMessageList(source);
        }

        @Override
        public InfoMessageList[] newArray(int size) {
            return new InfoMessageList[size];
        }
    };

}
