// Stand-in for the X5 WebView SDK (com.tencent.smtt): the answer to a page's location request.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}
