package com.velnemex.base.info;

import java.util.List;

/**
 * Downloaded base parameters (param/download); list.EXPRESS holds the courier companies.
 */
public class InfoBaseParam {

    /**
     * {
     * "list": {
     * "EXPRESS": [{"expr_express_company": "顺丰速运", "expr_express_code": "SF"}]
     * }
     * }
     */

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private List<EXPRESSBean> EXPRESS;

        public List<EXPRESSBean> getEXPRESS() {
            return EXPRESS;
        }

        public void setEXPRESS(List<EXPRESSBean> EXPRESS) {
            this.EXPRESS = EXPRESS;
        }

        public static class EXPRESSBean {

            private String expr_express_company;
            private String expr_express_code;

            public String getExpr_express_company() {
                return expr_express_company;
            }

            public void setExpr_express_company(String expr_express_company) {
                this.expr_express_company = expr_express_company;
            }

            public String getExpr_express_code() {
                return expr_express_code;
            }

            public void setExpr_express_code(String expr_express_code) {
                this.expr_express_code = expr_express_code;
            }
        }
    }
}
