// Stand-in for Banner 1.4.x (com.youth.banner), which no registry serves: the members this app calls.
package com.youth.banner.listener;

/** Banner click listener: OnBannerClick(position) with the 0-based image index. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
