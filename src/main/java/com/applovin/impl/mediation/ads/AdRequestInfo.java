/*
 * Bundles an availability record with an adapter's name and version and either an ad unit id or a
 * bid id, built only through static factories. Every factory rejects a null ad. The ad unit path
 * also rejects a null adapter, while the bid paths allow one and leave name and version null.
 */
package com.applovin.impl.mediation.ads;

import com.applovin.impl.mediation.MediationAdapterWrapper;

import obfuse.NPStringFog;

public class AdRequestInfo {

    private final AdAvailability ad;
    private final String adapterName;
    private final String adapterVersion;
    private final String adUnitId;
    private final String bidId;

    private AdRequestInfo(AdAvailability ad, MediationAdapterWrapper spec, String adUnitId, String bidId) {
        this.ad = ad;
        this.adUnitId = adUnitId;
        this.bidId = bidId;

        // A null adapter can arrive only through the bid factories; both adapter fields then stay
        // null.
        if (spec != null) {
            this.adapterName = spec.getAdapterName();
            this.adapterVersion = spec.getAdapterVersion();
        } else {
            this.adapterVersion = null;
            this.adapterName = null;
        }
    }

    public static AdRequestInfo createForAdUnit(AdAvailability ad, MediationAdapterWrapper spec, String adUnitId) {
        if (ad == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        if (spec == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }
        return new AdRequestInfo(ad, spec, adUnitId, null);
    }

    /**
     * Same as createForBid with no adapter, so the adapter name and version are null.
     */
    public static AdRequestInfo createWithoutNetwork(AdAvailability ad, String bidId) {
        return createForBid(ad, null, bidId);
    }

    public static AdRequestInfo createForBid(AdAvailability ad, MediationAdapterWrapper spec, String bidId) {
        if (ad == null) {
            throw new IllegalArgumentException(NPStringFog.decode(""));
        }

        return new AdRequestInfo(ad, spec, null, bidId);
    }

    public AdAvailability getAd() {
        return this.ad;
    }

    public String getAdapterName() {
        return this.adapterName;
    }

    public String getAdapterVersion() {
        return this.adapterVersion;
    }

    public String getAdUnit() {
        return this.adUnitId;
    }

    public String getBidId() {
        return this.bidId;
    }

    @Override
    public String toString() {
        // Prints only the ad unit id's length, 0 when it is null, rather than the id itself.
        return NPStringFog.decode("")
                + this.ad
                + NPStringFog.decode("")
                + this.adapterName
                + '\''
                + NPStringFog.decode("")
                + this.adapterVersion
                + '\''
                + NPStringFog.decode("")
                + ((this.adUnitId != null) ? this.adUnitId.length() : 0)
                + '\''
                + NPStringFog.decode("")
                + this.bidId
                + '}';
    }

    /**
     * Single-method callback that takes a request record.
     */
    public interface Callback {
        void onResult(AdRequestInfo info);
    }
}
