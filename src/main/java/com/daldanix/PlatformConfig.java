/*
 * Both fields start at 0, which is outside the listed codes, until they are assigned.
 */
package com.daldanix;

/**
 * Ad platforms in use: 1 AdMob, 2 Facebook. AdManager sets both in init().
 */
public class PlatformConfig {
    public static long nativePlatform;
    public static long otherPlatform;
}
