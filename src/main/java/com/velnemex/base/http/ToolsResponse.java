/*
 * Constants only: the key names of a response body (code, msg, data) and named integer status
 * codes, with SUCCESS equal to 0.
 */
package com.velnemex.base.http;

public class ToolsResponse {

    public static final class KEY {
        public static final String CODE = "code";
        public static final String MSG = "msg";
        public static final String DATA = "data";
    }

    public static final class VALUE {
        public static final int SUCCESS = 0;

        public static final int JSON_ERROR = 123456;

        public static final int ERROR = 401001;

        public static final int NEED_LOGIN = 101001;

        public static final int NEED_REFRESH = 101002;

        public static final int NEED_APPROVE = 402001;

        public static final int NEED_WITHDRAW_PASSWORD = 404001;

    }

}
