/*
 * Both fallbacks start at 2 and are plain mutable statics shared across the app.
 */
package com.daldanix;

/**
 * Platforms named by remote config (n_platform, o_platform), kept when a fetch gives none.
 */
public class DefaultPlatforms {
    public static long nativePlatform = 2L;
    public static long otherPlatform = 2L;
}
