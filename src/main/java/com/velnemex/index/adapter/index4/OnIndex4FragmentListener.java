/*
 * Callback for passing a list of InfoIndex4Banner entries to a listener.
 */
package com.velnemex.index.adapter.index4;

import com.velnemex.index.info.jiasudu.InfoIndex4Banner;

import java.util.List;

public interface OnIndex4FragmentListener {

    void onBannerChange(List<InfoIndex4Banner> imagelist);
}
