/*
 * Carries a points summary, total earned and remaining usable, plus a list of point records. Each
 * record has an amount, remark, order trade number and creation time, all kept as unconverted
 * strings.
 */
package com.velnemex.mine.info;

import java.util.List;

public class InfoIntegra {
    private String total_jf;// 共支获积分
    private String surplus_jf;// 剩余可用积分
    private List<IntegraItemBean> list;

    public String getTotal_jf()
    {
        return total_jf;
    }

    public void setTotal_jf(String total_jf)
    {
        this.total_jf = total_jf;
    }

    public String getSurplus_jf()
    {
        return surplus_jf;
    }

    public void setSurplus_jf(String surplus_jf)
    {
        this.surplus_jf = surplus_jf;
    }

    /**
     * Returns the field exactly as set, so it is null when no list was supplied, unlike the lazily
     * created lists in the other account and promotion classes here.
     */
    public List<IntegraItemBean> getList()
    {
        return list;
    }

    public void setList(List<IntegraItemBean> list)
    {
        this.list = list;
    }

    /**
     * Declared as a non-static inner class, so each record is tied to an enclosing InfoIntegra
     * instance; creating one directly needs outer.new IntegraItemBean().
     */
    public class IntegraItemBean {

        private String jf;
        private String remark;
        private String order_trade_no;
        private String create_time;

        public String getJf()
        {
            return jf;
        }

        public void setJf(String jf)
        {
            this.jf = jf;
        }

        public String getRemark()
        {
            return remark;
        }

        public void setRemark(String remark)
        {
            this.remark = remark;
        }

        public String getOrder_trade_no()
        {
            return order_trade_no;
        }

        public void setOrder_trade_no(String order_trade_no)
        {
            this.order_trade_no = order_trade_no;
        }

        public String getCreate_time()
        {
            return create_time;
        }

        public void setCreate_time(String create_time)
        {
            this.create_time = create_time;
        }
    }
}
