package com.youth.banner.listener;

/**
 * Stand-in for youth Banner's click listener: told the data position of the tapped image.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
