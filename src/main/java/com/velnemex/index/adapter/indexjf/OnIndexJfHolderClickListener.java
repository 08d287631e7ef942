/*
 * Callback contract through which the list holders report taps, with a context, positions or ids,
 * to their owner.
 */
package com.velnemex.index.adapter.indexjf;

import android.content.Context;

interface OnIndexJfHolderClickListener {
    void onBodyClick(Context context, int adId, int specialsId);

    void onFootClick(Context context, int position);

    void onHeadClick(Context context, int type, int position);

    void onHotClick(int goods_id);


}
