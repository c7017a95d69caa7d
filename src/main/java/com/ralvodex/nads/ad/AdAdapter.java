/*
 * Holds whether an ad is loading, and the listener its events reach.
 */
package com.ralvodex.nads.ad;

import com.ralvodex.nads.listener.AdsListener;

public class AdAdapter {
    public boolean loading;
    public AdsListener adsListener;
}
