// Stand-in for QQ's SDK (com.tencent.connect): the request codes QQ's screens answer under.
package com.tencent.connect.common;

public class Constants {

    public static final int REQUEST_API = 10100;
    public static final int REQUEST_QQ_SHARE = 10103;
}
