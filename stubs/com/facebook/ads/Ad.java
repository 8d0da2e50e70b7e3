// Stand-in for the Facebook Audience Network SDK interface of this name: any ad that reports to an AdListener.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares methods such as loadAd and destroy.
 */
public interface Ad {
}
