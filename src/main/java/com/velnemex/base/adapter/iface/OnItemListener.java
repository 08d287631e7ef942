/*
 * Callback for a tapped list row, its position and typed item.
 */
package com.velnemex.base.adapter.iface;

import android.view.View;

public interface OnItemListener<V> {
    void click(View view, int position, V data);
}
