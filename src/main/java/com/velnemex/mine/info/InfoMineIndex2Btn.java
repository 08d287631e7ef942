/*
 * Describes one button: title, icon image, link, entry id, visibility flag and an error message,
 * all stored as text. getMlid turns its text into an int and getDisplay turns its text into a
 * boolean, both through ToolsText.getInt, with 99 and 1 as the second arguments.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

public class InfoMineIndex2Btn {

    private String title; //按钮标题
    private String title_img; //按钮底部图标
    private String link_url; //按钮跳转链接
    private String mlid; // 	入口id,0:认证,1:升级，2:团队链接（p-team）,3:订单链接（p-order）,4:微信充值,5:支付宝充值,6:银行卡充值,7：交易记录,8:收益明细,9:资产总览,10:资产管理,11:提现管理,12:财务记录,13:商品收藏,14:店铺收藏,15:回收站,16:收货地址,17:团省担保购,18:团省拍卖,19:团省体验馆,20:团省新房,21:团省电影,22:等待付款(s-order)，23:待发货（s-order）,24:待收货（s-order）,25:已完成（s-order），26:商户申请,27：申请凭证，28：商品管理,29:订单管理，30：广告管理,31：资金管理，32：分享商城（前台）,33：分享商判城（后台）,34：JS教程（前台）,35：JS教程（后台）,36：在线客服,37：从业者中心（用户）,38：币种明细界面（币种详情）,39：从业者中心（商户），40：经营数据，41：我的收益，42：我的客户，43：商品浏览历史，44：下级代理充值订单，45：提现记录，46：设置，47：评价,1：升级引导弹窗，（如果该按钮有错误，提示errMsg）,99:发布商品,100：安全中心
    private String display;//  1 // 是否显示，1显示，0隐藏
    private String errMsg; //点击该按钮,需要根据 display 和该字段,显示

    /**
     * Prints the six stored fields as they are, not the converted getter values, so mlid and
     * display appear as their raw text.
     */
    @Override
    public String toString() {
        return "InfoMineIndex2Btn{" +
                "title='" + title + '\'' +
                ", title_img='" + title_img + '\'' +
                ", link_url='" + link_url + '\'' +
                ", mlid='" + mlid + '\'' +
                ", display='" + display + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    /**
     * Converted on every call by ToolsText.getInt with 99 as the second argument; the setter keeps
     * the text unchanged.
     */
    public int getMlid() {
        return ToolsText.getInt(mlid,99);
    }

    public void setMlid(String mlid) {
        this.mlid = mlid;
    }

    /**
     * True only when ToolsText.getInt, given 1 as its second argument, yields exactly 1; any other
     * int, such as 0, gives false.
     */
    public boolean getDisplay() {
        return ToolsText.getInt(display,1)==1;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
