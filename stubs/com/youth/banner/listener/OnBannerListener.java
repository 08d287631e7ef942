// Stand-in for the youth Banner library's OnBannerListener: told the index of the page tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
