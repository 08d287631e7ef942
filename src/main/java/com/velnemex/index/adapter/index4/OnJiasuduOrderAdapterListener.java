/*
 * Callback for order row and footer taps, carrying the type, the order and the row position.
 */
package com.velnemex.index.adapter.index4;

import com.velnemex.index.info.jiasudu.InfoJiasuduOrder;

public interface OnJiasuduOrderAdapterListener {

    void onOrderClick(JiasuduOrderClickType type, InfoJiasuduOrder info, int position);
}
