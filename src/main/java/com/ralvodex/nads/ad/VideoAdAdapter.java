package com.ralvodex.nads.ad;

public class VideoAdAdapter extends AdAdapter {
    // A video ad rewards unless told otherwise.
    public boolean needRewarded = true;
}
