// Stand-in for an AppLovin MAX ad. Its revenue (USD) is the system property "ads.revenue" when it is
// paid, 0 when unset.
package com.applovin.mediation;

public class MaxAd {
    private final String mAdUnitId;
    private final MaxAdFormat mFormat;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        mAdUnitId = adUnitId;
        mFormat = format;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public MaxAdFormat getFormat() {
        return mFormat;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return Double.parseDouble(System.getProperty("ads.revenue", "0"));
    }

    public String getRevenuePrecision() {
        return "exact";
    }
}
