// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 2.x).
package com.github.mikephil.charting.components;

/**
 * A value axis of a BarChart; when enabled, it is drawn as a line with its top value.
 */
public class YAxis {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
