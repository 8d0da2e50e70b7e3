/*
 * Public, non-final fields, so holders can change the platform or the id after construction.
 */
package com.daldanix.audience.bean;

/**
 * One entry of an ad fallback list: platform (1 AdMob, 2 Facebook) and its placement id.
 */
public class AdverWrapper {
    public long platform;
    public String placementId;

    public AdverWrapper(long platform, String placementId) {
        this.platform = platform;
        this.placementId = placementId;
    }
}
