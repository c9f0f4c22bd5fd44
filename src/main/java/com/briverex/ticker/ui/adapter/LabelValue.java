/*
 * A mutable pair of a text label and an int value. BannerHolder shows the label as a title and
 * loads the value as an image resource.
 */
package com.briverex.ticker.ui.adapter;

public class LabelValue {
    private String label;
    private int value;
    public LabelValue(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
