/*
 * Only stores a tag; InterstitialAd passes its concrete class's simple name.
 */
package com.daldanix.audience.util;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
