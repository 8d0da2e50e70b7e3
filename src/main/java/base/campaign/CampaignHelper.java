/*
 * Exposes ApiConfig's country switches through static getters, and copies all four into the
 * ItemTypes app flags when refreshFlags is called.
 */
package base.campaign;

import com.free.mp3.music.download.lovemusic.downloader.ItemTypes;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;

/**
 * Reads the country switches of the remote config, which decide the search sources.
 */
public class CampaignHelper {

    /**
     * Reads soundCountryOpen, the same switch that refreshFlags stores through setAppSound.
     */
    public static boolean shouldShowAds() {
        return ApiConfig.soundCountryOpen;
    }

    public static boolean isSmallCountryAllowed() {
        return ApiConfig.smallCountryOpen;
    }

    /**
     * Keeps the current switches in the stored app flags.
     */
    public static void refreshFlags() {
        // The switches are read at call time, so ItemTypes only matches ApiConfig after another
        // refresh.
        ItemTypes.setAppSound(ApiConfig.soundCountryOpen);
        ItemTypes.setAppSmall(ApiConfig.smallCountryOpen);
        ItemTypes.setAppCrazy(ApiConfig.crazyCountryOpen);
        ItemTypes.setAppWj(ApiConfig.wjCountryOpen);
    }
}
