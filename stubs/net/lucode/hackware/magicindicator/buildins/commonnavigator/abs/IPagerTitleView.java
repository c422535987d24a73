/*
 * Small replacement for MagicIndicator (commonnavigator.abs.IPagerTitleView), written for this
 * project: one tab title of a CommonNavigator, told when it is selected, deselected or scrolled
 * into / out of.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
