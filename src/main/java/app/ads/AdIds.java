/*
 * Ad placement and app identifiers, kept as public static strings that callers can reassign.
 */
package app.ads;

public class AdIds {

    /**
     * AdManager puts placements 1 and 2 in its interstitial chains and 3 and 4 in its banner
     * chains.
     */
    public static String facebookPlacement1 = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    public static String facebookPlacement2 = "YOUR_FACEBOOK_PLACEMENT_ID_2";
    public static String facebookPlacement3 = "YOUR_FACEBOOK_PLACEMENT_ID_3";
    public static String facebookPlacement4 = "YOUR_FACEBOOK_PLACEMENT_ID_4";
    public static String facebookPlacement5 = "YOUR_FACEBOOK_PLACEMENT_ID_5";

    public static String admobAppId = "YOUR_ADMOB_APP_ID";
    public static String admobTestUnitId = "ca-app-pub-3940256099942544/5224354917";

}
