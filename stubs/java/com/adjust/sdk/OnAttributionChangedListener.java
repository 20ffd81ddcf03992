package com.adjust.sdk;

/** Stand-in for Adjust 4.x's listener that is told of a new attribution. */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
