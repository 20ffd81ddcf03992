package com.adjust.sdk;

/** Stand-in for Adjust 4.x's attribution: the fields the project reads. */
public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;

    @Override
    public String toString() {
        return "net:" + network + " cam:" + campaign + " adg:" + adgroup + " cre:" + creative;
    }
}
