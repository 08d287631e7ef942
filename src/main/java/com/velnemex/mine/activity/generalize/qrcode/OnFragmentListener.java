/*
 * Receives taps and long presses forwarded from the full-screen QR fragment.
 */
package com.velnemex.mine.activity.generalize.qrcode;

import android.view.View;

interface OnFragmentListener {

    void onFragmentClick(View view);

    void onFragmentLongClick(View view);
}
