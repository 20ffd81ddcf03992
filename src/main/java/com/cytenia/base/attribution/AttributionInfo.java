/*
 * A plain mutable bean holding four attribution strings (network, campaign, ad group and
 * creative); nothing here validates or defaults them, so any of them may be null.
 */
package com.cytenia.base.attribution;

public class AttributionInfo {

    /**
     * Network name that was responsible for the app-download.
     */
    private String network;

    /**
     * Campaign that led to the app-download.
     */
    private String campaign;

    /**
     * Ad group that led to the app-download.
     */
    private String adgroup;

    /**
     * Creative description.
     */
    private String creative;

    public String getAdgroup() {
        return adgroup;
    }

    public void setAdgroup(String adgroup) {
        this.adgroup = adgroup;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getCreative() {
        return creative;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes; for example, an unset network gives
        // network='null', so this output can't tell it apart from the literal text null.
        return "AttributionInfo{" +
                "network='" + network + '\'' +
                ", campaign='" + campaign + '\'' +
                ", adgroup='" + adgroup + '\'' +
                ", creative='" + creative + '\'' +
                '}';
    }
}
