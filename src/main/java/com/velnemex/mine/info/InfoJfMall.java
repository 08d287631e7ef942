/*
 * Models a points mall page: whether points goods are shown, total and remaining points, an
 * exchange ratio, three fixed quick-purchase buttons and two introduction texts. Every value stays
 * a raw string and every getter returns its field untouched. Parsing numbers such as the ratio or
 * the amounts is left to the caller, and any nested bean is null when it was never set.
 */
package com.velnemex.mine.info;

public class InfoJfMall {
    private String show_goods;// 是否显示积分商品
    private String total_jf;// 共获积分
    private String surplus_jf;// 剩余可用积分
    private QuickBtnsBean quick_btns;
    private String jf_exchange;// 积分兑换比例
    private IntroductionBean introduction;

    /**
     * Unlike the price flag in InfoIndexRecommend, this show flag is returned as the raw string,
     * so callers must compare it themselves.
     */
    public String getShow_goods()
    {
        return show_goods;
    }

    public void setShow_goods(String show_goods)
    {
        this.show_goods = show_goods;
    }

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

    public QuickBtnsBean getQuick_btns()
    {
        return quick_btns;
    }

    public void setQuick_btns(QuickBtnsBean quick_btns)
    {
        this.quick_btns = quick_btns;
    }

    /**
     * The exchange ratio is kept as text; callers converting points to money must parse it and
     * handle null or malformed values themselves.
     */
    public String getJf_exchange()
    {
        return jf_exchange;
    }

    public void setJf_exchange(String jf_exchange)
    {
        this.jf_exchange = jf_exchange;
    }

    public IntroductionBean getIntroduction()
    {
        return introduction;
    }

    public void setIntroduction(IntroductionBean introduction)
    {
        this.introduction = introduction;
    }

    /**
     * Holds exactly three button slots, K5W, K20W and K50W, as separate fields rather than a list,
     * so a fourth button needs a new field with its own getter and setter.
     */
    public static class QuickBtnsBean {
        private KWBean K5W;
        private KWBean K20W;
        private KWBean K50W;

        public KWBean getK5W()
        {
            return K5W;
        }

        public void setK5W(KWBean bean)
        {
            K5W = bean;
        }

        public KWBean getK20W()
        {
            return K20W;
        }

        public void setK20W(KWBean bean)
        {
            K20W = bean;
        }

        public KWBean getK50W()
        {
            return K50W;
        }

        public void setK50W(KWBean bean)
        {
            K50W = bean;
        }

        /**
         * One button's data, shared by all three slots, so any field added here appears on every
         * button. amount and line_amount are separate strings, so showing a discount means parsing
         * and comparing both.
         */
        public static class KWBean {
            private String title;
            private String integral;
            private String amount;// 充值金额
            private String line_amount;// 虚线金额(原价)
            private String btn_code;// 按钮代码[这里前端使用]

            public String getTitle()
            {
                return title;
            }

            public void setTitle(String title)
            {
                this.title = title;
            }

            public String getIntegral()
            {
                return integral;
            }

            public void setIntegral(String integral)
            {
                this.integral = integral;
            }

            public String getAmount()
            {
                return amount;
            }

            public void setAmount(String amount)
            {
                this.amount = amount;
            }

            public String getLine_amount()
            {
                return line_amount;
            }

            public void setLine_amount(String line_amount)
            {
                this.line_amount = line_amount;
            }

            public String getBtn_code()
            {
                return btn_code;
            }

            public void setBtn_code(String btn_code)
            {
                this.btn_code = btn_code;
            }
        }
    }

    /**
     * Holds two text blurbs, one for points recharge and one for points transfer, each returned
     * exactly as received.
     */
    public static class IntroductionBean {
        private String recharge;// 积分充值简介
        private String jf_send;// 积分转赠简介

        public String getRecharge()
        {
            return recharge;
        }

        public void setRecharge(String recharge)
        {
            this.recharge = recharge;
        }

        public String getJf_send()
        {
            return jf_send;
        }

        public void setJf_send(String jf_send)
        {
            this.jf_send = jf_send;
        }
    }
}
