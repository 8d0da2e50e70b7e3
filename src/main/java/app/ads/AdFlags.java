/*
 * Switch that the banner and interstitial loaders check before each request.
 */
package app.ads;

public class AdFlags {

    /**
     * 广告开关
     * @return true--不显示广告,false--显示广告
     */
    public static boolean isDisabled() {
        return false;
    }
}
