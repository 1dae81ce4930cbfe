// Stand-in for Banner 1.4.x (com.youth.banner), which no registry serves: the members this app calls, under the short names its callers use.
package com.youth.banner.a;

/** Banner click listener (OnBannerListener): a(position) with the 0-based image index. */
public interface b_2 {

    void a(int position);
}
