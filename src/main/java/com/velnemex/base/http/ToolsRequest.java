/*
 * Shared request parameter names and values, plus a helper that builds a query-string prefix.
 */
package com.velnemex.base.http;

import com.velnemex.base.BaseApplication;
import com.velnemex.base.tools.save.ToolsUser;

public class ToolsRequest {

    public static final class KEY {
        public static final String APPID = "appid";
        public static final String TOKEN = "token";
        public static final String TIMESTAMP = "timestamp";
        public static final String CONFIRM = "confirm";
        public static final String ACCTOKEN = "acctoken";

        public static final String VERSION = "version";
        public static final String OS_TYPE = "os_type";
        public static final String MBSN = "mbsn";
    }

    public static final class VALUE {
        public static final String TIME = "";
        public static final String CONFIRM = "1";
        public static final String LOGIN_OS = "android";

        /**
         * APPID and LOGIN_KEY are copied from BaseApplication when this class is initialized.
         */
        public static final String APPID = BaseApplication.APPID;
        public static final String LOGIN_KEY = BaseApplication.LOGIN_KEY;
    }

    /**
     * Builds the query prefix without URL encoding: with appid A and token T it returns
     * ?appid=A&token=T, ready to append to a URL.
     */
    public static String getBaseString() {
        return "?appid=" + ToolsRequest.VALUE.APPID
                + "&token=" + ToolsUser.getUserToken();
    }

}
