// Stand-in for IronSource's impression data.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    private final String mAdUnit;
    private final double mRevenue;

    public ImpressionData(String adUnit, double revenue) {
        mAdUnit = adUnit;
        mRevenue = revenue;
    }

    /**
     * Holds only the ad unit and revenue, unlike IronSource's much fuller impression data.
     */
    public JSONObject getAllData() {
        try {
            return new JSONObject().put("adUnit", mAdUnit).put("revenue", mRevenue);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Double getRevenue() {
        return mRevenue;
    }
}
