/*
 * Callback for a tap on the list footer, with its label and state.
 */
package com.velnemex.base.adapter.iface;

import android.widget.TextView;

import com.velnemex.base.enu.EnumListMore;

public interface OnListMoreListener {
    void onClick(TextView textView, EnumListMore mode);
}
