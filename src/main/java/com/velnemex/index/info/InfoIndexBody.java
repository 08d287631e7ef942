/*
 * Describes one template block of the home page: its numeric template id, title, subtitle, content
 * items, a price flag and an optional more link. getContent lazily creates and keeps an empty
 * list, while more stays null when it is absent, so callers must check it.
 */
package com.velnemex.index.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;

public class InfoIndexBody {

    /**
     * Prints the block fields and each content item through that item's own toString, but leaves
     * out more.
     */
    @Override
    public String toString() {
        return "InfoIndexBody{" +
                "block_id='" + block_id + '\'' +
                ", block_name='" + block_name + '\'' +
                ", block_subname='" + block_subname + '\'' +
                ", content=" + content +
                ", showPrice=" + showPrice +
                '}';
    }

    private String block_id;//模板ID ,左右滚动模板1001 上下滚动1002 左右1003 上下1004 后台对应id
    private String block_name;//模板名称
    private String block_subname;//模板副标题;用作为第一层的右侧跳转链接、公告信息
    private ArrayList<InfoIndexBodyContent> content;//内容内嵌数组
    private boolean showPrice;
    private MoreBean more;

    /**
     * Parses the stored string as an int and passes 1004 to ToolsText.getInt as the default; per
     * the field note, 1004 is the vertical template.
     */
    public int getBlock_id() {
        return ToolsText.getInt(block_id, 1004);
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getBlock_subname() {
        return block_subname;
    }

    public void setBlock_subname(String block_subname) {
        this.block_subname = block_subname;
    }

    public ArrayList<InfoIndexBodyContent> getContent() {
        if (content == null) content = new ArrayList<>();
        return content;
    }

    public void setContent(ArrayList<InfoIndexBodyContent> content) {
        this.content = content;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public MoreBean getMore() {
        return more;
    }

    public void setMore(MoreBean more) {
        this.more = more;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing InfoIndexBody; it carries the
     * page flag, link type and link url of the block's more link, all without conversion.
     */
    public class MoreBean {

        private String show_page;
        private int link_type;
        private String link_url;

        public String getShow_page() {
            return show_page;
        }

        public void setShow_page(String show_page) {
            this.show_page = show_page;
        }

        public int getLink_type() {
            return link_type;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
