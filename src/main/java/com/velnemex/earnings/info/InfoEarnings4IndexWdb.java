/*
 * Models a variant of the earnings index response that adds invite, btn and spread sections to the
 * vpage, lid, top, article and contents fields of InfoEarnings4Index. Each section reuses
 * InfoEarnings3IndexTop or InfoEarnings3IndexType, so the same group and item rules apply. Unlike
 * InfoEarnings4Index, no getter here creates defaults, so any field the response omits reads as
 * null. lid is also a plain int here rather than parsed text.
 */
package com.velnemex.earnings.info;

import java.util.List;

public class InfoEarnings4IndexWdb {
    /**
     * vpage : 0
     * contents : 分组列表（如我的采购、我的销售、我的返利、常用工具），
     * 每组含 type、title、data、divisor、nums 以及 items（title、data、link_url、icon）
     */

    private int vpage;
    private int lid;
    private InfoEarnings3IndexTop top;
    private InviteBean invite;
    private InfoEarnings3IndexType btn;
    private InfoEarnings3IndexType spread;
    private List<InfoEarnings2IndexArticle> article;
    private List<InfoEarnings3IndexType> contents;

    /**
     * top, invite, btn, spread and the contents elements all define toString, so logging one
     * instance prints their fields in full.
     */
    @Override
    public String toString() {
        return "InfoEarnings4IndexWdb{" +
                "vpage=" + vpage +
                ", lid=" + lid +
                ", top=" + top +
                ", invite=" + invite +
                ", btn=" + btn +
                ", spread=" + spread +
                ", article=" + article +
                ", contents=" + contents +
                '}';
    }

    public int getVpage() {
        return vpage;
    }

    public void setVpage(int vpage) {
        this.vpage = vpage;
    }

    /**
     * Returns the field as is, possibly null. Callers iterating it must check first, unlike with
     * InfoEarnings4Index.getContents.
     */
    public List<InfoEarnings3IndexType> getContents() {
        return contents;
    }

    public void setContents(List<InfoEarnings3IndexType> contents) {
        this.contents = contents;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public InfoEarnings3IndexTop getTop() {
        return top;
    }

    public void setTop(InfoEarnings3IndexTop top) {
        this.top = top;
    }

    public InviteBean getInvite() {
        return invite;
    }

    public void setInvite(InviteBean invite) {
        this.invite = invite;
    }

    public InfoEarnings3IndexType getBtn() {
        return btn;
    }

    public void setBtn(InfoEarnings3IndexType btn) {
        this.btn = btn;
    }

    public InfoEarnings3IndexType getSpread() {
        return spread;
    }

    public void setSpread(InfoEarnings3IndexType spread) {
        this.spread = spread;
    }

    /**
     * Same as contents: no empty-list default, so this may return null.
     */
    public List<InfoEarnings2IndexArticle> getArticle() {
        return article;
    }

    public void setArticle(List<InfoEarnings2IndexArticle> article) {
        this.article = article;
    }

    /**
     * Wraps the invite section's group list. Its data elements are InfoEarnings3IndexType, the
     * same type as contents, not DataBeanX.
     */
    public static class InviteBean {
        /**
         * data : [{"type":"a","title":"","data":"","divisor":1,"items":[]}]
         */

        private List<InfoEarnings3IndexType> data;

        @Override
        public String toString() {
            return "InviteBean{" +
                    "data=" + data +
                    '}';
        }

        /**
         * May return null when the invite section has no data; there is no empty-list default.
         */
        public List<InfoEarnings3IndexType> getData() {
            return data;
        }

        public void setData(List<InfoEarnings3IndexType> data) {
            this.data = data;
        }

        /**
         * Plain holder for a group's type, title, integer divisor and untyped items.
         * InviteBean.data does not use it, and divisor here is an int while InfoEarnings3IndexType
         * keeps it as a string.
         */
        public static class DataBeanX {
            /**
             * type : a
             * title :
             * divisor : 1
             * items : []
             */

            private String type;
            private String title;
            private int divisor;
            /**
             * Wildcard element type: items can be read, but nothing except null can be added
             * without casting.
             */
            private List<?> items;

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

            public int getDivisor() {
                return divisor;
            }

            public void setDivisor(int divisor) {
                this.divisor = divisor;
            }

            public List<?> getItems() {
                return items;
            }

            public void setItems(List<?> items) {
                this.items = items;
            }
        }
    }

}
