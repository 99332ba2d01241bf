/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting, not served), written
 * from the app's calls: the text that a chart draws in its lower right corner unless it is given
 * none.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public String getText() {
        return text;
    }
}
