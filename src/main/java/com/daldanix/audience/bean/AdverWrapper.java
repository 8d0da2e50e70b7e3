package com.daldanix.audience.bean;

/**
 * One entry of an ad fallback list: platform (1 AdMob, 2 Facebook) and its placement id.
 */
public class AdverWrapper {
    public long platform;
    public String otherId;

    public AdverWrapper(long platform, String otherId) {
        this.platform = platform;
        this.otherId = otherId;
    }
}
