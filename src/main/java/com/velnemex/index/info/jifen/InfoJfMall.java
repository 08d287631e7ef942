/*
 * Data holder for the points-mall summary: original and remaining point totals, the exchange-ratio
 * text, two introduction texts and three quick-recharge buttons. IntroductionBean and
 * QuickBtnsBean are nested types reached through getters, and QuickBtnsBean holds three KWBean
 * entries of the same shape. No field has a default or is checked, so every getter returns null
 * until its setter runs.
 */
package com.velnemex.index.info.jifen;

@SuppressWarnings("ALL")
public class InfoJfMall {

    /**
     * 原总积分
     */
    private String total_jf;
    /**
     * 剩余总积分
     */
    private String surplus_jf;

    /**
     * 快捷方式按钮
     */
    private QuickBtnsBean quick_btns;

    /**
     * 积分兑换比例
     * "A积分=1元"
     */
    private String jf_exchange;

    /**
     * Returns the stored text unchanged, or null if nothing was set; amounts are strings, so any
     * numeric use needs parsing by the caller.
     */
    public String getTotal_jf() {
        return total_jf;
    }

    public void setTotal_jf(String total_jf) {
        this.total_jf = total_jf;
    }

    public String getSurplus_jf() {
        return surplus_jf;
    }

    public void setSurplus_jf(String surplus_jf) {
        this.surplus_jf = surplus_jf;
    }

    /**
     * Returns null when the buttons were never set, so callers reaching K5W and the others must
     * check this first.
     */
    public QuickBtnsBean getQuick_btns() {
        return quick_btns;
    }

    public void setQuick_btns(QuickBtnsBean quick_btns) {
        this.quick_btns = quick_btns;
    }

    public String getJf_exchange() {
        return jf_exchange;
    }

    public void setJf_exchange(String jf_exchange) {
        this.jf_exchange = jf_exchange;
    }

    /**
     * The introduction field is declared below these accessors; field order has no effect in Java,
     * and it stays null until setIntroduction runs.
     */
    public IntroductionBean getIntroduction() {
        return introduction;
    }

    public void setIntroduction(IntroductionBean introduction) {
        this.introduction = introduction;
    }

    /**
     * 0 积分充值
     * 1 积分赠送
     */
    private IntroductionBean introduction;

    public static class IntroductionBean {
        /**
         * 充值
         */
        private String recharge;
        /**
         * 赠送
         */
        private String jf_send;

        public String getRecharge() {
            return recharge;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        public String getJf_send() {
            return jf_send;
        }

        public void setJf_send(String jf_send) {
            this.jf_send = jf_send;
        }
    }

    /**
     * Three buttons are held in separate fields rather than a list, so adding a button means a new
     * field plus its getter and setter.
     */
    public static class QuickBtnsBean {
        private KWBean K5W;
        private KWBean K20W;
        private KWBean K50W;

        public KWBean getK5W() {
            return K5W;
        }

        /**
         * The parameter differs from the field only in case, so the plain assignment writes the
         * field without needing this.
         */
        public void setK5W(KWBean k5W) {
            K5W = k5W;
        }

        public KWBean getK20W() {
            return K20W;
        }

        public void setK20W(KWBean k20W) {
            K20W = k20W;
        }

        public KWBean getK50W() {
            return K50W;
        }

        public void setK50W(KWBean k50W) {
            K50W = k50W;
        }

        /**
         * One quick button: title, points, amount, the struck-through line_amount and btn_code,
         * all strings; none is validated or computed from another here.
         */
        public static class KWBean {
            private String title;
            /**
             * 积分
             */
            private String integral;
            /**
             * 金额
             */
            private String amount;
            /**
             * 划线的价格
             */
            private String line_amount;
            /**
             * 积分充值对应的点击折扣值
             */
            private String btn_code;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getLine_amount() {
                return line_amount;
            }

            public void setLine_amount(String line_amount) {
                this.line_amount = line_amount;
            }

            public String getBtn_code() {
                return btn_code;
            }

            public void setBtn_code(String btn_code) {
                this.btn_code = btn_code;
            }
        }
    }
}
