/*
 * Callback taking one string id; the group adapter's footer retry sends "-1".
 */
package com.velnemex.index.adapter.index4;

public interface OnJiasuduAdapterListener {

    void onWebClick(String tbId);
}
