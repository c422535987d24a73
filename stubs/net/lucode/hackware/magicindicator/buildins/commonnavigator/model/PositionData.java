/*
 * Small replacement for MagicIndicator (commonnavigator.model.PositionData), written for this
 * project: the bounds of one title inside the CommonNavigator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
