// Stand-in for the Facebook Audience Network SDK class of this name: the reason a load failed.
package com.facebook.ads;

/**
 * Only a message here; the SDK's AdError also carries an error code.
 */
public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
