package com.velnemex.mine.adapter.index;

import android.view.View;

/**
 * Internal click bridge from the holders to the adapter.
 */
interface OnHolderClickListener {

    /**
     * @param position item position, -1 is head click
     */
    void onClick(View v, int position);

}
