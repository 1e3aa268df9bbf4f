package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for MagicIndicator's indicator contract: a view drawn behind the titles that gets the
 * titles' bounds and follows the pager's scroll.
 */
public interface IPagerIndicator {

    /**
     * Bounds of each title, in the title row's coordinates, after every layout of the row.
     */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset);
}
