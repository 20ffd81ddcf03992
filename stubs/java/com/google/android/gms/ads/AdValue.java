package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad value: the revenue of one paid event, in micros.
 */
public class AdValue {

    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
