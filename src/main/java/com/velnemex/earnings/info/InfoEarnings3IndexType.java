/*
 * Describes one display group of the earnings screens: a type code, an optional title, a text-link
 * pair, the layout hints divisor and nums, an lid, and the detail items to render. It is the
 * element type of InfoEarnings3IndexTop.getData, InfoEarnings4Index.getContents and several
 * InfoEarnings4IndexWdb fields. Numeric hints arrive as strings, and only nums is converted on
 * read.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoEarnings3IndexType {

    private String type;//a(类型，a-f，暂无g)
    private String title;//标题(如果为空，不显示标题部分）
    private String data;//品牌炒股等统一文字链接（不显示无关内容）
    private String link_url;//修改上面文本的链接
    private int lid;//标识id: 点击分享后多传的lid
    private String divisor;//每一组多少个求余，以便排版，如果除不尽则补空白格
    private String nums;//隐藏至多少数
    private List<InfoEarnings3IndexTypeDetails> items;//明细

    @Override
    public String toString() {
        return "InfoEarnings3IndexType{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", data='" + data + '\'' +
                ", link_url='" + link_url + '\'' +
                ", divisor='" + divisor + '\'' +
                ", nums='" + nums + '\'' +
                ", items=" + items +
                ", lid=" + lid +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    /**
     * divisor is handed back as raw text; any caller that lays out rows must parse it itself.
     */
    public String getDivisor() {
        return divisor;
    }

    public void setDivisor(String divisor) {
        this.divisor = divisor;
    }

    /**
     * nums is stored as text but read as an int through ToolsText.getInt. What a null or
     * non-numeric value turns into is decided by that helper, not here.
     */
    public int getNums() {
        return ToolsText.getInt(nums);
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    /**
     * Same lazy empty-list rule as the other list getters, so a group with no items yields an
     * empty list rather than null.
     */
    public List<InfoEarnings3IndexTypeDetails> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<InfoEarnings3IndexTypeDetails> items) {
        this.items = items;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }
}
