package com.velvabex.sdkmanager.ad;

public class AdModels {
    /**
     * The ad unit ids of each format; an empty id leaves that format out.
     */
    public static class AdConfig {
        public boolean enableDebug = false;
        public String rewardVideoAdId = "";
        public String interstitialAdId = "";
        public String fullscreenVideoAdId = "";
        public String bannerAdId = "";
        public String nativeAdId = "";
        public String offerWallAdId = "";
    }
}
