package com.ralvodex.ads.model;

/**
 * One ad as the config describes it: its type ("video", "interstitial"), its network name and its id.
 */
public class AdBase {
    public String type;
    public String name;
    public String adId;
    public String page;
}
