package com.ralvodex.nads.service;

import com.ralvodex.ads.model.AdBase;

import java.util.HashMap;

/**
 * The ad config; whoever has it sets these fields.
 */
public class AdConfigService {

    private static AdConfigService instance;

    public String unityGameId;

    // Keyed by (name + adId).hashCode().
    public HashMap<Integer, AdBase> adDatas_AdIds = new HashMap<>();

    public static AdConfigService getInstance() {
        if (instance == null) {
            instance = new AdConfigService();
        }
        return instance;
    }

    private AdConfigService() {
    }
}
