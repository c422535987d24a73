/*
 * Small replacement for shizhefei ViewPagerIndicator (view.utils.ColorGradient), written for this
 * project: the colour at step i of a linear blend from startColor to endColor in `step` steps.
 */
package com.shizhefei.view.utils;

import android.graphics.Color;

public class ColorGradient {

    private final int startColor;
    private final int endColor;
    private final int step;

    public ColorGradient(int startColor, int endColor, int step) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.step = step;
    }

    public int getColor(int position) {
        float fraction = step <= 0 ? 1f : Math.max(0f, Math.min(1f, position / (float) step));
        return Color.argb(
                blend(Color.alpha(startColor), Color.alpha(endColor), fraction),
                blend(Color.red(startColor), Color.red(endColor), fraction),
                blend(Color.green(startColor), Color.green(endColor), fraction),
                blend(Color.blue(startColor), Color.blue(endColor), fraction));
    }

    private static int blend(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }
}
